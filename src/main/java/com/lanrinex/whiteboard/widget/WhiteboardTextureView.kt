package com.lanrinex.whiteboard.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lanrinex.whiteboard.ShaderNative
import com.lanrinex.whiteboard.pen.page.BrushInfoConfig
import com.lanrinex.whiteboard.pen.page.BrushManager

/**
 * The drawing board. It passes its size and the touches of its TouchView to the renderer
 * (ShaderNative), counts the strokes that can be undone and redone, and reports both through
 * IWhiteboardStatus after each change.
 *
 * A plain View, not a TextureView: the native GL renderer that drew into it is missing and its
 * stand-in draws only when saving, so the board shows only its background.
 */
open class WhiteboardTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Undo/redo availability: despite the names, true means the action is available. */
    fun interface IWhiteboardStatus {
        fun hasPen(undoDisable: Boolean, redoDisable: Boolean)
    }

    private var status: IWhiteboardStatus? = null
    private var undoCount = 0
    private var redoCount = 0

    /**
     * Starts a fresh board: clears the renderer's strokes, applies the brush and colour of
     * [config], takes the touches of [touchView] and reports that nothing can be undone yet.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun init(touchView: TouchView, status: IWhiteboardStatus, config: BrushInfoConfig) {
        this.status = status
        undoCount = 0
        redoCount = 0
        ShaderNative.glClear()
        if (width > 0 && height > 0) ShaderNative.glSetBoardSize(width, height)
        ShaderNative.glSetPaintTexture(
            BrushManager.getBrushBitmap(resources, BrushManager.isAgainSetTexture(null, config)),
            config.res?.isRotate ?: true, config.brushWidth, config.outType
        )
        val color = config.currColorInt
        ShaderNative.glPaintColor(
            Color.alpha(color) / 255f, Color.red(color) / 255f,
            Color.green(color) / 255f, Color.blue(color) / 255f
        )
        touchView.setOnTouchListener { _, event ->
            onBoardTouch(event)
            true
        }
        notifyStatus()
    }

    /** DOWN starts a stroke, MOVE extends it, UP (or CANCEL) ends it as one undoable step. */
    private fun onBoardTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> ShaderNative.glTouchDown(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until event.historySize) {
                    ShaderNative.glTouchMove(event.getHistoricalX(i), event.getHistoricalY(i))
                }
                ShaderNative.glTouchMove(event.x, event.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                ShaderNative.glTouchUp(event.x, event.y)
                undoCount++
                redoCount = 0
                notifyStatus()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ShaderNative.glSetBoardSize(w, h)
    }

    /** Takes back the last stroke; does nothing when there is none. */
    fun undo() {
        if (undoCount == 0) return
        ShaderNative.glUndo()
        undoCount--
        redoCount++
        notifyStatus()
    }

    /** Restores the last undone stroke; does nothing when there is none. */
    fun redo() {
        if (redoCount == 0) return
        ShaderNative.glRedo()
        redoCount--
        undoCount++
        notifyStatus()
    }

    /** Removes every stroke; clearing cannot be undone. */
    fun glClearAll() {
        ShaderNative.glClear()
        undoCount = 0
        redoCount = 0
        notifyStatus()
    }

    private fun notifyStatus() {
        status?.hasPen(undoCount > 0, redoCount > 0)
    }
}
