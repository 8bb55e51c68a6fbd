/*
 * Shows a full-screen login form for a main account, fills its labels from the SDK language
 * setting and prefills the last saved credentials, then passes the typed username and password to
 * AccountManager.doLogin with this activity as the LoginListener. The result comes back in
 * onLoginComplete. On status 1 it stores the account id in preferences and shows the floating
 * controller. It then chooses a toast depending on how secured the account is, and calls
 * onAuthenticated on itself through AuthenticationListener_, raising the static IsClose flags of
 * SwitchAccountActivity and UserCenterActivity. onAuthenticated shows a success message for
 * accounts that are not play-now, forwards the result to Garvitia.InterfaceActivityRemote_ when
 * set, and closes this screen by posting onBackPressed.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * Implements both listener interfaces, so the same instance receives the login result from
 * AccountManager and then the authentication callback it raises on itself.
 */
public class LoginMainAccountActivity extends AppCompatActivity implements LoginListener, AuthenticationListener {
    /**
     * Holds this instance so the anonymous click listeners and the posted runnable can pass it
     * wherever an Activity or Context is needed.
     */
    Activity Activity_;

    /**
     * Set to this in onCreate; onLoginComplete reports authentication only while it is non-null.
     */
    private AuthenticationListener AuthenticationListener_;

    /**
     * Used as the prefix of the log line written by startActivity.
     */
    public static final String cname = "LoginMainAccountActivity";

    /**
     * Static and shared by every instance: other screens can set it to true, and the next onResume
     * then closes this screen. startActivity and onResume reset it to false.
     */
    public static boolean IsClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView is called, otherwise Android
        // throws, so this has to stay ahead of the layout choice below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Picks the landscape-only layout when the SDK is configured for it, otherwise the
        // alternative layout; both must contain every view id looked up below.
        if (CfgIsdk.f_landscape_only) {
            setContentView(R.layout.activity_loginmainaccountold);
        } else {
            setContentView(R.layout.activity_loginmainaccountoldp);
        }

        Activity_ = this;
        AuthenticationListener_ = LoginMainAccountActivity.this;
        // The close button uses the same path as the back key, so closing the popup and pressing
        // back behave alike.
        findViewById(R.id.BTN_ClosePopup).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Compares the SDK language with each localized ISO code string in turn, and only the
        // first match relabels the header, button, links and input hints. With no match the
        // layout's own text stays. Any exception, such as a null language failing on equals, is
        // swallowed so the screen still opens with its default text.
        try {
            String languages = CfgIsdk.get_sdk_language();
            if (languages.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.login_chi);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.login_chi);
                ((TextView) findViewById(R.id.TV_ForgotPassword)).setText(R.string.fpassword_tcn);
                ((TextView) findViewById(R.id.TV_Register)).setText(R.string.register_tcn);
                ((TextInputLayout) findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_tcn));
                ((TextInputLayout) findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_tcn));
            } else if (languages.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.login_official);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.login_eng);
                ((TextView) findViewById(R.id.TV_ForgotPassword)).setText(R.string.fpassword);
                ((TextView) findViewById(R.id.TV_Register)).setText(R.string.register_deef);
                ((TextInputLayout) findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea));
                ((TextInputLayout) findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda));
            } else if (languages.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.login_rus);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.login_rus);
                ((TextView) findViewById(R.id.TV_ForgotPassword)).setText(R.string.fpassword_trus);
                ((TextView) findViewById(R.id.TV_Register)).setText(R.string.register_trus);
                ((TextInputLayout) findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_trus));
                ((TextInputLayout) findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_trus));
            } else if (languages.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.signin_thailand);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.signin_thailand);
                ((TextView) findViewById(R.id.TV_ForgotPassword)).setText(R.string.fpassword_thailand);
                ((TextView) findViewById(R.id.TV_Register)).setText(R.string.register_thailand);
                ((TextInputLayout) findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.username_thailand));
                ((TextInputLayout) findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_thailand));
            } else if (languages.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.signin_spa);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.signin_spa);
                ((TextView) findViewById(R.id.TV_ForgotPassword)).setText(R.string.fpassword_spa);
                ((TextView) findViewById(R.id.TV_Register)).setText(R.string.register_spa);
                ((TextInputLayout) findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_spa));
                ((TextInputLayout) findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_spa));
            } else if (languages.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.signin_tur);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.signin_tur);
                ((TextView) findViewById(R.id.TV_ForgotPassword)).setText(R.string.fpassword_tur);
                ((TextView) findViewById(R.id.TV_Register)).setText(R.string.register_tur);
                ((TextInputLayout) findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_tur));
                ((TextInputLayout) findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_tur));
            } else if (languages.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.login_ind);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.login_ind);
                ((TextView) findViewById(R.id.TV_ForgotPassword)).setText(R.string.fpassword_ind);
                ((TextView) findViewById(R.id.TV_Register)).setText(R.string.register_ind);
                ((TextInputLayout) findViewById(R.id.ET_UsernameTI)).setHint(CfgIsdk.getStringXML(R.string.usernamea_ind));
                ((TextInputLayout) findViewById(R.id.TIL_Password)).setHint(CfgIsdk.getStringXML(R.string.passworda_ind));
            }
        } catch (Exception e) {
            //ignore
        }

        // Hides the keyboard before validating and submitting. If anything throws, a short toast
        // is shown instead. The translation flags are checked in order and each later one
        // overrides the earlier, so with both the Chinese and Russian flags set the Russian text
        // wins.
        findViewById(R.id.BTN_LoginWithMainAccount).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    CfgIsdk.hideKeyboard(Activity_);
                    doLogin();
                } catch (Exception e) {
                    String message = "Can't login";
                    if (CfgIsdk.f_cn_translation) {
                        message = "无法登录";
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        message = "Не могу войти";
                    }
                    if (CfgIsdk.f_garvitia_thailand) {
                        message = "Can't login";
                    }
                    Toast.makeText(Activity_, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens registration with no extra argument; this screen stays underneath.
        findViewById(R.id.TV_Register).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegisterarActivity.startActivity(Activity_, null);
            }
        });

        // Opens password recovery the same way as registration, leaving this screen on the stack.
        findViewById(R.id.TV_ForgotPassword).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ForgotPasswordarActivity.startActivity(Activity_, null);
            }
        });

        // Prefills the form only when both the saved username and the saved password are
        // non-empty. For example, a saved username "abc" with an empty saved password leaves both
        // fields blank, so a half-filled form is never shown.
        try {
            boolean isValidCredential = false;
            EditText ET_Username_ = (EditText) findViewById(R.id.ET_Username);
            EditText ET_Password_ = (EditText) findViewById(R.id.ET_Password);
            String l_password = SharedPreferencesManager.getInstance(Activity_).getLastPassword();
            String l_username = SharedPreferencesManager.getInstance(Activity_).getLastUsername();
            if (!(TextUtils.isEmpty(l_username) || TextUtils.isEmpty(l_password))) {
                isValidCredential = true;
            }

            if (isValidCredential) {
                ET_Username_.setText(l_username);
                ET_Password_.setText(l_password);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Validates the form and starts an asynchronous login. Only an exactly empty string is
     * rejected, so a username of spaces passes. The username is checked first, so when both fields
     * are empty only the username message appears.
     */
    private void doLogin() {
        EditText editTextUsername = (EditText) findViewById(R.id.ET_Username);
        EditText editTextPassword = (EditText) findViewById(R.id.ET_Password);

        String username = editTextUsername.getText().toString();
        String password = editTextPassword.getText().toString();

        if (username.isEmpty()) {
            // The flags override in the same order as elsewhere: Chinese, then Russian, then Thai,
            // with the last set flag deciding. The message is shown only when the alert screen is
            // enabled; otherwise the method just returns with no feedback.
            int resId = R.string.username_must_be_filled;
            if (CfgIsdk.f_cn_translation) {
                resId = R.string.username_must_be_filled_cn;
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                resId = R.string.username_must_be_filled_trus;
            }
            if (CfgIsdk.f_garvitia_thailand) {
                resId = R.string.username_must_be_filled_thailand;
            }
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(Activity_, String.valueOf(Activity_.getString(resId)));
            }
            return;
        }

        if (password.isEmpty()) {
            // Same flag order and alert rule as the username check above.
            int resId = R.string.password_must_be_filled;
            if (CfgIsdk.f_cn_translation) {
                resId = R.string.password_must_be_filled_cn;
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                resId = R.string.password_must_be_filled_trus;
            }
            if (CfgIsdk.f_garvitia_thailand) {
                resId = R.string.password_must_be_filled_thailand;
            }
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(Activity_, String.valueOf(Activity_.getString(resId)));
            }
            return;
        }

        BoilerplateAPI api = BoilerplateAPI.init();
        // Passes this activity as the listener, so the outcome arrives later in onLoginComplete
        // rather than as a return value.
        AccountManager.getInstance().doLogin(Activity_, username, password, api, LoginMainAccountActivity.this);
    }

    /**
     * Static entry point for other screens. It clears IsClose first, so a close request left over
     * from an earlier instance does not shut the new screen on its first onResume.
     * FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started.
     */
    public static void startActivity(Activity activity, BoilerplateMain main) {
        IsClose = false;
        CfgIsdk.LogCfgIsdk(cname + " startActivity");
        Intent intent = new Intent(activity, LoginMainAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Only delegates to the default handling, which finishes the activity; the close button,
     * onExitActivity and onResume all close the screen through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onAuthenticated(int status, Account account) {
        try {
            if (SwitchAccountActivity.SwitchAccountListener_ != null) {
                if (account != null) {
                    account.isFromSwitchAccountActivity = true;
                }
            }

            if (account != null && account.getIsPlayNow() == 0) {
                String ResMsg = "Login Success";
                if (CfgIsdk.f_cn_translation) {
                    ResMsg = "登录成功";
                }
                if (CfgIsdk.f_russian_translation_ifun) {
                    ResMsg = "Удалось";
                }
                if (CfgIsdk.f_garvitia_thailand) {
                    ResMsg = "เชื่อมต่อสำเร็จ";
                }

                boolean showAlertMessage = true;
                if (CfgIsdk.f_toast_alert_loginsuccess) {
                    showAlertMessage = false;
                    CfgIsdk.showToastShort(Activity_, ResMsg);
                }

                if (showAlertMessage) {
                    AlertActivity.startActivity(Activity_, ResMsg);
                }
            }

            CfgIsdk.LogCfgIsdk("A77yd onAuthenticated BN LoginActivity " + Garvitia.InterfaceActivityRemote_);
            // Forwards status and account even when the account is null or is a play-now account,
            // so the remote receives every result, including those that showed no message.
            if (Garvitia.InterfaceActivityRemote_ != null) {
                Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(status, account);
            }
            onExitActivity();
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Posts onBackPressed to the message queue of the calling thread instead of calling it
     * directly. The close then happens after onAuthenticated or onResume has returned, and any
     * exception it raises is swallowed.
     */
    public void onExitActivity() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    //ignore
                }
            }
        };
        new Handler().post(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before closing, so one request closes one screen, once.
        if (IsClose) {
            IsClose = false;
            onExitActivity();
        }
    }

    @Override
    public void onLoginComplete(int statusCode, String message, Account account) {
        if (SwitchAccountActivity.SwitchAccountListener_ != null) {
            if (account != null) {
                account.isFromSwitchAccountActivity = true;
            }
        }

        if (CfgIsdk.f_test_auto_register) {
            CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginComplete RAVE");
        }

        CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginComplete stop here  ");

        CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginCompletea Message  " + message);
        try {
            if (statusCode == 1) {
                // Stores the same account id as a string under two different preference keys.
                CfgIsdk.setget_preference_str(String.valueOf(account.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2float");
                CfgIsdk.setget_preference_str(String.valueOf(account.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2");
                // show popup floating controller
                Garvitia.getInstance(Activity_).showFloatingController();

                // Zero means the account is not secured, which decides between the warning toast
                // below and the server message in the final else.
                if (account.getIsSecured() == 0) {

                    int resId = R.string.account_insecure;
                    if (CfgIsdk.f_cn_translation) {
                        resId = R.string.account_insecure_cn;
                    }
                    if (CfgIsdk.f_russian_translation_ifun) {
                        resId = R.string.account_insecure_trus;
                    }
                    if (CfgIsdk.f_garvitia_thailand) {
                        resId = R.string.account_insecure_thailand;
                    }
                    boolean showAccountInsecure = true;

                    CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 2");
                    try {
                        SharedPreferencesManager sessionManager = SharedPreferencesManager.getInstance(Activity_);
                        // The warning is skipped only when the last user was a play-now user bound
                        // to at least one of the three providers the preferences track. Example: a
                        // play-now user bound to Google gives isPlayNow false, so no warning. A
                        // user who is not play-now always gets the warning, and an exception while
                        // reading preferences leaves it set to true.
                        if (sessionManager.isLastUserPlayNow()) {

                            boolean last_userBoundWithFacebook = sessionManager.isLastUserBoundWithFacebook();
                            boolean last_userBoundWithGoogle = sessionManager.isLastUserBoundWithGoogle();
                            boolean last_userBoundWithGarvitia = sessionManager.isLastUserBoundWithGarvitia();
                            boolean isPlayNow = true;
                            if (last_userBoundWithFacebook || last_userBoundWithGoogle || last_userBoundWithGarvitia) {
                                isPlayNow = false;
                            }

                            if (isPlayNow) {
                                showAccountInsecure = true;
                            } else {
                                showAccountInsecure = false;
                            }
                        } else {
                            showAccountInsecure = true;
                        }
                    } catch (Exception e) {
                        //ignore
                    }

                    // Both branches report authentication and raise both IsClose flags; they
                    // differ only in the warning toast and in the order of the calls. Here
                    // SwitchAccountRegistrationProcess runs before the flags are set, while the
                    // other branch sets them first.
                    if (showAccountInsecure == true) {
                        CfgIsdk.showToastLong(Activity_, Activity_.getString(resId));

                        if (AuthenticationListener_ != null) {
                            AuthenticationListener_.onAuthenticated(statusCode, account);
                            SwitchAccountActivity.SwitchAccountRegistrationProcess(account);
                            SwitchAccountActivity.IsClose = true;
                            UserCenterActivity.IsClose = true;
                        }
                    } else {
                        //Login success
                        if (AuthenticationListener_ != null) {
                            AuthenticationListener_.onAuthenticated(statusCode, account);
                            SwitchAccountActivity.IsClose = true;
                            UserCenterActivity.IsClose = true;
                            SwitchAccountActivity.SwitchAccountRegistrationProcess(account);
                        }
                    }
                } else {
                    // A secured account shows the server's message as a long toast and raises both
                    // IsClose flags before reporting authentication.
                    CfgIsdk.showToastLong(Activity_, message);
                    if (AuthenticationListener_ != null) {
                        SwitchAccountActivity.IsClose = true;
                        UserCenterActivity.IsClose = true;
                        AuthenticationListener_.onAuthenticated(statusCode, account);
                        SwitchAccountActivity.SwitchAccountRegistrationProcess(account);
                    }
                }
            } else {
                CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 1");
                if (CfgIsdk.f_alert_activity) {
                    AlertActivity.startActivity(Activity_, String.valueOf(message));
                }
            }
        } catch (Exception e) {
            // Reached by any exception in the branches above, including one thrown after
            // onAuthenticated has already run. Since onAuthenticated swallows its own exceptions,
            // a failure message can follow a success that was already reported. The translation
            // flags override in the same order as elsewhere, and the alert is shown only when
            // enabled.
            String ResMsg = "Login Failed";
            if (CfgIsdk.f_cn_translation) {
                ResMsg = "登录失败";
            }
            if (CfgIsdk.f_russian_translation_ifun) {
                ResMsg = "Не Удался";
            }
            if (CfgIsdk.f_garvitia_thailand) {
                ResMsg = "Login Failed";
            }
            CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 3");
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(Activity_, ResMsg);
            }
        }
    }

}
