// Stand-in for Google Mobile Ads (AdMob): com.google.android.gms.ads.InterstitialAd. Loads at once
// after MobileAds.initialize; show "plays" it and reports the close.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps the ad unit id and takes a context but uses neither, and posts the close right after show
 * instead of waiting for the user.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.post(new Runnable() {
            public void run() {
                if (MobileAds.canLoad()) {
                    loaded = true;
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        MobileAds.shown("interstitial");
        MobileAds.post(new Runnable() {
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
