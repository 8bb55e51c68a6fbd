/*
 * Keeps one overlay button on screen while the service is started. CfgIsdk.showFloatingAction
 * starts the service once overlay permission is granted. onStartCommand then adds the view to the
 * window manager, and onDestroy removes it when CfgIsdk.stopService_floating stops the service on
 * pause. mFloatingView is the state shared between these calls, and its null check keeps repeated
 * starts from adding a second button.
 */
package custom;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

/**
 * The floating button drawn over other apps (f_floating_service): shown while the service runs,
 * it opens customer service when tapped.
 */
public class FloatingActionService extends Service {
    private WindowManager mWindowManager;
    private View mFloatingView;

    /** May be called from any thread. */
    public static void showFloatingAction_service(Activity activity) {
        activity.startService(new Intent(activity, FloatingActionService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each resume calls startService again, and this check keeps those repeat starts from
        // adding another view.
        if (mFloatingView == null) {
            mFloatingView = LayoutInflater.from(this).inflate(R.layout.floating_service_layout, null);
            mFloatingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Garvitia.openCSStatic(FloatingActionService.this);
                }
            });
            // TYPE_APPLICATION_OVERLAY is the overlay window type from Android 8.0 (API 26) on,
            // and older versions take TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            // FLAG_NOT_FOCUSABLE leaves key input and the keyboard with the app underneath, and
            // the gravity puts the button in the top-left corner.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mWindowManager.addView(mFloatingView, params);
        }
        // The system does not recreate the service after killing it, so only a later
        // showFloatingAction call brings the button back.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clearing the field lets a later start inflate and add the view anew.
        if (mFloatingView != null) {
            mWindowManager.removeView(mFloatingView);
            mFloatingView = null;
        }
        super.onDestroy();
    }
}
