package com.lanrinex.whiteboard.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object RequestPermission {
    private const val REQUEST_CODE_STORAGE = 100

    /**
     * True when writing to external storage is granted. Otherwise asks for it and returns false;
     * the user saves again after granting.
     */
    fun checkPermission(activity: Activity): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE_STORAGE)
        return false
    }
}
