/*
 * Each button starts a different login path. Google, Facebook and play now answer to this activity
 * as the LoginListener or AuthenticationListener: onLoginComplete checks the result code, and
 * onAuthenticated does the finishing work shared by all successes. The static flag
 * SwitchAccountActivity.IsClose links this screen to the account screens it opens: startActivity
 * clears it, and onResume consumes it to close this screen as well. Every close goes through
 * onExitActivity.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * The login screen Garvitia opens under f_login_activity (when the config asks for neither
 * auto-register nor white-register): Garvitia account (LoginMainAccountActivity), Google, Facebook
 * or play now. A login reports to Garvitia.InterfaceActivityRemote_ and closes the screen; a
 * failure shows the server's message and leaves it open.
 */
public class LoginActivity extends Activity implements LoginListener, AuthenticationListener {

    /**
     * This activity, kept for the click listeners and callbacks; set in onCreate before any button
     * is wired.
     */
    Activity Activity_;

    public static void startActivity(Activity activity, BoilerplateMain BoilerplateMain_) {
        // LoginMainAccountActivity and RegisterarActivity close the screen that opened them
        // through this flag; a stale one would close this new screen at once.
        SwitchAccountActivity.IsClose = false;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loginar_old);
        Activity_ = this;

        // The close button takes the same back path that onExitActivity uses.
        findViewById(R.id.BTN_ClosePopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.BTN_LoginWithMainAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login made on that screen sets IsClose, which onResume below acts on when this
                // screen comes back to the front.
                LoginMainAccountActivity.startActivity(Activity_, null);
            }
        });

        findViewById(R.id.BTN_LoginWithGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google and Facebook each get a fresh BoilerplateAPI on every click and answer
                // through this activity's listener methods.
                AccountManager.getInstance().doGoogleLogin(Activity_, BoilerplateAPI.init(), LoginActivity.this);
            }
        });

        findViewById(R.id.BTN_LoginWithFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().doFacebookLogin(Activity_, BoilerplateAPI.init(), LoginActivity.this);
            }
        });

        findViewById(R.id.BTN_LoginWithPlaynow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play now needs no BoilerplateAPI and answers to the same listener methods.
                AccountManager.getInstance().doPlayNowLogin(Activity_, LoginActivity.this);
            }
        });
    }

    @Override
    public void onLoginComplete(int code, String message, Account account) {
        // Code 1 is success: the account id is saved under two preference keys and the floating
        // controller is shown before the shared finish. Any other code shows the message in an
        // alert and keeps the screen open; a null message shows as "null".
        if (code == 1) {
            CfgIsdk.setget_preference_str(String.valueOf(account.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2float");
            CfgIsdk.setget_preference_str(String.valueOf(account.getId()), Activity_, CfgIsdk.set_id, "game_idCheck6675s2");
            Garvitia.getInstance(Activity_).showFloatingController();
            onAuthenticated(code, account);
        } else {
            AlertActivity.startActivity(Activity_, String.valueOf(message));
        }
    }

    @Override
    public void onAuthenticated(int code, Account account) {
        // Play-now accounts (getIsPlayNow() not 0) get no success message. The flags are checked
        // in order and later ones win: with both f_cn_translation and f_garvitia_thailand on, the
        // Thai text is shown.
        if (account.getIsPlayNow() == 0) {
            String text = "Login Success";
            if (CfgIsdk.f_cn_translation) text = "登录成功";
            if (CfgIsdk.f_russian_translation_ifun) text = "Удалось";
            if (CfgIsdk.f_garvitia_thailand) text = "เชื่อมต่อสำเร็จ";
            if (CfgIsdk.f_toast_alert_loginsuccess) {
                CfgIsdk.showToastShort(Activity_, text);
            } else {
                AlertActivity.startActivity(Activity_, text);
            }
        }
        // The remote is told only when Garvitia has one set; the registration step and the close
        // below run either way.
        if (Garvitia.InterfaceActivityRemote_ != null) {
            Garvitia.InterfaceActivityRemote_.onAuthenticatedSdk(code, account);
        }
        // Runs for every authenticated account, play-now ones included.
        SwitchAccountActivity.SwitchAccountRegistrationProcess(account);
        onExitActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results of activities started from this screen on to Garvitia's remote, when one
        // is set.
        if (Garvitia.InterfaceActivityRemote_ != null) {
            Garvitia.InterfaceActivityRemote_.onActivityResultSdk(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when a login made on LoginMainAccountActivity or RegisterarActivity has closed them.
        if (SwitchAccountActivity.IsClose) {
            // Cleared before closing so that one login closes this screen only once and the next
            // LoginActivity is not closed by it.
            SwitchAccountActivity.IsClose = false;
            onExitActivity();
        }
    }

    public void onExitActivity() {
        // Posted rather than called directly, so onBackPressed runs after the current callback or
        // lifecycle method has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }
}
