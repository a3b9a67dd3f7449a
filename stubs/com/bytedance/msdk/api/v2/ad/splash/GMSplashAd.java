/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A splash ad. A load answers on the main thread after the call returns, always with success.
 * Showing a ready ad puts a plain view in the container and plays it through at once.
 */
public class GMSplashAd {
    private final Activity mActivity;
    private GMSplashAdListener mListener;
    private boolean mReady;

    public GMSplashAd(Activity activity, String adUnitId) {
        mActivity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMSplashAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    /**
     * Shows a ready ad: onAdShow, then onAdDismiss. The ad is not ready afterwards.
     */
    public void showAd(ViewGroup container) {
        if (!mReady) {
            return;
        }
        mReady = false;
        container.addView(new View(mActivity));
        mListener.onAdShow();
        mListener.onAdDismiss();
    }
}
