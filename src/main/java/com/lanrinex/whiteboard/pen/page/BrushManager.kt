package com.lanrinex.whiteboard.pen.page

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.lanrinex.whiteboard.R

/**
 * The brushes and the default brush configuration. The texture of the last brush sent to the
 * renderer is kept, so it is decoded again only when another brush is chosen.
 */
object BrushManager {
    private const val TAG = "BrushManager"

    /** All brushes; the default brush, id "1", comes first. Also the BrushAdapter's data. */
    val brushList: MutableList<BrushRes> = mutableListOf(
        BrushRes("1", R.drawable.brush_1, true),
        BrushRes("2", R.drawable.brush_2, true),
        BrushRes("3", R.drawable.brush_3, false),
        BrushRes("4", R.drawable.brush_4, false)
    )

    private var cachedId: String? = null
    private var cachedBitmap: Bitmap? = null

    /** A new config on every call: brush "1", width 10, drawing (not erasing), black. */
    fun getDefaultBrushInfoConfig(): BrushInfoConfig = BrushInfoConfig(res = brushList[0])

    /**
     * Picks the brush whose texture is to be (re)sent for [info]: its res, or the default brush
     * when it has none. [lastId] is the brush the screen had before; whether the texture must be
     * decoded again is decided in getBrushBitmap against the last decoded brush.
     */
    fun isAgainSetTexture(lastId: String?, info: BrushInfoConfig): BrushRes {
        val res = info.res ?: brushList[0]
        if (lastId != res.id) Log.d(TAG, "brush $lastId -> ${res.id}")
        return res
    }

    /** The texture of [brush], decoded only when it differs from the last decoded brush. */
    fun getBrushBitmap(resources: Resources, brush: BrushRes): Bitmap? {
        if (brush.id != cachedId || cachedBitmap == null) {
            cachedBitmap = BitmapFactory.decodeResource(resources, brush.resBrush)
            cachedId = brush.id
        }
        return cachedBitmap
    }
}
