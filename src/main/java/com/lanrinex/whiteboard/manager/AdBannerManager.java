package com.lanrinex.whiteboard.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;

/**
 * Loads a banner ad. The banner listener and the native-to-banner listener may be null; they are
 * handed to each new ad object as given here.
 */
public class AdBannerManager {
    private static final String TAG = "AdBannerManager";

    private final Activity mActivity;
    private final GMBannerAdLoadCallback mLoadCallback;
    private final GMBannerAdListener mAdListener;
    private final GMNativeToBannerListener mNativeToBannerListener;
    private GMBannerAd mBannerAd;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback,
                           GMBannerAdListener adListener, GMNativeToBannerListener nativeToBannerListener) {
        mActivity = activity;
        mLoadCallback = loadCallback;
        mAdListener = adListener;
        mNativeToBannerListener = nativeToBannerListener;
    }

    /**
     * Each call replaces the ad object with a new one and loads it.
     */
    public void loadAdWithCallback(String adUnitId) {
        mBannerAd = new GMBannerAd(mActivity, adUnitId);
        mBannerAd.setAdBannerListener(mAdListener);
        mBannerAd.setNativeToBannerListener(mNativeToBannerListener);
        mBannerAd.loadAd(mLoadCallback);
    }

    /**
     * Null before loadAdWithCallback.
     */
    public GMBannerAd getBannerAd() {
        return mBannerAd;
    }

    /**
     * Logs what the SDK reports after a successful load.
     */
    public void printLoadAdInfo() {
        printAdInfo("load");
    }

    /**
     * Logs what the SDK reports after a failed load.
     */
    public void printLoadFailAdnInfo() {
        printAdInfo("load fail");
    }

    /**
     * Logs what the SDK reports once the banner is shown.
     */
    public void printShowAdInfo() {
        printAdInfo("show");
    }

    private void printAdInfo(String event) {
        Log.d(TAG, event + ": adUnitId=" + mBannerAd.getAdUnitId() + ", ready=" + mBannerAd.isReady());
    }
}
