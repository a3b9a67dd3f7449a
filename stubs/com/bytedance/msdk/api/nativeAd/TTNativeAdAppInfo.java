/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.nativeAd;

/**
 * Details of the app a download ad promotes.
 */
public abstract class TTNativeAdAppInfo {

    public abstract String getAppName();

    public abstract String getAuthorName();

    public abstract long getPackageSizeBytes();

    public abstract String getPermissionsUrl();

    public abstract String getPrivacyAgreement();

    public abstract String getVersionName();
}
