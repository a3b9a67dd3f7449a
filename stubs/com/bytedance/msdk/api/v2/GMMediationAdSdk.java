/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

/**
 * SDK entry point. The stand-in serves its ads without any setup, so initializing only logs.
 */
public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";

    public static void initialize(Context context) {
        Log.d(TAG, "initialize: ad SDK stand-in, no real ads are served");
    }
}
