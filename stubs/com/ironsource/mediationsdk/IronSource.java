// Stand-in for the ironSource mediation SDK: com.ironsource.mediationsdk.IronSource. Only the
// members this project calls. No ad network is reached: once init has run, a rewarded video is
// available and an interstitial loads; showing one "plays" it at once (it is kept in SHOWN for
// reading, and logged), then the listener hears the reward and the close, on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates ironSource ad loading and showing with no network: onResume and onPause do nothing,
 * init ignores the app key and ad units, and a rewarded video stays available after every show
 * without reloading, while an interstitial must be loaded again. Init only reports availability to
 * a rewarded video listener set before its posted callback runs.
 */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    /** The ads shown, in order: "rewarded_video" or "interstitial". */
    public static final List<String> SHOWN = new ArrayList<>();

    private static boolean initialized = false;
    private static boolean interstitialReady = false;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
        post(new Runnable() {
            public void run() {
                if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return initialized;
    }

    public static void showRewardedVideo() {
        if (!initialized) {
            post(new Runnable() {
                public void run() {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"));
                }
            });
            return;
        }
        shown("rewarded_video");
        post(new Runnable() {
            public void run() {
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo", "Virtual Item", 1));
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
        });
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            public void run() {
                if (initialized) {
                    interstitialReady = true;
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(510, "Load Fail - not initialized"));
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            post(new Runnable() {
                public void run() {
                    interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"));
                }
            });
            return;
        }
        interstitialReady = false;
        shown("interstitial");
        post(new Runnable() {
            public void run() {
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    private static void shown(String ad) {
        SHOWN.add(ad);
        Log.i("IronSource", "showing " + ad);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
