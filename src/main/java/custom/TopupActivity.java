package custom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Payment;

/**
 * Hosts ChooseVendorViewController in activity mode for Garvitia.topup (f_topup_activity). The
 * order comes in the intent, from the a* fields of Garvitia's BoilerplateMain. The result goes,
 * once, to Garvitia.TopupListener_ and to InterfaceActivityRemote_.onTopupCompleteSdk: 1 when the
 * controller reports a completed top-up, -1 when the screen closes without one.
 */
public class TopupActivity extends Activity {
    NavigationController nav;
    ChooseVendorViewController viewController;
    boolean isReported = false;

    public static void startActivity(Activity activity, BoilerplateMain data) {
        activity.startActivity(intent(activity, data));
    }

    /**
     * Used by Garvitia.topup_process when the vendors loaded there are more than one. The screen
     * loads them again for the same goods, as pushing the controller always does, and shows them
     * as a grid.
     */
    public static void startActivityMultiplepayment(Activity activity, BoilerplateMain data) {
        activity.startActivity(intent(activity, data));
    }

    private static Intent intent(Activity activity, BoilerplateMain data) {
        data.TopupActivity_set();
        Intent intent = new Intent(activity, TopupActivity.class);
        intent.putExtra("aOrderId", data.aOrderId);
        intent.putExtra("aServerId", data.aServerId);
        intent.putExtra("aServerName", data.aServerName);
        intent.putExtra("aCharacterLevel", data.aCharacterLevel);
        intent.putExtra("aCharacterId", data.aCharacterId);
        intent.putExtra("aCharacterName", data.aCharacterName);
        intent.putExtra("aGoodsId", data.aGoodsId);
        intent.putExtra("aGoodsName", data.aGoodsName);
        intent.putExtra("aCustomParameters", data.aCustomParameters);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (CfgIsdk.f_landscape_only)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_topup);

        Intent intent = getIntent();
        viewController = new ChooseVendorViewController(this);
        viewController.is_activity_mode = true;
        viewController.TopupActivity_ = this;
        viewController.BoilerplateMain_ = BoilerplateMain.init();
        viewController.BoilerplateMain_.sGameOrderId = intent.getStringExtra("aOrderId");
        viewController.BoilerplateMain_.sServerId = intent.getStringExtra("aServerId");
        viewController.BoilerplateMain_.sServerName = intent.getStringExtra("aServerName");
        viewController.BoilerplateMain_.sCharacterId = intent.getStringExtra("aCharacterId");
        viewController.BoilerplateMain_.sInGameName = intent.getStringExtra("aCharacterName");
        viewController.BoilerplateMain_.sGoodsName = intent.getStringExtra("aGoodsName");
        viewController.setTopupListener(new TopupListener() {
            @Override
            public void onTopupComplete(int errorCode, Payment payment) {
                topupComplete(errorCode, payment);
            }
        });
        viewController.setOrderId(intent.getStringExtra("aOrderId"));
        viewController.setServerId(intent.getStringExtra("aServerId"));
        viewController.setServerName(intent.getStringExtra("aServerName"));
        viewController.setCharacterLevel(intent.getStringExtra("aCharacterLevel"));
        viewController.setCharacterId(intent.getStringExtra("aCharacterId"));
        viewController.setCharacterName(intent.getStringExtra("aCharacterName"));
        viewController.setGoodsId(intent.getStringExtra("aGoodsId"));
        viewController.setGoodsName(intent.getStringExtra("aGoodsName"));
        viewController.setCustomParameters(intent.getStringExtra("aCustomParameters"));
        viewController.init();

        nav = new NavigationController(this);
        nav.pushViewController(viewController);
    }

    /**
     * With f_topup_activity_close the controller asks for the screen to close once a result has
     * been shown in another activity (an alert) and this one comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (viewController.onResume_remoteActivity) {
            onBackPressed();
        }
    }

    /** Closing without a completed top-up reports -1. */
    @Override
    public void onBackPressed() {
        topupComplete(-1, null);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        nav.onConfigurationChanged(newConfig);
    }

    void topupComplete(int errorCode, Payment payment) {
        if (isReported) {
            return;
        }
        isReported = true;
        CfgIsdk.LogCfgIsdk("TopupActivity topupComplete " + errorCode);
        if (Garvitia.TopupListener_ != null) {
            Garvitia.TopupListener_.onTopupComplete(errorCode, payment);
        }
        if (Garvitia.InterfaceActivityRemote_ != null) {
            Garvitia.InterfaceActivityRemote_.onTopupCompleteSdk(errorCode, payment);
        }
        if (errorCode == 1) {
            finish();
        }
    }
}
