package custom;

import android.app.Activity;

/**
 * TradPlus ads (ads_adnetwork "tradplus"). Nothing in the SDK starts the TradPlus SDK (the config
 * only stores the network's name), so no TradPlus ad is ever ready: a show reports that no ad is
 * available, and there is no SDK to pass lifecycle events to.
 */
public class LibTradplus {
    AdsReport AdsReport_ = AdsReport.init();

    public static LibTradplus init() {
        return new LibTradplus();
    }

    public void rewardedVideo(Activity activity) {
        AdsReport_.failed(activity, null, "ads_rewardedvideo");
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
