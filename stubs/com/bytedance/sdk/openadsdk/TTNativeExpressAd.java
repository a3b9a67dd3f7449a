/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Used only as a field type.
 */
public interface TTNativeExpressAd {
}
