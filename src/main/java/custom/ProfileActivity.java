/*
 * The UI is built in code on top of the layout. onCreate creates a ProfileViewController, sets
 * itself as the controller's InterfaceExit before calling init, and pushes the controller onto a
 * new NavigationController. startActivity ignores its BoilerplateMain argument.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.R;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.ProfileViewController;

/**
 * Hosts a ProfileViewController inside a NavigationController, as WebviewActivity does for web
 * pages. The controller's close button ends the activity through InterfaceExit.
 */
public class ProfileActivity extends Activity implements InterfaceExit {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CfgIsdk.screenorientation(this);
        setContentView(R.layout.activity_login);

        ProfileViewController viewController = new ProfileViewController(this);
        viewController.InterfaceExit_ = this;
        viewController.init();
        new NavigationController(this).pushViewController(viewController);
    }

    public static void startActivity(Context context, BoilerplateMain data) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // NEW_TASK lets this start from any Context, not only from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onExitActivity() {
        finish();
    }
}
