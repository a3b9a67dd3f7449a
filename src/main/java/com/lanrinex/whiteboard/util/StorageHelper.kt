package com.lanrinex.whiteboard.util

import android.content.Context
import android.os.Environment
import java.io.File

object StorageHelper {

    /** Absolute path of the public DCIM/Camera folder, created when missing. */
    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    fun getCameraPath(context: Context?): String {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
