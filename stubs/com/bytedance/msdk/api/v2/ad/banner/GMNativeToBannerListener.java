/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

/**
 * Builds a banner view from a native ad.
 */
public interface GMNativeToBannerListener {

    View getGMBannerViewFromNativeAd(GMNativeAdInfo adInfo);
}
