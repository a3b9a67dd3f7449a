/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen interstitial ad. A load answers on the main thread after the call returns, always
 * as loaded then cached. Showing a ready ad plays it through at once; the stand-in has no screen
 * of its own, so it does not use the activity.
 */
public class GMInterstitialFullAd {
    private final String mAdUnitId;
    private GMInterstitialFullAdListener mListener;
    private boolean mReady;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    /**
     * Shows a ready ad: onInterstitialFullShow, then onInterstitialFullClosed. The ad is not ready
     * afterwards.
     */
    public void showAd(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        GMInterstitialFullAdListener listener = mListener;
        listener.onInterstitialFullShow();
        listener.onInterstitialFullClosed();
    }

    public boolean isReady() {
        return mReady;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }
}
