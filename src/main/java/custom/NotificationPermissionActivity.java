package custom;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvitia.android.R;

/**
 * Asks the user to allow notifications, when the config answer asks for it. Closing it sets
 * CfgIsdk.isBackNotificationPermissionActivity, so it is not shown again in this run.
 */
public class NotificationPermissionActivity extends Activity {

    public static void startActivity(Activity host) {
        host.startActivity(new Intent(host, NotificationPermissionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        ((TextView) findViewById(R.id.popup_text)).setText(R.string.notification_permission_message);
        findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    @Override
    public void onBackPressed() {
        CfgIsdk.isBackNotificationPermissionActivity = true;
        super.onBackPressed();
    }
}
