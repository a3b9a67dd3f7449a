package com.lanrinex.whiteboard.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * Loads a full-screen interstitial ad. The caller sets the show listener on
 * getGMInterstitialFullAd() and shows it once the load callback reports it cached.
 */
public class AdInterstitialFullManager {
    private static final String TAG = "AdInterstitialFullManager";

    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mLoadCallback;
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback callback) {
        mActivity = activity;
        mLoadCallback = callback;
    }

    /**
     * Each call replaces the ad object with a new one and loads it.
     */
    public void loadAdWithCallback(String adUnitId) {
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mGMInterstitialFullAd.loadAd(mLoadCallback);
    }

    /**
     * Null before loadAdWithCallback.
     */
    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /**
     * Logs what the SDK reports about the ad just shown. Call after loadAdWithCallback.
     */
    public void printSHowAdInfo() {
        Log.d(TAG, "show: adUnitId=" + mGMInterstitialFullAd.getAdUnitId()
                + ", ready=" + mGMInterstitialFullAd.isReady());
    }
}
