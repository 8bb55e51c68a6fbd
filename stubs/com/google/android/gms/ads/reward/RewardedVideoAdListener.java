// Stand-in for Google Mobile Ads (AdMob): com.google.android.gms.ads.reward.RewardedVideoAdListener
// (only the callbacks this project uses).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
