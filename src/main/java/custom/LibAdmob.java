/*
 * AdMob rewarded video and interstitial ads follow the same pattern: each call sets a listener,
 * then starts a load, and every outcome arrives later on that listener. The adsIsReady argument
 * picks the mode. When it is non-null, the load is only a readiness probe that answers true or
 * false and shows nothing. When it is null, the ad is shown as soon as it loads and its end is
 * reported through AdsReport_ under the key "ads_rewardedvideo" or "ads_interstitial". Both
 * formats share AdsReport_.
 */
package custom;

import android.app.Activity;
import android.app.Application;

import com.garvitia.android.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMob ads. initAdmob starts the SDK (the server config's ads_adnetwork "admob"). Each show loads
 * an ad and shows it once loaded, reporting through AdsReport_; with an AdsIsReady instead of a
 * callback the ad is only loaded and its readiness told.
 */
public class LibAdmob {
    /**
     * One report object per LibAdmob, shared by every listener this instance creates; each format
     * passes its own key.
     */
    public AdsReport AdsReport_ = AdsReport.init();

    public static LibAdmob init() {
        return new LibAdmob();
    }

    public void initAdmob(Application application) {
        MobileAds.initialize(application);
    }

    /**
     * Each call sets a new listener on the instance from getRewardedVideoAdInstance before
     * loading, so the listener set by the latest call is the one that hears this load.
     */
    public void rewardedVideo(final Activity activity, final InterfaceCallbackSdkAds callback, final AdsIsReady adsIsReady) {
        final RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            // Per-listener flag, starting at false for every call. onRewarded sets it and the
            // close handler reads it.
            boolean rewarded = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                // In probe mode the loaded ad is only reported ready and never shown, so no close
                // and no shown or failed report follow from this load.
                if (adsIsReady != null) {
                    adsIsReady.InterfaceCallbackAdsIsReady_.isAdsReady(true);
                } else {
                    rewardedVideoAd.show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                CfgIsdk.LogCfgIsdk("LibAdmob rewarded " + rewardItem);
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A close is the only way to a shown report. Reward then close gives shown; a
                // close before any reward gives failed.
                if (rewarded) {
                    AdsReport_.shown(activity, callback, "ads_rewardedvideo");
                } else {
                    AdsReport_.failed(activity, callback, "ads_rewardedvideo");
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                CfgIsdk.LogCfgIsdk("LibAdmob rewarded video failed to load " + errorCode);
                // A load failure answers false in probe mode; in show mode it is reported as
                // failed under the same key a close would use.
                if (adsIsReady != null) {
                    adsIsReady.InterfaceCallbackAdsIsReady_.isAdsReady(false);
                } else {
                    AdsReport_.failed(activity, callback, "ads_rewardedvideo");
                }
            }
        });
        // The unit id comes from the app's string resources. The load starts only after the
        // listener above is in place.
        rewardedVideoAd.loadAd(activity.getString(R.string.admob_rewarded_video_unit_id), new AdRequest.Builder().build());
    }

    public void interstitial(final Activity activity, final InterfaceCallbackSdkAds callback, final AdsIsReady adsIsReady) {
        // Unlike the rewarded path, each call makes its own InterstitialAd bound to this activity,
        // with the unit id from resources.
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adsIsReady != null) {
                    adsIsReady.InterfaceCallbackAdsIsReady_.isAdsReady(true);
                } else {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                CfgIsdk.LogCfgIsdk("LibAdmob interstitial failed to load " + errorCode);
                if (adsIsReady != null) {
                    adsIsReady.InterfaceCallbackAdsIsReady_.isAdsReady(false);
                } else {
                    AdsReport_.failed(activity, callback, "ads_interstitial");
                }
            }

            @Override
            public void onAdClosed() {
                // Every close counts as shown, because interstitials have no reward step to check.
                AdsReport_.shown(activity, callback, "ads_interstitial");
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
