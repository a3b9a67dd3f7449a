package com.lanrinex.whiteboard.manager.preload;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * Keeps one rewarded ad loaded ahead of time. Creating the manager starts the first load; callers
 * start the next one with loadAd(), usually from onRewardedAdShow. The activity may be null.
 */
public class PreLoadRewardManager {
    private static final String TAG = "PreLoadRewardManager";

    private final Activity mActivity;
    private final String mAdUnitId;
    private final GMRewardedAdLoadCallback mLoadCallback;
    private GMRewardAd mGMRewardAd;

    public PreLoadRewardManager(Activity activity, String adUnitId, int option,
                                GMRewardedAdLoadCallback loadCallback) {
        mActivity = activity;
        mAdUnitId = adUnitId;
        mLoadCallback = loadCallback;
        loadAd();
    }

    /**
     * Loads a new ad object. An ad being shown when this is called finishes with its own listener.
     */
    public void loadAd() {
        mGMRewardAd = new GMRewardAd(mActivity, mAdUnitId);
        mGMRewardAd.loadAd(mLoadCallback);
    }

    /**
     * True from the answer of the latest load until that ad is shown.
     */
    public boolean isReady() {
        return mGMRewardAd.isReady();
    }

    /**
     * Shows the ad with the first listener if it is ready; otherwise does nothing. The play-again
     * listener is not used.
     */
    public void show(Activity activity, GMRewardedAdListener listener,
                     GMRewardedAdListener playAgainListener) {
        if (!isReady()) {
            return;
        }
        mGMRewardAd.setRewardAdListener(listener);
        mGMRewardAd.showRewardAd(activity);
    }
}
