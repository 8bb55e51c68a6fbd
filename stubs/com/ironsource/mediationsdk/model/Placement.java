// Stand-in for the ironSource mediation SDK: com.ironsource.mediationsdk.model.Placement.
package com.ironsource.mediationsdk.model;

/**
 * Gives only toString, lacking the library's getters for placement name, reward name and amount.
 */
public class Placement {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return placementName + ": " + rewardAmount + " " + rewardName;
    }
}
