// Stand-in for Google Mobile Ads (AdMob): com.google.android.gms.ads.reward.RewardItem (an interface
// in the real SDK, a class here).
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
