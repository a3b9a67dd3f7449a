/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.reward.RewardItem;

/**
 * A rewarded ad. A load answers on the main thread after the call returns, always as loaded then
 * cached. Showing a ready ad plays it through at once; the stand-in has no screen of its own, so
 * it does not use the activity.
 */
public class GMRewardAd {
    private GMRewardedAdListener mListener;
    private boolean mReady;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    /**
     * Shows a ready ad: onRewardedAdShow, onVideoComplete, onRewardVerify, onRewardedAdClosed. The
     * ad is not ready afterwards. The listener is read once, so a callback that starts another
     * load does not change this sequence.
     */
    public void showRewardAd(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        GMRewardedAdListener listener = mListener;
        listener.onRewardedAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(new RewardItem());
        listener.onRewardedAdClosed();
    }

    public boolean isReady() {
        return mReady;
    }
}
