/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast helper.
 */
public class TToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
