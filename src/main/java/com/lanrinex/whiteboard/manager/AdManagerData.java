package com.lanrinex.whiteboard.manager;

/**
 * The ad unit ids the app requests, one per ad kind. A Java class, so Kotlin can read each id both
 * as a property (rewardId) and through its getter (getRewardId()).
 */
public class AdManagerData {
    private final String splashId;
    private final String rewardId;
    private final String interstitialFullId;
    private final String bannerId;

    public AdManagerData(String splashId, String rewardId, String interstitialFullId, String bannerId) {
        this.splashId = splashId;
        this.rewardId = rewardId;
        this.interstitialFullId = interstitialFullId;
        this.bannerId = bannerId;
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

    public String getBannerId() {
        return bannerId;
    }
}
