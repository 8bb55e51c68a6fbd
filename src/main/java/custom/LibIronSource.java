/*
 * ironSource is driven through its static API. init(Activity) registers both ad formats with the
 * app key from resources, and onResume/onPause pass the host activity's lifecycle on to the SDK.
 * The two formats differ in timing. A rewarded video is checked for availability at once and, if
 * ready, shown in the same call. An interstitial is requested with loadInterstitial, and its
 * listener shows it when the SDK says it is ready. Listeners are set on the SDK itself, so each
 * call sets a fresh one.
 */
package custom;

import android.app.Activity;

import com.garvitia.android.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * ironSource ads. init(Activity) starts the SDK (the server config's ads_adnetwork "ironsrc") and
 * marks it started in CfgIsdk.isInitIronsource, which lets vendors with is_ads pay with an ad.
 * Shows report through AdsReport_; with an AdsIsReady instead of a callback an ad is only loaded
 * and its readiness told.
 */
public class LibIronSource {
    public AdsReport AdsReport_ = AdsReport.init();

    public static LibIronSource init() {
        return new LibIronSource();
    }

    public void init(Activity activity) {
        IronSource.init(activity, activity.getString(R.string.ironsource_app_key), IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
        // Set right after IronSource.init returns, so it records that init was called, not that
        // any ad is available.
        CfgIsdk.isInitIronsource = "1";
    }

    public void rewardedVideo(final Activity activity, final InterfaceCallbackSdkAds callback, AdsIsReady adsIsReady) {
        // Probe mode answers at once from isRewardedVideoAvailable and returns before any listener
        // is set, so nothing is shown or reported.
        if (adsIsReady != null) {
            adsIsReady.InterfaceCallbackAdsIsReady_.isAdsReady(IronSource.isRewardedVideoAvailable());
            return;
        }
        // With no video ready, the call reports failed immediately and never sets a listener or
        // calls show.
        if (!IronSource.isRewardedVideoAvailable()) {
            AdsReport_.failed(activity, callback, "ads_rewardedvideo");
            return;
        }
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            // A fresh listener per call, so this flag starts false every time. Only
            // onRewardedVideoAdRewarded sets it.
            boolean rewarded = false;

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                CfgIsdk.LogCfgIsdk("LibIronSource rewarded " + placement);
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A reward received before the close gives shown; a close without one gives
                // failed.
                if (rewarded) {
                    AdsReport_.shown(activity, callback, "ads_rewardedvideo");
                } else {
                    AdsReport_.failed(activity, callback, "ads_rewardedvideo");
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                CfgIsdk.LogCfgIsdk("LibIronSource show failed " + error);
                // A failed show reports failed under the same key as an unrewarded close.
                AdsReport_.failed(activity, callback, "ads_rewardedvideo");
            }
        });
        // Shown only after the listener is set, so its reward and close events reach this call's
        // callback.
        IronSource.showRewardedVideo();
    }

    public void interstitial(final Activity activity, final InterfaceCallbackSdkAds callback, final AdsIsReady adsIsReady) {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // In probe mode a loaded interstitial is only reported ready and not shown, so no
                // close or shown report follows.
                if (adsIsReady != null) {
                    adsIsReady.InterfaceCallbackAdsIsReady_.isAdsReady(true);
                } else {
                    IronSource.showInterstitial();
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                CfgIsdk.LogCfgIsdk("LibIronSource load failed " + error);
                if (adsIsReady != null) {
                    adsIsReady.InterfaceCallbackAdsIsReady_.isAdsReady(false);
                } else {
                    AdsReport_.failed(activity, callback, "ads_interstitial");
                }
            }

            @Override
            public void onInterstitialAdClosed() {
                // Every close counts as shown, because interstitials have no reward step.
                AdsReport_.shown(activity, callback, "ads_interstitial");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                CfgIsdk.LogCfgIsdk("LibIronSource show failed " + error);
                AdsReport_.failed(activity, callback, "ads_interstitial");
            }
        });
        // The outcome arrives on onInterstitialAdReady or onInterstitialAdLoadFailed set just
        // above.
        IronSource.loadInterstitial();
    }

    /**
     * Passes the host activity's resume on to the SDK; meant to be called from that activity's
     * onResume, paired with onPause below.
     */
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }
}
