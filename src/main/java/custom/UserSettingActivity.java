/*
 * Shows a full-screen menu whose buttons each pass this activity to a static Garvitia call for the
 * profile, account binding, customer service or events. A close button acts as Back, and
 * startActivity opens the menu in a new task.
 */
package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

/**
 * The logged-in user's settings menu, opened after login when the server's config asks for it:
 * profile, account binding, customer service and events.
 */
public class UserSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android accepts window features only before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Orientation comes from CfgIsdk and is set before the layout is inflated.
        CfgIsdk.screenorientation(this);
        setContentView(R.layout.activity_usersetting);

        // Close goes through onBackPressed, so it ends the screen the same way the system Back key
        // does.
        findViewById(R.id.BTN_ClosePopup).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each menu button passes this activity, not the application, so the Garvitia call can
        // start its own screens from it.
        findViewById(R.id.BTN_Profile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Garvitia.profile(UserSettingActivity.this);
            }
        });
        findViewById(R.id.BTN_BindAccount).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Garvitia.bindAccountStatic(UserSettingActivity.this);
            }
        });
        findViewById(R.id.BTN_CustomerSupport).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Garvitia.openCSStatic(UserSettingActivity.this);
            }
        });
        findViewById(R.id.BTN_GameEvent).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Garvitia.openEventStatic(UserSettingActivity.this);
            }
        });
    }

    public static void startActivity(Activity activity, BoilerplateMain data) {
        Intent intent = new Intent(activity, UserSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK puts the menu in a new task, whichever activity is passed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
