package custom;

import android.app.Activity;

/**
 * UPLTV ads (ads_adnetwork "upltv"). Nothing in the SDK starts the UPLTV SDK (the config only
 * stores the network's name), so no UPLTV ad is ever ready: a show reports that no ad is available.
 */
public class LibUpltv {
    public AdsReport AdsReport_ = AdsReport.init();

    public static LibUpltv init() {
        return new LibUpltv();
    }

    public void rewardedVideo(Activity activity) {
        AdsReport_.failed(activity, null, "ads_rewardedvideo");
    }

    public void interstitial(Activity activity) {
        AdsReport_.failed(activity, null, "ads_interstitial");
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
