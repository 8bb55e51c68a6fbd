// Stand-in for Google Mobile Ads (AdMob): com.google.android.gms.ads.MobileAds. Only the members
// this project calls. No ad network is reached: after initialize, ads load at once; a shown ad is
// kept in SHOWN for reading (and logged) and its listener hears the result on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {
    /** The ads shown, in order: "rewarded_video" or "interstitial". */
    public static final List<String> SHOWN = new ArrayList<>();

    private static boolean initialized = false;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static void shown(String ad) {
        SHOWN.add(ad);
        Log.i("MobileAds", "showing " + ad);
    }

    /** Nothing loads before initialize. */
    public static boolean canLoad() {
        return initialized;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
