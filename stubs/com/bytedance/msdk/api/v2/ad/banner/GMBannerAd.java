/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

/**
 * A banner ad. A load answers on the main thread after the call returns, always with success.
 * The banner view is the one the native-to-banner listener builds from a stand-in native ad, or a
 * plain view when there is no such listener. The ad counts as shown, and is no longer ready, once
 * that view is attached to a window.
 */
public class GMBannerAd {
    private final Activity mActivity;
    private final String mAdUnitId;
    private GMBannerAdListener mAdListener;
    private GMNativeToBannerListener mNativeToBannerListener;
    private boolean mReady;
    private View mBannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        mAdListener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        mNativeToBannerListener = listener;
    }

    public void loadAd(GMBannerAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            mReady = true;
            callback.onAdLoaded();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Builds the view on the first call and returns the same view afterwards. It may be null when
     * the native-to-banner listener builds none.
     */
    public View getBannerView() {
        if (mBannerView == null) {
            mBannerView = mNativeToBannerListener != null
                    ? mNativeToBannerListener.getGMBannerViewFromNativeAd(new StandInNativeAd())
                    : new View(mActivity);
            if (mBannerView != null) {
                mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        mReady = false;
                        if (mAdListener != null) {
                            mAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
        return mBannerView;
    }

    public void destroy() {
        mReady = false;
        mBannerView = null;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * The native ad behind the banner view: large-image mode, plain texts, no URLs, download
     * interaction, no dislike and no app info.
     */
    private class StandInNativeAd implements GMNativeAdInfo {

        @Override
        public int getAdImageMode() {
            return 3;
        }

        @Override
        public String getImageUrl() {
            return null;
        }

        @Override
        public List<String> getImageList() {
            return null;
        }

        @Override
        public String getTitle() {
            return "Stand-in ad";
        }

        @Override
        public String getDescription() {
            return "Placeholder from the ad SDK stand-in";
        }

        @Override
        public String getSource() {
            return "Ad SDK stand-in";
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getActionText() {
            return null;
        }

        @Override
        public int getInteractionType() {
            return 4;
        }

        @Override
        public boolean hasDislike() {
            return false;
        }

        @Override
        public GMAdDislike getDislikeDialog(Activity activity) {
            return null;
        }

        @Override
        public GMNativeAdAppInfo getNativeAdAppInfo() {
            return null;
        }

        @Override
        public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                                 List<View> creativeViews, GMViewBinder viewBinder) {
        }
    }
}
