package com.lanrinex.whiteboard.util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

object PhotosHelper {

    /** Has the media scanner index [file], so a saved picture appears in the gallery. */
    fun refreshSystemPhoto(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
