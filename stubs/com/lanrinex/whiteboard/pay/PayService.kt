/*
 * Stand-in for a billing/payment service, which is not rebuilt here. It always answers unpaid, so
 * no purchase ever completes and membership is never granted.
 */
package com.lanrinex.whiteboard.pay

import android.app.Activity
import android.os.Handler
import android.os.Looper

object PayService {

    /**
     * Answers [callback] with false (unpaid), posted to the main thread.
     */
    fun pay(activity: Activity, callback: (paid: Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(false) }
    }
}
