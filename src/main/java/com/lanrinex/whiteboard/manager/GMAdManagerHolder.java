package com.lanrinex.whiteboard.manager;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Holds the ad settings and initializes the ad SDK once per process.
 */
public class GMAdManagerHolder {
    /**
     * Set when the class loads, so screens that did not pass through the splash can read it.
     */
    public static final AdManagerData adManagerData = new AdManagerData(
            "YOUR_SPLASH_AD_UNIT_ID",
            "YOUR_REWARD_AD_UNIT_ID",
            "YOUR_INTERSTITIAL_FULL_AD_UNIT_ID");

    private static boolean sInit;

    /**
     * Later calls do nothing.
     */
    public static void init(Context context) {
        if (sInit) {
            return;
        }
        GMMediationAdSdk.initialize(context);
        sInit = true;
    }
}
