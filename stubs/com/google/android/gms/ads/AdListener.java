// Stand-in for Google Mobile Ads (AdMob): com.google.android.gms.ads.AdListener (the callbacks this
// project uses).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
