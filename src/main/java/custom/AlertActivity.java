/*
 * Shows a full-screen message popup as its own Activity. Static helpers launch it with the text in
 * the "extra" extra and a force-close flag. A non-empty "isforceclose" selects the retry layout
 * and publishes the instance in AlertActivity_. In that mode back and the close button stay
 * blocked until forceExit clears the flag on the UI thread. CfgIsdk.isAlertActivityTryAgain lets
 * only one force-close popup be requested at a time: startActivityAndForceClose sets it and only
 * toasts while it is set, and forceExit clears it. Without force-close, the close button dismisses
 * the popup and may then open SwitchAccountActivity.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;

import java.util.ArrayList;

public class AlertActivity extends Activity {
    /**
     * Set only for force-close popups; showToast and forceExit return without doing anything while
     * it is null.
     */
    public static AlertActivity AlertActivity_;
    Activity hostActivity;
    private ArrayList<NavigationController> mNavigatorList = new ArrayList<>();
    /**
     * Null or empty means a normal popup; any non-empty value, such as the "1" from
     * startActivityAndForceClose, blocks back and the close button.
     */
    String forceclose = "";
    String isOpenSwitchAccountClose = "";
    String isInterfaceExit_close = "";
    public static InterfaceExit InterfaceExit_;

    public static void forceExit() {
        // Cleared before the null check, so the next startActivityAndForceClose can open a popup
        // even when no alert instance is registered.
        CfgIsdk.isAlertActivityTryAgain = false;
        // The runnable keeps the alert it was made for: an earlier one may null the field first.
        final AlertActivity alert = AlertActivity_;
        if (alert == null) {
            return;
        }
        alert.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag has to be emptied first, because onBackPressed returns without closing
                // while it is set.
                alert.forceclose = "";
                alert.onBackPressed();
                // Clears the static field only if no newer force-close alert has replaced it in
                // the meantime.
                if (AlertActivity_ == alert) {
                    AlertActivity_ = null;
                }
            }
        });//runOnUi
    }

    public static void showToast(final String message) {
        final AlertActivity alert = AlertActivity_;
        if (alert == null) {
            return;
        }
        alert.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(alert, message, Toast.LENGTH_LONG).show();
            }
        });//runOnUI
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            CfgIsdk.screenorientation(this);
            CfgIsdk.LogCfgIsdk("k AlertActivity ");
            // requestWindowFeature has to run before setContentView, so the layout is only chosen
            // and set after the window setup.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            forceclose = getIntent().getStringExtra("isforceclose");
            int layout = R.layout.activity_alert;
            // Landscape uses activity_alert and portrait uses activity_alertp; force-close
            // replaces either with alert_bind_retry.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                layout = R.layout.activity_alertp;
            }
            if (!TextUtils.isEmpty(forceclose)) {
                layout = R.layout.alert_bind_retry;
                AlertActivity_ = this;
            }

            setContentView(layout);

            CfgIsdk.bug_note();
            isInterfaceExit_close = getIntent().getStringExtra("isInterfaceExit_close");
            hostActivity = this;
            try {
                if (!TextUtils.isEmpty(forceclose)) {
                    findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The language flags are checked in order and the last true one wins:
                            // with both the Thai and Chinese flags set, the Chinese string is
                            // used.
                            int stringid = R.string.pleasewait_str12;

                            if (CfgIsdk.f_russian_translation_ifun) {
                                stringid = R.string.pleasewait_trus;
                            }
                            if (CfgIsdk.f_garvitia_thailand) {
                                stringid = R.string.pleasewait_thailand;
                            }
                            if (CfgIsdk.f_cn_translation) {
                                stringid = R.string.pleasewait_tcn;
                            }
                            String str = CfgIsdk.getStringXML(stringid);

                            // The static showToast shows through AlertActivity_, which in
                            // force-close mode is this activity.
                            showToast(str);
                            Garvitia.getInstanceP(Garvitia.Activity_);

                        }
                    });//click
                    findViewById(R.id.bypass).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });//click
                }//if
            } catch (Exception ex) {

            }

            // Outside the inner try, so a missing x_button throws into the outer catch and the
            // message text below is never set.
            ImageButton b = findViewById(R.id.x_button);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CfgIsdk.LogCfgIsdk("AlertActivity isInterfaceExit_close " + isInterfaceExit_close);
                    if (!TextUtils.isEmpty(forceclose)) {
                        return;
                    }
                    onBackPressed();

                    // isOpenSwitchAccountClose is read from the intent after this listener is
                    // attached but before any click; getStringExtra turns a missing value into "",
                    // so this comparison never sees null.
                    if (isOpenSwitchAccountClose.equals("1")) {
                        SwitchAccountActivity.startActivity(hostActivity, null, null);
                    }

                }
            });


            String message = getIntent().getStringExtra("extra");
            isOpenSwitchAccountClose = getStringExtra("call_switch_account");
            CfgIsdk.LogCfgIsdk("AlertActivity message " + message);
            TextView textView = findViewById(R.id.popup_text);
            textView.setText(message);
        } catch (Exception e) {

        }

    }

    /**
     * Returns "" when the extra is missing, empty, or reading it throws.
     */
    public String getStringExtra(String key) {
        try {
            String value = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception ex) {

        }
        return "";
    }

    /**
     * Exit-callback mode is passed on only when bp's flag is "1", and then bp's InterfaceExit_ is
     * copied into the static field; force-close is always off here.
     */
    public static void startActivityBp(Activity host, String message, BoilerplateMain bp) {
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }

            Intent intent = new Intent(host, AlertActivity.class);

            String isInterfaceExit_close = "";

            // A null bp.isInterfaceExit_close throws here and is swallowed by the outer catch, so
            // nothing opens.
            if (bp != null && bp.isInterfaceExit_close.equals("1")) {
                isInterfaceExit_close = bp.isInterfaceExit_close;

                InterfaceExit_ = bp.InterfaceExit_;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("isInterfaceExit_close", isInterfaceExit_close);

            intent.putExtra("extra", message);
            addextra(intent, "");
            host.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    public static void addextra(Intent intent, String isfclose) {
        intent.putExtra("isforceclose", isfclose);
    }


    public static void startActivity(Activity host, String message) {

        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the host's base context for the intent; a null or empty message opens nothing.
        Intent intent = new Intent(host.getBaseContext(), AlertActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", message);
        addextra(intent, "");
        host.startActivity(intent);
    }

    public static void startActivityWithSwitchAccount(Activity host, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Intent intent = new Intent(host.getBaseContext(), AlertActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", message);


        // Any stored value other than "0" adds call_switch_account=1, so closing this popup then
        // opens SwitchAccountActivity.
        String flag = CfgIsdk.setget_preference_str("", host, CfgIsdk.get_id, "disswit324chaccount_err");
        if (!flag.equals("0")) {
            intent.putExtra("call_switch_account", "1");
        }

        addextra(intent, "");
        host.startActivity(intent);
    }

    public static void startActivityAndForceClose(Activity host, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // While a force-close popup is pending, another request only toasts the connection-failed
        // text through the existing alert, chosen by the same last-flag-wins language order.
        if (CfgIsdk.isAlertActivityTryAgain) {

            int stringid = R.string.connection_failed;

            if (CfgIsdk.f_russian_translation_ifun) {
                stringid = R.string.connection_failed_trus;
            }
            if (CfgIsdk.f_garvitia_thailand) {
                stringid = R.string.connection_failed_thailand;
            }
            if (CfgIsdk.f_cn_translation) {
                stringid = R.string.connection_failed_cn;
            }
            String str = CfgIsdk.getStringXML(stringid);

            showToast(str);

            return;
        }
        // Set before the start call; only forceExit clears it, so every later request only toasts
        // until then.
        CfgIsdk.isAlertActivityTryAgain = true;
        Intent intent = new Intent(host.getBaseContext(), AlertActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", message);
        addextra(intent, "1");
        host.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the force-close flag is set; forceExit empties it first so that
        // this can close.
        if (!TextUtils.isEmpty(forceclose)) {
            return;
        }
        super.onBackPressed();
    }

}
