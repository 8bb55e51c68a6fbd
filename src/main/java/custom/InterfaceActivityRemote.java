package custom;

import android.content.Intent;
import android.content.res.Configuration;

import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

/**
 * The host that the SDK's screens report to (Garvitia.InterfaceActivityRemote_): login and top-up
 * results, and the host's lifecycle events.
 */
public interface InterfaceActivityRemote {
    void onAuthenticatedSdk(int statusCode, Account data);
    void onTopupCompleteSdk(int statusCode, Payment data);
    void onActivityResultSdk(int requestCode, int resultCode, Intent data);
    void onBackPressedSdk();
    void onStartSdk();
    void onStopSdk();
    void onDestroySdk();
    void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults);
    void onConfigurationChangedSdk(Configuration newConfig);
}
