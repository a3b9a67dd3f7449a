package com.lanrinex.whiteboard.widget

import android.content.Context
import android.util.AttributeSet
import com.lanrinex.whiteboard.pen.page.BrushInfoConfig

/**
 * The board of the draw-over-a-picture screen. It behaves like WhiteboardTextureView and differs
 * only in its status interface.
 */
class WhiteboardOneTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WhiteboardTextureView(context, attrs) {

    /** Undo/redo availability: true means the action is available. */
    interface IWhiteboardStatus {
        fun hasPen(isShowUndo: Boolean, isShowRedo: Boolean)
    }

    fun init(
        touchView: TouchView,
        status: WhiteboardOneTextureView.IWhiteboardStatus,
        config: BrushInfoConfig
    ) {
        super.init(touchView, WhiteboardTextureView.IWhiteboardStatus { canUndo, canRedo ->
            status.hasPen(canUndo, canRedo)
        }, config)
    }
}
