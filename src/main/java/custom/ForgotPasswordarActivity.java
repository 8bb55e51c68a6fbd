/*
 * Checks the typed e-mail in two steps, empty and then pattern, before any request goes out. A
 * failed step shows a message in the language its flags select through AlertActivity and stops
 * there. A valid address goes to AccountManager.doForgotPassword, and the answer comes back to
 * RequestListener_root. Activity_ holds this screen for the click handlers and that callback.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Forgot password, reached from LoginMainAccountActivity: the account's e-mail goes to
 * AccountManager.doForgotPassword. Success shows the server's message and closes the screen; a
 * failure shows the message and leaves the form open.
 */
public class ForgotPasswordarActivity extends Activity {

    Activity Activity_;
    EditText emailText;

    /**
     * No data goes into the intent, and FLAG_ACTIVITY_NEW_TASK opens the screen with a new-task
     * start.
     */
    public static void startActivity(Activity activity, BoilerplateMain BoilerplateMain_) {
        Intent intent = new Intent(activity, ForgotPasswordarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgotpasswordarold);
        Activity_ = this;
        emailText = (EditText) findViewById(R.id.ET_Email);

        findViewById(R.id.BTN_ClosePopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button takes the same path as the back key.
                onBackPressed();
            }
        });

        findViewById(R.id.BTN_Submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doForgotPassword();
            }
        });
    }

    void doForgotPassword() {
        CfgIsdk.hideKeyboard(Activity_);
        String email = emailText.getText().toString();
        // Emptiness is tested first, so a blank field gets the "must be filled" text rather than
        // "invalid".
        if (email.isEmpty()) {
            // The last flag that is on wins; with both f_cn_translation and f_garvitia_thailand
            // set, the Thailand string is shown.
            int msg = R.string.email_must_be_filled;
            if (CfgIsdk.f_cn_translation) msg = R.string.email_must_be_filled_cn;
            if (CfgIsdk.f_russian_translation_ifun) msg = R.string.email_must_be_filled_trus;
            if (CfgIsdk.f_garvitia_thailand) msg = R.string.email_must_be_filled_thailand;
            AlertActivity.startActivity(Activity_, getString(msg));
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            int msg = R.string.email_is_invalid;
            if (CfgIsdk.f_cn_translation) msg = R.string.email_is_invalid_cn;
            if (CfgIsdk.f_russian_translation_ifun) msg = R.string.email_is_invalid_trus;
            if (CfgIsdk.f_garvitia_thailand) msg = R.string.email_is_invalid_thailand;
            AlertActivity.startActivity(Activity_, getString(msg));
            return;
        }
        AccountManager.getInstance().doForgotPassword(Activity_, email, RequestListener_root);
    }

    public RequestListener RequestListener_root = new RequestListener() {
        @Override
        public void onRequestComplete(int code, String message) {
            // The message is shown for success and failure alike, and String.valueOf turns a null
            // message into "null".
            AlertActivity.startActivity(Activity_, String.valueOf(message));
            // Only code 1 closes the screen; any other code leaves the form open for another try.
            if (code == 1) {
                // onBackPressed runs on a later pass of the current thread's message queue, after
                // AlertActivity has been started.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        }
    };
}
