/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;

/**
 * App details of a native ad. The stand-in's ads carry none.
 */
public abstract class GMNativeAdAppInfo extends TTNativeAdAppInfo {
}
