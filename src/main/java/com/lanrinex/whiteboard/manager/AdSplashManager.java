package com.lanrinex.whiteboard.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

/**
 * Loads a splash ad. Set the load callback and the show listener before loadSplashAd; the caller
 * shows the ad through getSplashAd() once the load succeeds.
 */
public class AdSplashManager {
    private static final String TAG = "AdSplashManager";

    private final Activity mActivity;
    private GMSplashAdLoadCallback mLoadCallback;
    private GMSplashAdListener mAdListener;
    private GMSplashAd mSplashAd;

    public AdSplashManager(Activity activity, boolean option) {
        mActivity = activity;
    }

    public void setGMSplashAdLoadCallback(GMSplashAdLoadCallback callback) {
        mLoadCallback = callback;
    }

    public void setGMSplashAdListener(GMSplashAdListener listener) {
        mAdListener = listener;
    }

    public void loadSplashAd(String adUnitId) {
        mSplashAd = new GMSplashAd(mActivity, adUnitId);
        mSplashAd.setAdSplashListener(mAdListener);
        mSplashAd.loadAd(mLoadCallback);
    }

    /**
     * Null before loadSplashAd.
     */
    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }
}
