package com.lanrinex.whiteboard.manager;

/**
 * The ad unit ids the app requests, one per ad kind. A Java class, so Kotlin can read each id both
 * as a property (rewardId) and through its getter (getRewardId()).
 */
public class AdManagerData {
    private final String splashId;
    private final String rewardId;
    private final String interstitialFullId;

    public AdManagerData(String splashId, String rewardId, String interstitialFullId) {
        this.splashId = splashId;
        this.rewardId = rewardId;
        this.interstitialFullId = interstitialFullId;
    }

    public String getSplashId() {
        return splashId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getInterstitialFullId() {
        return interstitialFullId;
    }
}
