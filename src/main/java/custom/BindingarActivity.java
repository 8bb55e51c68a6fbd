/*
 * Shows a fullscreen screen that binds the current account to a main account, Google or Facebook,
 * with labels chosen by the SDK language. Button clicks hand off to RegisterarActivity or to
 * AccountManager bind calls, whose outcome comes back through RequestListener_root. Login results
 * arrive in onLoginComplete, which passes the account on to onAuthenticated, which forwards it to
 * Garvitia.InterfaceActivityRemote_. Activity_ and AuthenticationListener_ point to this instance
 * and are set in onCreate, so every callback relies on onCreate having run. The screen closes
 * through onExitActivity, either after a successful result or when the static IsClose flag is
 * found set on resume.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

import java.util.ArrayList;

/**
 * Implements both listener interfaces, so the same instance receives login results and then its
 * own authentication callback through AuthenticationListener_.
 */
public class BindingarActivity extends Activity implements LoginListener, AuthenticationListener {

    /**
     * Assigned this in onCreate; the anonymous click and request listeners use it as the Activity
     * for starting screens and bind calls, and stay null-bound if used before onCreate.
     */
    Activity Activity_;
    private AuthenticationListener AuthenticationListener_;

    private ArrayList<NavigationController> mNavigatorList = new ArrayList<>();

    /**
     * Static, so it is shared by every instance and outlives them; other code sets it so that the
     * next onResume closes this screen, and onResume clears it before closing.
     */
    public static boolean IsClose = false;

    /**
     * Used only as a prefix for log lines.
     */
    public static final String cname = "SwitchAccountActivity";

    /**
     * Builds an explicit intent with FLAG_ACTIVITY_NEW_TASK and starts this activity from the
     * given one; reg_data is not placed in the intent.
     */
    public static void startActivity(Activity activity, BoilerplateMain reg_data) {
        CfgIsdk.LogCfgIsdk(cname + " startActivity");

        Intent intent = new Intent(activity, BindingarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The landscape layout is used only when CfgIsdk.f_landscape_only is true, otherwise the
        // portrait one.
        int layout = CfgIsdk.f_landscape_only ?
                R.layout.activity_bindarl : R.layout.activity_bindarp;

        setContentView(layout);

        // Routes the insecure-account and secured-account paths of onLoginComplete back into this
        // activity's onAuthenticated.
        AuthenticationListener_ = this;
        Activity_ = this;

        // Each SDK language code is compared with a string resource; a language that matches none
        // keeps the layout's default texts, and any exception, such as a null language, is
        // swallowed with the same result. The Russian branch also shrinks the Facebook label to
        // 14sp.
        try {
            String lang = CfgIsdk.get_sdk_language();

            if (lang.equals(CfgIsdk.getStringXML(R.string.language_chinese_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_tcn);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.binding_tcn);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.bfb_tcn);
                ((TextView) findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.bgl_tcn);
                ((TextView) findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_tcn);
            } else if (lang.equals(CfgIsdk.getStringXML(R.string.language_english_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.binding);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.bfb);
                ((TextView) findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.bgl);
                ((TextView) findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree);
            } else if (lang.equals(CfgIsdk.getStringXML(R.string.language_russian_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_trus);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.binding_trus);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.bfb_trus);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setTextSize(14f);
                ((TextView) findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.bgl_trus);
                ((TextView) findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_trus);
            } else if (lang.equals(CfgIsdk.getStringXML(R.string.language_thailand_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_thailand);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.binding_thailand);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.bfb_thailand);
                ((TextView) findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.bgl_thailand);
                ((TextView) findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_thailand);
            } else if (lang.equals(CfgIsdk.getStringXML(R.string.language_spanish_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_spa);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.binding_spa);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.bfb_spa);
                ((TextView) findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.bgl_spa);
                ((TextView) findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_spa);
            } else if (lang.equals(CfgIsdk.getStringXML(R.string.language_turkish_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_tur);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.binding_tur);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.bfb_tur);
                ((TextView) findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.bgl_tur);
                ((TextView) findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_tur);
            } else if (lang.equals(CfgIsdk.getStringXML(R.string.language_indonesian_iso_code))) {
                ((TextView) findViewById(R.id.TV_HeaderTitle)).setText(R.string.binding_ind);
                ((Button) findViewById(R.id.BTN_LoginWithMainAccount)).setText(R.string.binding_ind);
                ((TextView) findViewById(R.id.TV_ImageButtonFacebook)).setText(R.string.bfb_ind);
                ((TextView) findViewById(R.id.TV_LoginWithGoogle)).setText(R.string.bgl_ind);
                ((TextView) findViewById(R.id.TV_PrivacyPolicy)).setText(R.string.iagree_ind);
            }
        } catch (Exception e) {
        }

        // The close button goes through onBackPressed, which here just calls the Activity default
        // and so finishes the screen.
        findViewById(R.id.BTN_ClosePopup).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // Main-account binding opens RegisterarActivity with fresh registration data whose mode is
        // set to "binding".
        findViewById(R.id.BTN_LoginWithMainAccount).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BoilerplateMain reg_data = BoilerplateMain.init();
                        reg_data.mode = "binding";
                        RegisterarActivity.startActivity(Activity_, reg_data);
                    }
                });

        // Google and Facebook binding pass null as the second argument and report back through
        // RequestListener_root; exceptions thrown while starting the bind are dropped, leaving the
        // screen open.
        findViewById(R.id.BTN_LoginWithGoogle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AccountManager.getInstance().doBindWithGoogle(Activity_, null, RequestListener_root);
                        } catch (Exception e) {
                        }
                    }
                });

        findViewById(R.id.BTN_LoginWithFacebook).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AccountManager.getInstance().doBindWithFacebook(Activity_, null, RequestListener_root);
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * Receives bind results: ec 1 means success, any other code shows the returned message in an
     * alert and keeps this screen open.
     */
    public RequestListener RequestListener_root = new RequestListener() {
        @Override
        public void onRequestComplete(int ec, String message) {
            try {
                CfgIsdk.LogCfgIsdk(cname + " RequestListener_root  " + message + " ec " + ec);

                if (ec == 1) {
                    AlertActivity.startActivity(Activity_, "Account successfully bound");
                    // Flags the profile screen to close itself when it next resumes, then this
                    // screen is closed too.
                    ProfileSysActivity.IsClose = true;
                    onExitActivity();
                } else {
                    AlertActivity.startActivity(Activity_, message);
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoginComplete(int ec, String message, Account object) {

        if (CfgIsdk.f_test_auto_register)
            CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginComplete RAVE");

        CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginComplete stop here  ");

        CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginCompletea Message  " + message);

        try {
            if (ec == 1) {
                // The same account id is written under two preference keys, both through
                // CfgIsdk.set_id.
                CfgIsdk.setget_preference_str(String.valueOf(object.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2float");
                CfgIsdk.setget_preference_str(String.valueOf(object.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2");
                Garvitia.getInstance(Activity_).showFloatingController();

                // getIsSecured 0 marks an insecure account; the warning text resource starts as
                // the default and each later flag overrides it, so with both f_cn_translation and
                // f_garvitia_thailand set the Thailand text wins.
                if (object.getIsSecured() == 0) {
                    int resid = R.string.account_insecure;

                    if (CfgIsdk.f_cn_translation)
                        resid = R.string.account_insecure_cn;
                    if (CfgIsdk.f_russian_translation_ifun)
                        resid = R.string.account_insecure_trus;

                    if (CfgIsdk.f_garvitia_thailand)
                        resid = R.string.account_insecure_thailand;

                    CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 2");

                    // warn unless the last play-now user is already bound to an account
                    boolean showWarning = true;

                    // Any failure reading preferences leaves showWarning true, so the
                    // insecure-account warning is shown.
                    try {
                        SharedPreferencesManager pref = SharedPreferencesManager.getInstance(
                                Activity_);

                        // A user who is not the last play-now user is always warned.
                        if (!pref.isLastUserPlayNow()) {
                            showWarning = true;
                        } else {
                            boolean alreadybound = pref.isLastUserBoundWithFacebook()
                                    || pref.isLastUserBoundWithGoogle()
                                    || pref.isLastUserBoundWithGarvitia();

                            // A play-now user is warned only when bound to none of Facebook,
                            // Google or Garvitia.
                            showWarning = alreadybound == false;
                        }

                    } catch (Exception e) {
                    }

                    // Both branches call onAuthenticated and onExitActivity when a listener is
                    // set; only the toast warning differs.
                    if (showWarning) {

                        CfgIsdk.showToastLong(Activity_, Activity_.getString(resid));

                        if (AuthenticationListener_ != null) {
                            AuthenticationListener_.onAuthenticated(1, object);

                            onExitActivity();
                        }

                    } else {
                        if (AuthenticationListener_ != null) {
                            AuthenticationListener_.onAuthenticated(1, object);

                            onExitActivity();
                        }
                    }

                } else {
                    // For a secured account the server message is toasted and onAuthenticated is
                    // called, which itself closes the screen.
                    CfgIsdk.showToastLong(Activity_, message);

                    if (AuthenticationListener_ != null) {
                        AuthenticationListener_.onAuthenticated(1, object);
                    }
                }

            } else {
                // A failed login shows an alert only when CfgIsdk.f_alert_activity is set;
                // otherwise it fails silently.
                CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 1");
                if (CfgIsdk.f_alert_activity) {
                    AlertActivity.startActivity(Activity_, String.valueOf(message));
                }
            }
        } catch (Exception e) {
            // Reached when the success path throws, for example on a null account; later flags
            // override earlier ones, so Thailand yields "Login Failed" even if the Russian flag is
            // also set.
            String loginFailed = CfgIsdk.f_cn_translation ? "登录失败" : "Login Failed";

            if (CfgIsdk.f_russian_translation_ifun)
                loginFailed = "Не Удалось";

            if (CfgIsdk.f_garvitia_thailand)
                loginFailed = "Login Failed";

            CfgIsdk.LogCfgIsdk("onLoginComplete GarvitiaLoginChannelViewController POP 3");
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(Activity_, loginFailed);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            CfgIsdk.LogCfgIsdk("A77yd onActivityResult LoginActivity " + requestCode + " xresultCode " + resultCode);
            CfgIsdk.LogCfgIsdk("A77yd onActivityResult  Garvitia.InterfaceActivityRemote_ " + Garvitia.InterfaceActivityRemote_);

            // With f_activity_login_crash set, the remote is cleared, so the forward below throws
            // a NullPointerException that is caught silently and the result is dropped.
            if (CfgIsdk.f_activity_login_crash) {
                Garvitia.InterfaceActivityRemote_ = null;
                data = null;
            }

            // Forwards every activity result, such as sign-in responses, to the SDK's remote
            // interface; a remote that was never set is silenced the same way.
            Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
        } catch (NullPointerException e) {

        } catch (Exception e2) {
            CfgIsdk.LogCfgIsdk("LoginActivity onAuthenticated" + e2);
        }
    }

    @Override
    public void onAuthenticated(int ec, Account object) {
        try {

            if (object != null) {

                // A success message is shown only for accounts that are not play-now; it appears
                // as a short toast when f_toast_alert_loginsuccess is set, otherwise in
                // AlertActivity.
                if (object.getIsPlayNow() == 0) {
                    String loginSuccess = CfgIsdk.f_cn_translation ? "登录成功" : "Login Success";

                    if (CfgIsdk.f_russian_translation_ifun)
                        loginSuccess = "Удалось";

                    if (CfgIsdk.f_garvitia_thailand)
                        loginSuccess = "เชื่อมต่อสำเร็จ";

                    boolean pop = true;

                    if (CfgIsdk.f_toast_alert_loginsuccess) {
                        CfgIsdk.showToastShort(Activity_, loginSuccess);
                        pop = false;
                    }

                    if (pop) {
                        AlertActivity.startActivity(Activity_, loginSuccess);
                    }
                }
            }

            CfgIsdk.LogCfgIsdk("A77yd onAuthenticated BN LoginActivity " + Garvitia.InterfaceActivityRemote_);

            // If the remote interface is null this throws, the catch swallows it, and
            // onExitActivity is skipped, so the screen stays open.
            Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(ec, object);

            onExitActivity();
        } catch (Exception e) {

        }
    }

    /**
     * Closes the screen by calling onBackPressed at once through r.run() and again later through
     * the Handler queue; each call is wrapped so a failure is ignored.
     */
    public void onExitActivity() {
        final Runnable r = new Runnable() {
            public void run() {
                try {

                    // close popup login
                    onBackPressed();

                } catch (Exception e) {

                }

            }
        };

        // A no-argument Handler binds to the calling thread's Looper, so the queued run happens on
        // that thread after the current message finishes.
        new Handler().post(r);

        r.run();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag before exiting stops a later resume of another instance from closing
        // again on the same request.
        if (IsClose) {
            IsClose = false;

            onExitActivity();
        }
    }

}
