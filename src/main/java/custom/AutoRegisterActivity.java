/*
 * Hosts the SDK's login and account-binding screens in one FrameLayout, and every screen change
 * goes through replaceFragment. Fragments report back through three shared objects.
 * InterfaceCallbackSdk_ routes a BoilerplateMain whose flag names the next screen, LoginListener_
 * handles login results and RequestListener_ handles bind and password requests. The *_init and
 * *_config methods hand some of these objects to a fragment before it is shown. onCreate picks the
 * first screen from intent extras and preferences, lastFragment lets onSaveInstanceState and
 * onRestoreInstanceState rebuild the screen, and the static startActivity methods launch the
 * activity.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

public class AutoRegisterActivity extends AppCompatActivity {
    /**
     * Set only in onCreate, when the isAutoRegisterTheme extra is exactly "1". The first screen is
     * then the main login page, and the terms and continue pages are skipped.
     */
    public boolean isAutoRegisterTheme = false;

    /**
     * Both methods are empty, so a fragment handed this callback causes no screen change through
     * it.
     */
    public InterfaceCallbackSdk InterfaceCallbackSdk_setFlag = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };

    /**
     * Sticky: once a request asks for it, every later switch-account fragment built by
     * InterfaceCallbackSdk_ gets isBackExit, because this class never sets it back to false.
     */
    public boolean isbackExitSwitchAccount = false;
    /**
     * Central router for fragment requests. The flag field of the BoilerplateMain picks the screen
     * and flag2 picks a variant; a flag matching no branch does nothing. Work is posted through
     * runOnUiThread, which runs at once when already on the UI thread, so this can be called from
     * any thread.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(final BoilerplateMain BoilerplateMain_) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // A null request is ignored: nothing is shown and no state changes.
                    if (BoilerplateMain_ == null) return;

                    if (BoilerplateMain_.flag.equals("toFragmentAccountChoose")) {
                        // A fresh account-choose fragment is made on each visit, so it must be
                        // configured before it is swapped in, or it would lack the router.
                        FragmentAccountChoose_ = FragmentAccountChoose.init(Activity_);
                        FragmentAccountChoose_config();
                        replaceFragment(FragmentAccountChoose_, id_FrameLayout_, "FragmentAccountChoose");
                    } else if (BoilerplateMain_.flag.equals("toFragmentSwitchAccount")) {

                        // Keep variant: the existing instance is shown again with the state and
                        // listeners it already had, and the back-exit handling below is skipped.
                        if (BoilerplateMain_.flag2.equals("iskeepFragmentSwitchAccount")) {
                            replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
                            return;
                        }

                        if (BoilerplateMain_.isbackExitSwitchAccount) {
                            isbackExitSwitchAccount = true;
                        }
                        FragmentSwitchAccount_ = FragmentSwitchAccount.init(Activity_);
                        // For example, a request with isbackExitSwitchAccount true followed by one
                        // with false still yields a fragment with isBackExit set, since the field
                        // stays true.
                        if (isbackExitSwitchAccount) {
                            FragmentSwitchAccount_.isBackExit = true;
                        }
                        FragmentSwitchAccount_config();
                        replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
                    } else if (BoilerplateMain_.flag.equals("toFragmentLoginContinueHide")) {
                        // Acts only when a continue fragment exists. It passes an empty string
                        // with set_id for the two preference keys, builds a new continue fragment
                        // and sets isNoText before showing it; no timer is started on this path.
                        if (FragmentLoginContinue_ != null) {
                            CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.set_id, "usesdfdsfrId_autor");
                            CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.set_id, "usernsd4434ame_autor");
                            FragmentLoginContinue_init();
                            FragmentLoginContinue_.isNoText = true;
                            replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
                        }
                    } else if (BoilerplateMain_.flag.equals("toFragmentLoginContinue")) {
                        // The timer is set after the swap is requested, on the new instance that
                        // FragmentLoginContinue_init just stored: isTimer true starts it and false
                        // stops it.
                        FragmentLoginContinue_init();
                        replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
                        FragmentLoginContinue_config_timer(BoilerplateMain_.isTimer);
                    } else if (BoilerplateMain_.flag.equals("toFragmentBindAccount")) {
                        // A new bind-account fragment replaces the field, and RequestListener_
                        // later calls setButtonApi on whichever instance the field holds.
                        FragmentBindAccount_ = FragmentBindAccount.init(Activity_);

                        FragmentBindAccount_.userIdAlpha = BoilerplateMain_.userId;
                        FragmentBindAccount_.userNameAlpha = BoilerplateMain_.username;
                        FragmentBindAccount_.tokenAlpha = BoilerplateMain_.token;

                        // flag2 tells how the fragment was reached: fromOnBackPressed and
                        // fromBindAlert each set a different field, and any other value sets
                        // neither.
                        if (BoilerplateMain_.flag2.equals("fromOnBackPressed")) {
                            FragmentBindAccount_.isBackToOnBackPressed = true;
                        } else if (BoilerplateMain_.flag2.equals("fromBindAlert")) {
                            FragmentBindAccount_.is_fromBindAlert = true;
                            if (CfgIsdk.f_bind_now_fix) {
                                CfgIsdk.LogCfgIsdk("FragmentBindAccount setButtonApi 2202" + " Cheeki Breeki iv Damke" + " BoilerplateMain_.username " + BoilerplateMain_.username);
                            }
                            FragmentBindAccount_.userNameAlpha = BoilerplateMain_.username;
                            FragmentBindAccount_.tokenAlpha = BoilerplateMain_.token;
                            FragmentBindAccount_.userIdAlpha = BoilerplateMain_.userId;
                        }

                        // Config comes after init because init returns an instance whose
                        // InterfaceCallbackSdk_root and RequestListener_root are not set by this
                        // class.
                        FragmentBindAccount_config();
                        replaceFragment(FragmentBindAccount_, id_FrameLayout_, "FragmentBindAccount");
                    } else if (BoilerplateMain_.flag.equals("toFragmentMainLoginSDK")) {
                        FragmentMainLoginSDK_init();
                        replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_, "FragmentMainLoginSDK");
                    } else if (BoilerplateMain_.flag.equals("toFragmentBindAlert")) {
                        // FragmentBindAlert_config itself creates the alert fragment, so each
                        // visit shows a new instance.
                        FragmentBindAlert_config();
                        replaceFragment(FragmentBindAlert_, id_FrameLayout_, "FragmentBindAlert");
                    } else if (BoilerplateMain_.flag.equals("toFragmentLoginGarvitia")) {
                        // FragmentLoginGarvitia_ is the instance created with the activity and is
                        // reused on every visit. This code only ever sets the two flags below to
                        // true.
                        FragmentLoginGarvitia_config();

                        if (BoilerplateMain_.flag2.equals("fromMainLoginSDK")) {
                            FragmentLoginGarvitia_.isfromMainLoginSDK = true;
                        }

                        if (BoilerplateMain_.flag2.equals("isBackExit")) {
                            FragmentLoginGarvitia_.iskeepFragmentSwitchAccount = true;
                        }

                        replaceFragment(FragmentLoginGarvitia_, id_FrameLayout_, "FragmentLoginGarvitia");
                    } else if (BoilerplateMain_.flag.equals("toFragmentRegister")) {
                        // isBinding is first forced to false, so the fragment is in binding mode
                        // only when this request says so. RequestListener_ checks isBinding to
                        // decide whether to call backButton.
                        FragmentRegister_ = FragmentRegister.init(Activity_);
                        FragmentRegister_config();
                        FragmentRegister_.isBinding = false;

                        if (BoilerplateMain_.isBinding) {
                            FragmentRegister_.isBinding = true;
                            FragmentRegister_.is_fromBindAlert = BoilerplateMain_.is_fromBindAlert;
                        }

                        // The user id, name and token are copied in both modes.
                        FragmentRegister_.userNameAlpha = BoilerplateMain_.username;
                        FragmentRegister_.tokenAlpha = BoilerplateMain_.token;
                        FragmentRegister_.userIdAlpha = BoilerplateMain_.userId;

                        replaceFragment(FragmentRegister_, id_FrameLayout_, "FragmentRegister");
                    } else if (BoilerplateMain_.flag.equals("toFragmentPassword")) {
                        FragmentPassword_init();
                        replaceFragment(FragmentPassword_, id_FrameLayout_, "FragmentPassword");
                    } else if (BoilerplateMain_.flag.equals("toLoginPlayNow")) {
                        // The argument is null; playnow_login reads the last play-now token and
                        // user id from SharedPreferencesManager itself.
                        playnow_login(null);
                    } else if (BoilerplateMain_.flag.equals("toOnBackPressed")) {
                        // This already runs on the UI thread, so this runOnUiThread calls
                        // onBackPressed immediately rather than later.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                onBackPressed();
                            }
                        });
                    }

                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

        }
    };

    /**
     * Read only in LoginListener_'s catch block, to choose the message after an exception. This
     * class sets them to true on the success paths and never back to false.
     */
    boolean isFBSuccess = false;
    boolean isForceExit = false;
    boolean isEnabled = true;
    /**
     * Shared handler for login results from the fragments. It stops the loading screen and runs on
     * the UI thread. With error code 1 it records the account, notifies the remote interface and
     * goes back; any other code shows aMessage in AlertActivity.
     */
    public LoginListener LoginListener_ = new LoginListener() {
        @Override
        public void onLoginComplete(final int aErrorCode, final String aMessage, final Account aAccount) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Loading2Activity.stopLoading();
                    CfgIsdk.LogCfgIsdk("AutoRegisterActivity LoginListener_ onLoginComplete ");
                    String fmsg = aMessage;

                    CfgIsdk.LogCfgIsdk("aMessage " + fmsg);
                    CfgIsdk.LogCfgIsdk("aAccount " + aAccount);
                    CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);

                    CfgIsdk.LogCfgIsdk("AutoRegisterActivity onLoginComplete stop here  ");
                    CfgIsdk.LogCfgIsdk("AutoRegisterActivity onLoginCompletea Message  " + fmsg);

                    // A null message becomes an empty string, so a failed login with no message
                    // shows an empty alert.
                    if (fmsg == null) {
                        fmsg = "";
                    }

                    try {
                        //success login
                        if (aErrorCode == 1) {
                            CfgIsdk.LogCfgIsdk("LoginListener_ c:1");

                            // If aAccount is null, this getId call throws and the catch block
                            // runs. On a first call, with neither flag set yet, that shows the
                            // login-failed alert and goes back.
                            CfgIsdk.setget_preference_str("" + aAccount.getId(), Activity_, CfgIsdk.set_id, "game_idCheck6675s2");

                            CfgIsdk.setDataAccountAutor(aAccount, Activity_);

                            // An account whose getIsSecured is 0 still logs in and is reported to
                            // the remote interface, but the user first gets the insecure-account
                            // alert.
                            if (aAccount.getIsSecured() == 0) {
                                CfgIsdk.LogCfgIsdk("LoginListener_ c:2");
                                // isForceExit is set before the alert, so an exception later in
                                // this branch ends silently in the catch block instead of showing
                                // a failure alert.
                                isForceExit = true;

                                // The string is chosen by overwriting, so the last enabled flag
                                // wins. With both f_cn_translation and f_garvitia_thailand set,
                                // the Thailand string is used.
                                int accountNotSecure_ = R.string.account_insecure;
                                if (CfgIsdk.f_cn_translation) {
                                    accountNotSecure_ = R.string.account_insecure_cn;
                                }

                                if (CfgIsdk.f_russian_translation_ifun) {
                                    accountNotSecure_ = R.string.account_insecure_trus;
                                }

                                if (CfgIsdk.f_garvitia_thailand) {
                                    accountNotSecure_ = R.string.account_insecure_thailand;
                                }

                                AlertActivity.startActivity(Activity_, Activity_.getString(accountNotSecure_));

                                if (Garvitia.InterfaceActivityRemote_ != null) {
                                    Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(aErrorCode, aAccount);
                                }

                                AutoRegisterActivity.this.floating_show_autor();

                                CfgIsdk.LogCfgIsdk("f_facebook_bind_error 2565 " + "Activity_ " + Activity_);

                                // This already runs on the UI thread, so the back press runs at
                                // once.
                                Activity_.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CfgIsdk.LogCfgIsdk("LoginListener_ c:3");
                                        Activity_.onBackPressed();
                                    }
                                });
                            } else {
                                CfgIsdk.LogCfgIsdk("LoginListener_ c:4");

                                isForceExit = true;

                                // The result is also stored in the static
                                // CfgIsdk.BoilerplateAutor_, which playnow_login fills the same
                                // way.
                                CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                                CfgIsdk.BoilerplateAutor_.data(aErrorCode, fmsg, aAccount);

                                try {
                                    if (FragmentLoginContinue_ != null) {
                                        Activity_.runOnUiThread(new Runnable() {
                                            public void run() {
                                                // Reads the account through the static
                                                // BoilerplateAutor.aAccount, not the local aAccount.
                                                // Because this runs on the UI thread, the Runnable
                                                // executes inside the surrounding try, and its
                                                // exceptions are swallowed there.
                                                String id = BoilerplateAutor.aAccount.getId();
                                                String username = BoilerplateAutor.aAccount.getUsername();
                                                FragmentLoginContinue_.setTextUser(id, username);
                                                CfgIsdk.LogCfgIsdk("LoginListener_ c:5");
                                            }
                                        });
                                    }
                                } catch (Exception ignored_) {
                                }

                                if (Garvitia.InterfaceActivityRemote_ != null) {
                                    Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(aErrorCode, aAccount);
                                }

                                AutoRegisterActivity.this.floating_show_autor();

                                // isFBSuccess is set only after the remote interface and
                                // user-setting calls. An exception thrown by the back press below
                                // therefore makes the catch block show the success message instead
                                // of a failure.
                                isFBSuccess = true;

                                Activity_.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Activity_.onBackPressed();
                                    }
                                });
                            }

                            return;
                        }

                        // Any error code other than 1 reaches here and shows the server message,
                        // or the empty string when it was null; the activity stays open.
                        CfgIsdk.LogCfgIsdk("LoginListener_ c:7");
                        CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 1 " + fmsg);

                        final String alertMessage = fmsg;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertActivity.startActivity(Activity_, alertMessage);
                            }
                        });

                    } catch (Exception ex) {
                        CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController Exception a " + ex);

                        // The catch block chooses by the shared flags. After a secured success it
                        // shows a success toast or alert; if isForceExit is set it stays silent;
                        // otherwise it shows a failure alert and goes back.
                        boolean f_toast_alert_loginsuccess = CfgIsdk.f_toast_alert_loginsuccess;
                        String message_ = "";

                        if (isFBSuccess) {
                            CfgIsdk.LogCfgIsdk("LoginListener_ c:8");
                            message_ = "Login Success";

                            if (CfgIsdk.f_cn_translation) {
                                message_ = "登录成功";
                            }

                            if (CfgIsdk.f_russian_translation_ifun) {
                                message_ = "Удалось";
                            }

                            if (CfgIsdk.f_garvitia_thailand) {
                                message_ = "เชื่อมต่อสำเร็จ";
                            }

                            // f_toast_alert_loginsuccess selects a short toast instead of
                            // AlertActivity.
                            if (f_toast_alert_loginsuccess) {
                                CfgIsdk.showToastShort(Activity_, message_);
                            } else {
                                AlertActivity.startActivity(Activity_, message_);
                            }
                            return;
                        }

                        if (isForceExit) {
                            CfgIsdk.LogCfgIsdk("LoginListener_ c:9");
                            return;
                        }

                        message_ = "Login Failed";

                        if (CfgIsdk.f_cn_translation) {
                            message_ = "登录失败";
                        }

                        if (CfgIsdk.f_russian_translation_ifun) {
                            message_ = "Не Удался";
                        }

                        // The Thailand flag keeps the English text but still overrides the other
                        // translations set above.
                        if (CfgIsdk.f_garvitia_thailand) {
                            message_ = "Login Failed";
                        }

                        CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 3");
                        AlertActivity.startActivity(Activity_, message_);
                        CfgIsdk.LogCfgIsdk("LoginListener_ c:10");

                        try {
                            Activity_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CfgIsdk.LogCfgIsdk("LoginListener_ c:11");
                                    Activity_.onBackPressed();
                                }
                            });
                        } catch (Exception e2) {
                            CfgIsdk.LogCfgIsdk("LoginListener_ c:12");
                        }
                    }
                }
            });
        }
    };

    /**
     * Opens the user-setting screen through Garvitia.doUserSetting only when the preference value
     * returned equals "1"; any other value, empty included, does nothing. Both login success paths
     * call it after notifying the remote interface.
     */
    public void floating_show_autor() {
        String strk_is_usersetting_show = CfgIsdk.setget_preference_str("", AutoRegisterActivity.this, CfgIsdk.get_id, "is34234userset4354show");

        CfgIsdk.LogCfgIsdk("2314 strk_is_usersetting_show " + strk_is_usersetting_show);

        if (strk_is_usersetting_show.equals("1")) {
            Garvitia GarvitiaPlatform = Garvitia.getInstance(AutoRegisterActivity.this);
            GarvitiaPlatform.doUserSetting(AutoRegisterActivity.this);
        }
    }

    /**
     * Handles results of bind and password requests. Unlike LoginListener_, it does not post to
     * the UI thread, so it calls fragment methods and starts AlertActivity on whichever thread
     * delivers the result.
     */
    public RequestListener RequestListener_ = new RequestListener() {
        @Override
        public void onRequestComplete(final int errorCode, final String aMessage) {
            Loading2Activity.stopLoading();
            CfgIsdk.LogCfgIsdk("AutoRegisterActivity RequestListener DV");
            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onRequestComplete ");
            CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
            CfgIsdk.LogCfgIsdk("aErrorCode " + errorCode);

            if (errorCode == 1) {
                // A password request binds nothing: its own message is shown.
                if (FragmentPassword_.isAdded()) {
                    AlertActivity.startActivity(Activity_, String.valueOf(aMessage));
                    return;
                }

                // Both fields are created with the activity, so the bind-account hook runs after
                // every other successful request. The register hook runs only when the current
                // register fragment is in binding mode.
                if (FragmentRegister_ != null) {
                    if (FragmentRegister_.isBinding) {
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII userIdAlpha  " + FragmentRegister_.userIdAlpha);
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII  userNameAlpha " + FragmentRegister_.userNameAlpha);
                        FragmentRegister_.backButton();
                    }
                }


                if (FragmentBindAccount_ != null) {

                    CfgIsdk.LogCfgIsdk("FragmentRegister_ OII userIdAlpha  " + FragmentBindAccount_.userIdAlpha);
                    CfgIsdk.LogCfgIsdk("FragmentRegister_ OII  userNameAlpha " + FragmentBindAccount_.userNameAlpha);
                    FragmentBindAccount_.setButtonApi();
                }

                // Same overwrite rule as the login strings: the last enabled translation flag
                // picks the message.
                int account_binding_successful = R.string.account_binding_successful;
                if (CfgIsdk.f_cn_translation) {
                    account_binding_successful = R.string.account_binding_successful_cn;
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    account_binding_successful = R.string.account_binding_successful_trus;
                }
                if (CfgIsdk.f_garvitia_thailand) {
                    account_binding_successful = R.string.account_binding_successful_thailand;
                }

                AlertActivity.startActivity(Activity_, String.valueOf(Activity_.getString(account_binding_successful)));
            } else {
                // When f_userReadBugFixAutor is set, failures end here with no alert.
                if (CfgIsdk.f_userReadBugFixAutor) {
                    return;
                }

                // String.valueOf turns a null aMessage into the text "null" in the alert.
                AlertActivity.startActivity(Activity_, String.valueOf(aMessage));
            }
        }
    };
    /**
     * Built during construction, before onCreate assigns Activity_. The bind-account branch of
     * InterfaceCallbackSdk_ replaces it with a new instance on each visit.
     */
    FragmentBindAccount FragmentBindAccount_ = FragmentBindAccount.init(this);

    void FragmentBindAccount_init() {

    }

    /**
     * The init methods build a new fragment with initv2 and a BoilerplateFragment carrying the
     * listeners it needs. The config methods below instead set *_root fields on the instance
     * already held. The terms fragment gets only the router.
     */
    void FragmentTnc_init() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;

        FragmentTnc_ = FragmentTnc.initv2(this, BoilerplateFragment_);
    }

    void FragmentRegister_init() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.LoginListener_ = LoginListener_;
        BoilerplateFragment_.RequestListener_ = RequestListener_;
        FragmentRegister_ = FragmentRegister.initv2(this, BoilerplateFragment_);
    }

    /**
     * Gets the router and RequestListener_ but no LoginListener_. Its successful requests are
     * caught first in RequestListener_ by the isAdded check.
     */
    void FragmentPassword_init() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.RequestListener_ = RequestListener_;
        FragmentPassword_ = FragmentPassword.initv2(this, BoilerplateFragment_);
    }

    /**
     * Passes Activity_, which is null until onCreate assigns it, as FragmentSwitchAccount_init
     * also does. Neither should run before onCreate.
     */
    void FragmentLoginContinue_init() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.LoginListener_ = LoginListener_;
        FragmentLoginContinue_ = FragmentLoginContinue.initv2(Activity_, BoilerplateFragment_);
    }

    void FragmentSwitchAccount_init() {
        BoilerplateFragment BoilerplateFragment_ = BoilerplateFragment.init();
        BoilerplateFragment_.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        BoilerplateFragment_.LoginListener_ = LoginListener_;
        FragmentSwitchAccount_ = FragmentSwitchAccount.initv2(Activity_, BoilerplateFragment_);
    }

    /**
     * Reuses the instance made at construction and only refreshes its root listeners.
     */
    void FragmentLoginGarvitia_config() {
        FragmentLoginGarvitia_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentLoginGarvitia_.LoginListener_root = LoginListener_;
    }

    void FragmentRegister_config() {
        FragmentRegister_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentRegister_.RequestListener_root = RequestListener_;
        FragmentRegister_.LoginListener_root = LoginListener_;
    }

    void FragmentBindAccount_config() {
        FragmentBindAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentBindAccount_.RequestListener_root = RequestListener_;
    }

    /**
     * Unlike the other config methods, this one creates the fragment, so FragmentBindAlert_ stays
     * null until the bind alert is first requested.
     */
    void FragmentBindAlert_config() {
        FragmentBindAlert_ = FragmentBindAlert.init(this);
        FragmentBindAlert_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentBindAlert_.LoginListener_root = LoginListener_;
    }

    void FragmentLoginContinue_config() {
        FragmentLoginContinue_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentLoginContinue_.LoginListener_root = LoginListener_;
    }

    void FragmentSwitchAccount_config() {
        FragmentSwitchAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
        FragmentSwitchAccount_.LoginListener_root = LoginListener_;
    }


    /**
     * The account-choose fragment receives only the router, with no login or request listener.
     */
    void FragmentAccountChoose_config() {
        FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    /**
     * Builds the first screen. The title and fullscreen window settings come before
     * setContentView, because requestWindowFeature must precede content. Unless theme mode or the
     * terms page applies, the continue page is shown with its timer started. On recreation,
     * onRestoreInstanceState runs after this and may replace the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CfgIsdk.screenorientation(AutoRegisterActivity.this);

        CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_autoreg);
        // With f_vivo_active the bare layout is shown, Activity_ stays null, id_FrameLayout_ stays
        // 0 and no fragment is placed.
        if (CfgIsdk.f_vivo_active) {
            return;
        }

        CfgIsdk.LogCfgIsdk("kbs123 3 0");

        final String class_c = "AutoRegisterActivity";
        try {
            // Both must be set before any fragment work, since the init methods and every
            // replaceFragment call in this method use them.
            Activity_ = this;
            id_FrameLayout_ = R.id.FrameLayout_;

            try {
                bundle_isForcedLoginForm = getIntent().getStringExtra("bundle_isForcedLoginForm");
                bundle_isAutoRegisterTheme_s = getIntent().getStringExtra("isAutoRegisterTheme");
            } catch (Exception e) {
            }

            CfgIsdk.LogCfgIsdk("bundle_isForcedLoginForm " + bundle_isForcedLoginForm);
            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s " + bundle_isAutoRegisterTheme_s);


            // startActivity_oldstartActivity puts no extras, so the theme extra may be null.
            if ("1".equals(bundle_isAutoRegisterTheme_s)) {
                isAutoRegisterTheme = true;
            }

            FrameLayout_ = findViewById(id_FrameLayout_);
            // Without the container, no fragment is placed and the activity shows only the layout.
            if (FrameLayout_ == null) return;

            CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");

            // In theme mode the first page is the main login page instead of the continue page.
            if (isAutoRegisterTheme) {
                FragmentMainLoginSDK_init();
                replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_, "FragmentMainLoginSDK");
                return;
            }

            // Terms decision: for example, a show value "1" with agree value "" shows the terms
            // page. Show "1" with agree "1", or any show value other than "1", falls through to
            // the continue page.
            String strk_Tnc = CfgIsdk.setget_preference_str("", Activity_.getApplicationContext(), CfgIsdk.get_id, "is_tnc67327432show");

            boolean is_tnc = false;
            if (strk_Tnc.equals("1")) {
                is_tnc = true;

                String strk_agree_btn = CfgIsdk.setget_preference_str("", Activity_.getApplicationContext(), CfgIsdk.get_id, "agree523f33btn");

                boolean is_agree = false;
                if (strk_agree_btn.equals("1")) {
                    is_agree = true;
                }

                // terms must be shown and have not been agreed to yet
                if (is_tnc && is_agree == false) {
                    FragmentTnc_init();
                    replaceFragment(FragmentTnc_, id_FrameLayout_, "FragmentTnc");
                    return;
                }
            }
            CfgIsdk.setget_preference_str("", Activity_, CfgIsdk.get_id, "auto_register7389349countdown");

            FragmentLoginContinue_init();
            replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
            // Only this default path starts the timer; the theme and terms paths return before it.
            FragmentLoginContinue_config_timer(true);
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk(class_c + " onCreate E12 " + e);
        }


    }

    /**
     * Acts on the continue fragment: true starts its timer and false stops it.
     */
    void FragmentLoginContinue_config_timer(boolean isTimer) {
        // Requires FragmentLoginContinue_ to be non-null; callers run FragmentLoginContinue_init
        // first.
        if (isTimer) {
            FragmentLoginContinue_.btn_continue_timer();
        } else {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }
    }

    /**
     * Forwards every activity result to the remote interface when one is registered, and swallows
     * anything it throws.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (Garvitia.InterfaceActivityRemote_ != null) {
                Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Logs in as a play-now guest. Neither result handler checks the error code: each stores the
     * result in CfgIsdk.BoilerplateAutor_ and routes to the bind alert through
     * InterfaceCallbackSdk_, which moves the work to the UI thread. Only the reuse path also calls
     * setDataAccountAutor. The BoilerplateMain argument is not read.
     */
    public void playnow_login(BoilerplateMain BoilerplateMain_) {
        String lastPlayNowToken = SharedPreferencesManager.getInstance(this).getLastPlayNowToken();
        String lastPlayNowUserId = SharedPreferencesManager.getInstance(this).getLastPlayNowUserId();

        // a previous play-now session is only reused when both token and user id are stored
        boolean hasLastPlayNow = !TextUtils.isEmpty(lastPlayNowToken) && !TextUtils.isEmpty(lastPlayNowUserId);

        // username is left empty; only the token and user id describe the stored session passed to
        // doCheckLoginAutor.
        BoilerplateMain lastPlayNow = BoilerplateMain.init();
        lastPlayNow.token = lastPlayNowToken;
        lastPlayNow.userId = lastPlayNowUserId;
        lastPlayNow.username = "";

        // For example, a stored token with an empty user id fails the check, so a new play-now
        // login is made.
        if (hasLastPlayNow) {
            AccountManager.getInstance().doCheckLoginAutor(this, new LoginListener() {
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
                    Loading2Activity.stopLoading();
                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);
                    CfgIsdk.setDataAccountAutor(aAccount, AutoRegisterActivity.this);
                    AutoRegisterActivity.this.toFragmentBindAlert();
                }
            }, lastPlayNow);
        } else {
            AccountManager.getInstance().doPlayNowLogin(this, new LoginListener() {
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {
                    Loading2Activity.stopLoading();
                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);
                    AutoRegisterActivity.this.toFragmentBindAlert();
                }
            });
        }
    }

    /**
     * Lets non-fragment code, such as the play-now handlers, use the same router as the fragments.
     */
    public void toFragmentBindAlert() {
        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.flag = "toFragmentBindAlert";
        InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
    }

    /**
     * Stays 0 until onCreate assigns R.id.FrameLayout_.
     */
    int id_FrameLayout_ = 0;
    Activity Activity_;
    /**
     * Filled from the intent extra in onCreate; within this class it is only logged.
     */
    public String bundle_isForcedLoginForm = "";
    String bundle_isAutoRegisterTheme_s;
    FrameLayout FrameLayout_;

    /**
     * Launches with no extras, so onCreate reads null for both and takes the terms or continue
     * path. bm is not read. Like startActivity, it first passes an empty string with set_id for
     * the "last778675fragment" key.
     */
    public static void startActivity_oldstartActivity(Activity aActivity, BoilerplateMain bm) {
        try {
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "last778675fragment");


            Intent lIntent = new Intent(aActivity, AutoRegisterActivity.class);
            lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aActivity.startActivity(lIntent);
        } catch (Exception E) {
            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E " + E);
        }
    }

    /**
     * Launches with extras taken from bm. A bm with isAutoRegisterTheme "1" opens on the main
     * login page; a null bm sends empty strings and the default path. The forced-login extra
     * carries bm.isAutoRegisterLogin only when f_register_forced is set. Exceptions are logged and
     * the activity is not started.
     */
    public static void startActivity(Activity aActivity, BoilerplateMain bm) {
        String isForcedLoginForm_ = "";

        try {

            // Resets the static isHideFragmentLoginContinue on every launch through this method.
            CfgIsdk.isHideFragmentLoginContinue = false;

            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "last778675fragment");


            Intent lIntent = new Intent(aActivity, AutoRegisterActivity.class);
            lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String isAutoRegisterTheme_s = "";
            if (bm != null) {
                isAutoRegisterTheme_s = bm.isAutoRegisterTheme;
            }

            if (CfgIsdk.f_register_forced) {
                CfgIsdk.LogCfgIsdk("AccountManager" + " f_register_forced ");
                if (bm != null) {
                    isForcedLoginForm_ = bm.isAutoRegisterLogin;
                }
            }

            lIntent.putExtra("bundle_isForcedLoginForm", isForcedLoginForm_);
            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity bm " + " " + bm);

            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity " + " " + isAutoRegisterTheme_s);

            lIntent.putExtra("isAutoRegisterTheme", isAutoRegisterTheme_s);

            aActivity.startActivity(lIntent);

        } catch (Exception E) {
            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E " + E);
        }

    }


    /**
     * Creates a new main login fragment each time and gives it the login listener and the router.
     */
    private void FragmentMainLoginSDK_init() {
        FragmentMainLoginSDK_ = FragmentMainLoginSDK.init(this);
        FragmentMainLoginSDK_.LoginListener_root = LoginListener_;
        FragmentMainLoginSDK_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    FragmentMainLoginSDK FragmentMainLoginSDK_;
    /**
     * Built at construction; the restore path and the router each replace it with a new instance.
     */
    FragmentAccountChoose FragmentAccountChoose_ = FragmentAccountChoose.init(this);


    private void FragmentAccountChoose_init() {
        FragmentAccountChoose_ = FragmentAccountChoose.init(this);
        FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    /**
     * Both are overwritten on each replaceFragment call.
     */
    FragmentManager fragmentManagerG;
    FragmentTransaction fragmentTransactionG;
    /**
     * Name of the last screen requested. It is empty until the first replaceFragment call and is
     * set even if that call then fails.
     */
    String lastFragment = "";

    /**
     * The name is recorded before committing so onSaveInstanceState can rebuild the screen. A
     * login callback may arrive after state has been saved, so the change is committed allowing
     * state loss and shows when the screen returns.
     */
    public void replaceFragment(Fragment fragment, int id, String saveme) {
        try {
            lastFragment = saveme;
            fragmentManagerG = getSupportFragmentManager();
            fragmentTransactionG = fragmentManagerG.beginTransaction();
            // Nothing is added to the back stack, so a back press cannot pop back to the replaced
            // screen.
            fragmentTransactionG.replace(id, fragment);
            fragmentTransactionG.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }

    /**
     * All are built at construction with init(this); the init methods and the router may later
     * swap any of them for new instances.
     */
    FragmentRegister FragmentRegister_ = FragmentRegister.init(this);
    FragmentPassword FragmentPassword_ = FragmentPassword.init(this);
    FragmentTnc FragmentTnc_ = FragmentTnc.init(this);
    FragmentLoginContinue FragmentLoginContinue_ = FragmentLoginContinue.init(this);
    FragmentSwitchAccount FragmentSwitchAccount_ = FragmentSwitchAccount.init(this);
    FragmentLoginGarvitia FragmentLoginGarvitia_ = FragmentLoginGarvitia.init(this);
    /**
     * Null until FragmentBindAlert_config runs.
     */
    FragmentBindAlert FragmentBindAlert_;

    /**
     * Saves lastFragment for onRestoreInstanceState. Only the password screen also saves its field
     * values, through the BoilerplateFragment it returns, written into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        CfgIsdk.LogCfgIsdk("kbs123 2" + " " + "0");
        savedInstanceState.putString("lastFragment", lastFragment);

        try {

            if (!TextUtils.isEmpty(lastFragment)) {

                if (lastFragment.equals("FragmentPassword")) {
                    BoilerplateFragment BoilerplateFragment_ = FragmentPassword_.BoilerplateFragment_onSaveInstanceState();
                    String email = BoilerplateFragment_.email;
                    CfgIsdk.LogCfgIsdk("kbs123 2" + " " + "email " + email);
                    BoilerplateFragment_.setBundle(savedInstanceState);
                }
            }
        } catch (Exception ex) {
        }


    }

    /**
     * Runs after onCreate on recreation and replaces the screen onCreate built. The continue timer
     * is stopped first, and the saved name picks the screen to rebuild. A saved register screen
     * returns as the continue page with its timer stopped. FragmentBindAccount, and names with no
     * branch such as FragmentBindAlert or FragmentLoginGarvitia, keep what onCreate showed.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        CfgIsdk.LogCfgIsdk("kbs123 1" + " " + "0");
        lastFragment = savedInstanceState.getString("lastFragment");
        CfgIsdk.LogCfgIsdk("lastFragment p123" + " " + lastFragment);

        if (FragmentLoginContinue_ != null) {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }

        if (!TextUtils.isEmpty(lastFragment)) {
            if (lastFragment.equals("FragmentPassword")) {
                // Init creates the instance, the restore call fills it from the bundle, and only
                // then is it swapped in, so the saved values are set before it is shown.
                FragmentPassword_init();
                FragmentPassword_.BoilerplateFragment_onRestoreInstanceState(savedInstanceState);
                replaceFragment(FragmentPassword_, id_FrameLayout_, "FragmentPassword");
            } else if (lastFragment.equals("FragmentRegister")) {
                FragmentLoginContinue_init();
                replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
                FragmentLoginContinue_.btn_continue_timer_stop();
            } else if (lastFragment.equals("FragmentTnc")) {
                FragmentTnc_init();
                replaceFragment(FragmentTnc_, id_FrameLayout_, "FragmentTnc");
            } else if (lastFragment.equals("FragmentMainLoginSDK")) {
                FragmentMainLoginSDK_init();
                replaceFragment(FragmentMainLoginSDK_, id_FrameLayout_, "FragmentMainLoginSDK");
            } else if (lastFragment.equals("FragmentAccountChoose")) {
                FragmentAccountChoose_init();
                replaceFragment(FragmentAccountChoose_, id_FrameLayout_, "FragmentAccountChoose");
            } else if (lastFragment.equals("FragmentLoginContinue")) {
                FragmentLoginContinue_init();
                replaceFragment(FragmentLoginContinue_, id_FrameLayout_, "FragmentLoginContinue");
            } else if (lastFragment.equals("FragmentSwitchAccount")) {
                FragmentSwitchAccount_init();
                replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
            } else if (lastFragment.equals("FragmentBindAccount")) {

            } else if (lastFragment.equals("FragmentSwitchAccount")) {
                FragmentSwitchAccount_init();
                replaceFragment(FragmentSwitchAccount_, id_FrameLayout_, "FragmentSwitchAccount");
            }

        }
    }

    /**
     * Stops the continue timer after the default back handling, so every back press stops it,
     * including those that LoginListener_ triggers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (FragmentLoginContinue_ != null) {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }
    }

    /**
     * Returns the fixed class name string.
     */
    public static String getActivityName_() {
        return "AutoRegisterActivity";
    }
}
