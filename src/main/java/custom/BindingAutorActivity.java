/*
 * Hosts one FrameLayout and swaps fragments into it to drive account binding, registration and the
 * alert shown after a play-now login. The constructor builds three shared callbacks: a flag-driven
 * navigation callback, a login listener and a request listener. The *_init and *_config methods
 * hand these to fragments, so fragment actions and server replies come back here. Login results
 * save account data, report to the remote interface and close the screen through onBackPressed,
 * while request results show a success or error alert. replaceFragment records lastFragment so
 * that onSaveInstanceState and onRestoreInstanceState can rebuild the register or bind-account
 * fragment.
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

public class BindingAutorActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; the listeners and several *_init methods use it, so they need
     * onCreate to have run first.
     */
    Activity Activity_;

    FragmentBindAccount FragmentBindAccount_;
    FragmentTnc FragmentTnc_;

    /**
     * Passed as BoilerplateFragment.flag to the bind-account fragment in FragmentBindAccount_init.
     */
    final String flag_binding = "bindingautor";

    public LoginListener LoginListener_;
    public RequestListener RequestListener_;
    public InterfaceCallbackSdk InterfaceCallbackSdk_setFlag;

    public boolean isAutoRegisterTheme = false;
    FragmentRegister FragmentRegister_;
    FragmentLoginContinue FragmentLoginContinue_;
    FragmentSwitchAccount FragmentSwitchAccount_;
    FragmentAccountChoose FragmentAccountChoose_;
    FragmentLoginGarvitia FragmentLoginGarvitia_;
    FragmentPassword FragmentPassword_;
    FragmentBindAlert FragmentBindAlert_;
    FragmentMainLoginSDK FragmentMainLoginSDK_;
    FrameLayout FrameLayout_;
    int id_FrameLayout_;
    String bundle_isAutoRegisterTheme_s;
    /**
     * Same name as the Intent extra key that startActivity writes.
     */
    public String bundle_isForcedLoginForm = "";

    public BindingAutorActivity() {

        InterfaceCallbackSdk_setFlag = new InterfaceCallbackSdk() {
            @Override
            public void onCallbackSdk(BoilerplateMain bm) {

            }

            @Override
            public void onFailureSdk(BoilerplateMain bm) {

            }

        };

        // Navigation callback that fragments receive as InterfaceCallbackSdk_ or
        // InterfaceCallbackSdk_root; they send a BoilerplateMain whose flag names the next screen.
        // The work is posted with runOnUiThread, so the fragment transaction runs on the main
        // thread even when a network listener triggers it. Each branch rebuilds its fragment
        // before showing it, so the shown instance carries the current listeners.
        InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {
            @Override
            public void onCallbackSdk(BoilerplateMain bm) {
                runOnUiThread(new Runnable() { public void run() {
                    // A null message is ignored and no fragment is changed.
                    if (bm == null) {
                        return;
                    }

                    // Only these three flags change the shown fragment. Every other flag is accepted
                    // and does nothing.
                    if (bm.flag.equals("toFragmentRegister") ) {
                        FragmentRegister_init();
                        replaceFragment(FragmentRegister_, id_FrameLayout_, FragmentRegister.getClassName_());
                    } else if (bm.flag.equals("toFragmentBindAccount") ) {
                        FragmentBindAccount_init();
                        replaceFragment(FragmentBindAccount_, id_FrameLayout_, FragmentBindAccount.getClassName_());
                    } else if (bm.flag.equals("toFragmentBindAlert")) {
                        // Unlike most *_config methods, this one creates a new FragmentBindAlert
                        // instance before wiring it.
                        FragmentBindAlert_config();
                        replaceFragment(FragmentBindAlert_, id_FrameLayout_, "FragmentBindAlert");
                    } else if (bm.flag.equals("")) {
                    }

                }});
            }
            @Override
            public void onFailureSdk(BoilerplateMain bm) {
            }
        };

        // Login listener shared by the register, login-continue, switch-account, bind-alert and
        // main-login fragments. A back press is queued before the result is checked, so every
        // outcome leaves the current screen. replaceFragment never adds to the back stack, so the
        // first back press finishes the activity. Example: a secured account with autoclose off
        // queues presses from the first queue and the else branch, which is two in total.
        LoginListener_ = new LoginListener() {
            @Override
            public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {

                Loading2Activity.stopLoading();

                CfgIsdk.LogCfgIsdk("AutoRegisterActivity LoginListener_ onLoginComplete " );

                CfgIsdk.LogCfgIsdk("aMessage " + aMessage);
                CfgIsdk.LogCfgIsdk("aAccount " + aAccount);
                CfgIsdk.LogCfgIsdk("aErrorCode " + aErrorCode);

                // String.valueOf on a null String gives "null", so this keeps the failure alert
                // from showing that word.
                aMessage = (aMessage == null)? "" : aMessage;

                try {
                    CfgIsdk.LogCfgIsdk("f_facebook_bind_error 2565 Activity_ Alpha " + Activity_);

                    Activity_.runOnUiThread(new Runnable() { public void run() {
                        Activity_.onBackPressed();
                    }});

                    // A failed login has a null aAccount, and then its aMessage is shown below.
                    CfgIsdk.LogCfgIsdk("f_facebook_bind_error 1233 bug here " + (aAccount == null ? null : aAccount.getId()));

                    // This listener treats code 1 as success; any other code shows aMessage in an
                    // alert.
                    if (aErrorCode == 1) {
                        String strUserId = String.valueOf(aAccount.getId());
                        // setget_preference_str stores a value when given CfgIsdk.set_id and reads
                        // one when given CfgIsdk.get_id, as floating_show_autor does.
                        CfgIsdk.setget_preference_str(strUserId, Activity_, CfgIsdk.set_id, "game_idCheck6675s2");

                        if (CfgIsdk.f_auto_register_data) {
                            CfgIsdk.LogCfgIsdk("f_auto_register_data 1233 bug here ");
                        }
                        CfgIsdk.setDataAccountAutor(aAccount, Activity_);

                        // The translation checks run in order, so the last true flag wins.
                        // Example: with the cn and russian flags both true, account_insecure_trus
                        // is chosen; with the thailand flag also true, the Thai text is chosen.
                        if (aAccount.getIsSecured() == 0) {
                            int account_insecure = R.string.account_insecure;
                            if (CfgIsdk.f_cn_translation) {
                                account_insecure = R.string.account_insecure_cn;
                            }
                            if (CfgIsdk.f_russian_translation_ifun) {
                                account_insecure = R.string.account_insecure_trus;
                            }
                            if (CfgIsdk.f_garvitia_thailand) {
                                account_insecure = R.string.account_insecure_thailand;
                            }
                            // An insecure account (getIsSecured() == 0) still counts as
                            // authenticated. The warning is also shown and the code 1 is reported.
                            AlertActivity.startActivity(Activity_, String.valueOf(Activity_.getString(account_insecure)));
                            if (Garvitia.InterfaceActivityRemote_ != null) {
                                // Reports the literal 1, which equals aErrorCode in this branch,
                                // so both branches report the same code.
                                Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(1, aAccount);
                            }
                            floating_show_autor();
                            CfgIsdk.LogCfgIsdk("f_facebook_bind_error 2565 Activity_ " + Activity_);
                            Activity_.runOnUiThread(new Runnable() { public void run() {
                                Activity_.onBackPressed();
                            }});
                        } else {
                            if (Garvitia.InterfaceActivityRemote_ != null) {
                                Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(aErrorCode, aAccount);
                            }
                            floating_show_autor();

                            Activity_.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Activity_.onBackPressed();
                                }
                            });

                        }
                        // Autoclose queues one more back press on top of those already queued.
                        if (CfgIsdk.f_AutoRegisterActivity_autoclose) {
                            Activity_.runOnUiThread(new Runnable() { public void run() {
                                Activity_.onBackPressed();
                            }});
                        }
                        // Returning here skips the failure alert below.
                        return;
                    } else {
                        CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 1");
                        AlertActivity.startActivity(Activity_, String.valueOf(aMessage));
                    }

                } catch (Exception e) {
                    // The three flags override in order, so the last true one picks the text; with
                    // only the thailand flag true, the English text is kept.
                    String login_failedstr = (CfgIsdk.f_cn_translation)? "\u767b\u5f55\u5931\u8d25" : "Login Failed";
                    login_failedstr = (CfgIsdk.f_russian_translation_ifun)? "\u041d\u0435 \u0423\u0434\u0430\u043b\u0441\u044f" : login_failedstr;
                    login_failedstr = (CfgIsdk.f_garvitia_thailand)? "Login Failed" : login_failedstr;

                    CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 3");
                    AlertActivity.startActivity(Activity_, String.valueOf(login_failedstr));


                }

            }
        };

        // Request listener shared by the register, password and bind-account fragments. On code 1
        // it refreshes the bind-account buttons and shows a binding-success alert. On any other
        // code it shows aMessage, unless f_userReadBugFixAutor is set, in which case it shows
        // nothing.
        RequestListener_ = new RequestListener() {
            @Override
            public void onRequestComplete(int aErrorCode, String aMessage) {

                Loading2Activity.stopLoading();

                CfgIsdk.LogCfgIsdk(BindingAutorActivity.getClassName_() + " RequestListener DV");

                CfgIsdk.LogCfgIsdk(BindingAutorActivity.getClassName_() + " AutoRegisterActivity onRequestComplete " );

                CfgIsdk.LogCfgIsdk(BindingAutorActivity.getClassName_() + " aMessage " + aMessage);
                CfgIsdk.LogCfgIsdk(BindingAutorActivity.getClassName_() + " aErrorCode " + aErrorCode);

                if (aErrorCode == 1) {
                    // FragmentBindAccount_ is reassigned by FragmentBindAccount_init, so the null
                    // check guards the refresh.
                    if (FragmentBindAccount_ != null) {
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII userIdAlpha  " + FragmentBindAccount_.userIdAlpha);
                        CfgIsdk.LogCfgIsdk("FragmentRegister_ OII  userNameAlpha " + FragmentBindAccount_.userNameAlpha);
                        FragmentBindAccount_.setButtonApi();
                    }
                    // Same override order as the insecure-account text: the thailand flag, checked
                    // last, wins over the other two.
                    int alertResId = R.string.account_binding_successful;
                    if (CfgIsdk.f_cn_translation) {
                        alertResId = R.string.account_binding_successful_cn;
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        alertResId = R.string.account_binding_successful_trus;
                    }
                    if (CfgIsdk.f_garvitia_thailand) {
                        alertResId = R.string.account_binding_successful_thailand;
                    }
                    AlertActivity.startActivity(Activity_, String.valueOf(Activity_.getString(alertResId)));
                } else {
                    if (CfgIsdk.f_userReadBugFixAutor) {
                        return;
                    }
                    AlertActivity.startActivity(Activity_, String.valueOf(aMessage));

                }

            }
        };

        // Creates the first fragment instances. The *_config methods and onBackPressed rely on
        // these fields being set. FragmentBindAlert_ and FragmentMainLoginSDK_ are not created
        // here; only FragmentBindAlert_config and FragmentMainLoginSDK_init create them.
        FragmentBindAccount_ = FragmentBindAccount.init(this);
        FragmentPassword_ = FragmentPassword.init(this);
        FragmentAccountChoose_ = FragmentAccountChoose.init(this);
        FragmentTnc_ = FragmentTnc.init(this);
        FragmentRegister_ = FragmentRegister.init(this);
        FragmentLoginContinue_ = FragmentLoginContinue.init(this);
        FragmentSwitchAccount_ = FragmentSwitchAccount.init(this);
        FragmentLoginGarvitia_ = FragmentLoginGarvitia.init(this);
    }

    /**
     * Declared without an initializer, so the value assigned in the constructor is kept.
     */
    InterfaceCallbackSdk InterfaceCallbackSdk_;

    /**
     * The *_init methods build a BoilerplateFragment that carries the callbacks into a new
     * instance. The *_config methods instead set the _root fields on an instance that already
     * exists.
     */
    void FragmentTnc_init() {

        BoilerplateFragment bff = BoilerplateFragment.init();
        bff.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        FragmentTnc_ = FragmentTnc.initv2(this, bff);
    }

    void FragmentRegister_init() {
        BoilerplateFragment bff = BoilerplateFragment.init();
        bff.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        bff.flag = getClassName_();
        FragmentRegister_ = FragmentRegister.initv2(this, bff);
        FragmentRegister_.LoginListener_root = LoginListener_;
        FragmentRegister_.RequestListener_root = RequestListener_;
    }

    void FragmentPassword_init() {
        BoilerplateFragment bff = BoilerplateFragment.init();
        bff.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        bff.RequestListener_ = RequestListener_;
        FragmentPassword_ = FragmentPassword.initv2(this, bff);
    }

    void FragmentLoginContinue_init() {
        BoilerplateFragment bff = BoilerplateFragment.init();
        bff.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        bff.LoginListener_ = LoginListener_;
        // Passes Activity_ rather than this, so it must run after onCreate has set the field;
        // FragmentSwitchAccount_init and FragmentBindAccount_init have the same requirement.
        FragmentLoginContinue_ = FragmentLoginContinue.initv2(Activity_, bff);
    }

    void FragmentSwitchAccount_init() {
        BoilerplateFragment bff = BoilerplateFragment.init();
        bff.InterfaceCallbackSdk_ = InterfaceCallbackSdk_;
        bff.LoginListener_ = LoginListener_;
        FragmentSwitchAccount_ = FragmentSwitchAccount.initv2(Activity_, bff);
    }

    void FragmentBindAccount_init() {
        BoilerplateFragment bff = BoilerplateFragment.init();
        bff.flag = flag_binding;
        // The listeners are set as _root fields after creation, because the BoilerplateFragment
        // here carries only the flag.
        FragmentBindAccount_ = FragmentBindAccount.init(Activity_, bff);
        FragmentBindAccount_.RequestListener_root = RequestListener_;
        FragmentBindAccount_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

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

    void FragmentAccountChoose_config() {
        FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set before any content is added.
        CfgIsdk.screenorientation(this);

        CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate");

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_autoreg);

        CfgIsdk.LogCfgIsdk("kbs123 3 0");

        try {
            // Must come before FragmentBindAccount_init, which passes Activity_ to the fragment.
            Activity_ = this;
            id_FrameLayout_ = R.id.FrameLayout_;
            FrameLayout_ = (FrameLayout) findViewById(id_FrameLayout_);
            // Without the container, no fragment transaction is attempted and the screen stays
            // empty.
            if (FrameLayout_ == null) {
                return;
            }

            // The bind-account fragment is the first screen shown.
            FragmentBindAccount_init();
            replaceFragment(FragmentBindAccount_, id_FrameLayout_, "FragmentBindAccount");

        } catch (Exception e) {

            CfgIsdk.LogCfgIsdk(BindingAutorActivity.getClassName_() + " onCreate " + e);

        }

    }

    /**
     * Starts or stops the continue-button timer on the current FragmentLoginContinue_ instance.
     */
    void FragmentLoginContinue_config_timer(boolean isTimer) {
        if (isTimer) {
            FragmentLoginContinue_.btn_continue_timer();
        } else {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }

    }

    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);

        try {
            CfgIsdk.LogCfgIsdk(BindingAutorActivity.getClassName_() + " onActivityResult " + Garvitia.InterfaceActivityRemote_);
            // This local variable shadows the field. Results are forwarded on the UI thread to the
            // SDK singleton's onActivityResult, and any exception is discarded.
            final BindingAutorActivity Activity_ = this;
            Activity_.runOnUiThread(new Runnable() { public void run() {

                Garvitia.getInstance(Activity_).onActivityResult(Activity_, aRequestCode, aResultCode, aData);

            }});

        } catch (Exception e) {

        }

    }

    /**
     * Opens the SDK user settings only when the stored preference reads exactly "1".
     */
    public void floating_show_autor() {
        String strk_is_usersetting_show = CfgIsdk.setget_preference_str("", this, CfgIsdk.get_id, "is34234userset4354show");
        CfgIsdk.LogCfgIsdk("66343 strk_is_usersetting_show " + strk_is_usersetting_show );

        if (strk_is_usersetting_show.equals("1")) {
            Garvitia.getInstance(this);
            Garvitia.doUserSetting(this);
        }
    }

    /**
     * When both a play-now token and a user id are stored, the existing login is checked with
     * them; otherwise a new play-now login is started. Both paths store the result in
     * CfgIsdk.BoilerplateAutor_ and then show the bind alert. Only the check path also saves the
     * account through setDataAccountAutor.
     */
    public void playnow_login(BoilerplateMain bm) {

        String lastTokenValue = SharedPreferencesManager.getInstance(this).getLastPlayNowToken();
        String lastUserIdValue = SharedPreferencesManager.getInstance(this).getLastPlayNowUserId();
        boolean isTokenEmpty = TextUtils.isEmpty(lastTokenValue);
        boolean isUserIdEmpty = TextUtils.isEmpty(lastUserIdValue);
        // a stored play-now token and user id allow checking the existing login
        boolean isDoCheckLoginAutor = !isTokenEmpty && !isUserIdEmpty;

        BoilerplateMain bmLast = BoilerplateMain.init();
        bmLast.token = lastTokenValue;
        bmLast.userId = lastUserIdValue;
        // Left empty because the check is driven by the token and the user id.
        bmLast.username = "";

        if (isDoCheckLoginAutor) {
            AccountManager.getInstance().doCheckLoginAutor(this,  new LoginListener(){
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {

                    Loading2Activity.stopLoading();
                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);
                    CfgIsdk.setDataAccountAutor(aAccount, BindingAutorActivity.this);

                    // Navigation goes through the shared callback, so the fragment change runs on
                    // the UI thread whatever thread calls this listener.
                    toFragmentBindAlert();

                }
            }, bmLast);
        } else {
            AccountManager.getInstance().doPlayNowLogin(this, new LoginListener() {
                @Override
                public void onLoginComplete(int aErrorCode, String aMessage, Account aAccount) {

                    Loading2Activity.stopLoading();
                    CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
                    CfgIsdk.BoilerplateAutor_.data(aErrorCode, aMessage, aAccount);

                    toFragmentBindAlert();

                }
            });
        }
    }

    public void toFragmentBindAlert() {
        BoilerplateMain bm = new BoilerplateMain();
        bm.flag = "toFragmentBindAlert";
        // Sends the flag that the navigation callback maps to the bind-alert fragment.
        InterfaceCallbackSdk_.onCallbackSdk(bm);
    }

    private void FragmentMainLoginSDK_init() {
        FragmentMainLoginSDK_ = FragmentMainLoginSDK.init(BindingAutorActivity.this);
        FragmentMainLoginSDK_.LoginListener_root = LoginListener_;
        FragmentMainLoginSDK_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    private void FragmentAccountChoose_init() {
        FragmentAccountChoose_ = FragmentAccountChoose.init(BindingAutorActivity.this);
        FragmentAccountChoose_.InterfaceCallbackSdk_root = InterfaceCallbackSdk_;
    }

    FragmentManager fragmentManagerG;
    FragmentTransaction fragmentTransactionG;


    /**
     * lastFragment is set before the transaction, so it still changes even if the transaction
     * throws. classNameFragment is only recorded, not used as a fragment tag, and the replace is
     * never added to the back stack.
     */
    public void replaceFragment(Fragment replaceFragment, int id, String classNameFragment) {
        try {
            lastFragment = classNameFragment;
            fragmentManagerG = getSupportFragmentManager();
            fragmentTransactionG = fragmentManagerG.beginTransaction();
            fragmentTransactionG.replace(id, replaceFragment);
            // A login callback may arrive after state has been saved, when commit would throw, so
            // the change is committed allowing state loss and shows when the screen returns.
            fragmentTransactionG.commitAllowingStateLoss();
        } catch (Exception e) {

        }

    }

    /**
     * Clears the stored last-fragment preference by writing "", then starts this activity without
     * extras.
     */
    public static void startActivity_oldstartActivity(Activity aActivity, BoilerplateMain bm) {

        try {
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "last778675fragment");

            Intent intent = new Intent(aActivity, BindingAutorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aActivity.startActivity(intent);

        } catch (Exception e) {

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E " + e);
        }
    }
    /**
     * Passes isAutoRegisterTheme from bm. The forced-login value is passed only when
     * f_register_forced is set and bm is non-null. Example: with bm null, both extras are "".
     */
    public static void startActivity(Activity aActivity, BoilerplateMain bm) {

        String bundle_isForcedLoginForm_ = "";
        try {
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "last778675fragment");

            Intent intent = new Intent(aActivity, BindingAutorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String bundle_isAutoRegisterTheme_ = "";
            if (bm != null) {
                bundle_isAutoRegisterTheme_  = bm.isAutoRegisterTheme;
            }
            if (CfgIsdk.f_register_forced) {
                CfgIsdk.LogCfgIsdk("AccountManager f_register_forced ");
                if (bm != null) {
                    bundle_isForcedLoginForm_ = bm.isAutoRegisterLogin;
                }
            }
            intent.putExtra("bundle_isForcedLoginForm", bundle_isForcedLoginForm_);

            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity bm  " + bm);
            CfgIsdk.LogCfgIsdk("bundle_isAutoRegisterTheme_s startActivity  " + bundle_isAutoRegisterTheme_);
            intent.putExtra("isAutoRegisterTheme", bundle_isAutoRegisterTheme_);

            aActivity.startActivity(intent);

        } catch (Exception e) {

            CfgIsdk.LogCfgIsdk("AutoRegisterActivity onCreate E " + e);
        }
    }

    /**
     * Starts as "" and is updated by each replaceFragment call.
     */
    String lastFragment = "";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lastFragment", lastFragment);

        try {
            // Only the register fragment writes its own state into the bundle.
            if (!TextUtils.isEmpty(lastFragment) && lastFragment.equals(FragmentRegister.getClassName_())) {
                FragmentRegister_.set_onSaveInstanceState(outState);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        CfgIsdk.LogCfgIsdk(getClassName_() + " onRestoreInstanceState 1 0");
        // onSaveInstanceState always writes this key, so a bundle saved by this activity contains
        // it. For values other than the two matched below, nothing is replaced here.
        lastFragment = savedInstanceState.getString("lastFragment");
        if (lastFragment.equals(FragmentRegister.getClassName_())) {
            CfgIsdk.LogCfgIsdk(getClassName_() + " onRestoreInstanceState FragmentRegister  ");
            // The fragment is rebuilt with fresh listeners and given the saved bundle before it is
            // shown.
            FragmentRegister_init();
            FragmentRegister_.set_onRestoreInstanceState(savedInstanceState);
            replaceFragment(FragmentRegister_, id_FrameLayout_, FragmentRegister.getClassName_());
        } else if (lastFragment.equals(FragmentBindAccount.getClassName_())) {
            CfgIsdk.LogCfgIsdk(getClassName_() + " onRestoreInstanceState FragmentBindAccount  ");
            FragmentBindAccount_init();
            replaceFragment(FragmentBindAccount_, id_FrameLayout_, FragmentBindAccount.getClassName_());
        }
    }

    @Override
    public void onBackPressed() {
        // After the back press, stops the continue-button timer if a login-continue fragment
        // exists.
        super.onBackPressed();
        if (FragmentLoginContinue_ != null) {
            FragmentLoginContinue_.btn_continue_timer_stop();
        }
    }

    /**
     * Fixed name used as a log prefix and as the BoilerplateFragment flag for the register
     * fragment.
     */
    public static String getClassName_(){
        return "BindingAutorActivity";
    }
}
