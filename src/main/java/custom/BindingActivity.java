/*
 * Can be started from any Context in a new task. onCreate builds a title-less full-screen window,
 * pushes a ChooseBindAccountViewController onto a NavigationController, and registers this
 * activity as the controller's exit handler. Closing goes through onExitActivity, which posts
 * onBackPressed rather than calling it directly.
 */
package custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;
import com.garvitia.android.controller.ChooseBindAccountViewController;
import com.garvitia.android.controller.NavigationController;

/**
 * Activity host of the bind-account chooser (Garvitia.bindAccountStatic): the
 * ChooseBindAccountViewController in a NavigationController, flagged with this class's name; its
 * close button closes this activity.
 */
public class BindingActivity extends android.app.Activity implements InterfaceExit {

    public static String getClassName_() {
        // A fixed literal rather than the runtime class name, so the flag stays the same even if
        // the class is renamed.
        return "BindingActivity";
    }

    public static void startActivity(Context context, BoilerplateMain BoilerplateMain_) {
        Intent intent = new Intent(context, BindingActivity.class);
        // Needed when context is not an Activity; without this flag, starting an activity from
        // such a context throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_binding);

        NavigationController navigationController = new NavigationController(this);
        ChooseBindAccountViewController viewController = new ChooseBindAccountViewController(this);
        // flag and InterfaceExit_ are set before init, so both are in place when init runs.
        viewController.flag = getClassName_();
        viewController.InterfaceExit_ = this;
        viewController.init();
        navigationController.pushViewController(viewController);
    }

    @Override
    public void onExitActivity() {
        // The Handler uses the current thread's looper, so onBackPressed runs in a later message,
        // after the controller's own handling of the close has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }
}
