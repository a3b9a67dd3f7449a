/*
 * STAND-IN for the missing native OpenGL renderer library that ShaderNative bridged to.
 * This is NOT a renderer: nothing is drawn on screen. It only keeps the strokes it is given
 * (points, colour, width, eraser) and, in glSave, draws them with android.graphics onto a bitmap
 * of the board's size and writes that bitmap as a PNG.
 */
package com.lanrinex.whiteboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.math.roundToInt

/**
 * Stroke store behind the whiteboard views. All calls except the work inside glSave's thread are
 * made on the main thread.
 */
object ShaderNative {
    private const val TAG = "ShaderNative"

    /** Bitmap size used by glSave when no board has been laid out yet. */
    private const val DEFAULT_WIDTH = 1080
    private const val DEFAULT_HEIGHT = 1920

    /** Completion callback of glSave; it arrives on a background thread. */
    interface ICallBack {
        fun voidCallBack()
    }

    /** One stroke with the colour, width and eraser flag in force when it started. */
    private class Stroke(val color: Int, val width: Float, val eraser: Boolean) {
        val points = ArrayList<PointF>()
    }

    private val strokes = ArrayList<Stroke>()
    private val redoStrokes = ArrayList<Stroke>()
    private var current: Stroke? = null

    private var boardWidth = 0
    private var boardHeight = 0
    private var paintColor = Color.BLACK
    private var brushWidth = 10
    private var outType = 0

    /**
     * The native side uploaded the brush texture here. The stand-in ignores the bitmap and
     * rotation and keeps the width and outType (1 = eraser) for the next strokes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun glSetPaintTexture(bitmap: Bitmap?, rotate: Boolean, brushWidth: Int, outType: Int) {
        this.brushWidth = brushWidth
        this.outType = outType
    }

    /** Colour of the next strokes, each channel 0..1. */
    fun glPaintColor(a: Float, r: Float, g: Float, b: Float) {
        paintColor = Color.argb(
            (a * 255).roundToInt(), (r * 255).roundToInt(),
            (g * 255).roundToInt(), (b * 255).roundToInt()
        )
    }

    /** Size of the board in pixels; glSave makes a bitmap of this size. */
    fun glSetBoardSize(width: Int, height: Int) {
        boardWidth = width
        boardHeight = height
    }

    fun glTouchDown(x: Float, y: Float) {
        current = Stroke(paintColor, brushWidth.toFloat(), outType == 1).also {
            it.points.add(PointF(x, y))
        }
    }

    fun glTouchMove(x: Float, y: Float) {
        current?.points?.add(PointF(x, y))
    }

    /** Ends the stroke; a new stroke makes the undone ones unrecoverable. */
    fun glTouchUp(x: Float, y: Float) {
        val stroke = current ?: return
        stroke.points.add(PointF(x, y))
        strokes.add(stroke)
        redoStrokes.clear()
        current = null
    }

    /** Moves the last stroke to the redo list. */
    fun glUndo() {
        if (strokes.isNotEmpty()) redoStrokes.add(strokes.removeAt(strokes.size - 1))
    }

    /** Moves the last undone stroke back. */
    fun glRedo() {
        if (redoStrokes.isNotEmpty()) strokes.add(redoStrokes.removeAt(redoStrokes.size - 1))
    }

    /** Drops all strokes, undone ones included. Also used to start a fresh board. */
    fun glClear() {
        strokes.clear()
        redoStrokes.clear()
        current = null
    }

    /**
     * Draws the strokes on white onto a bitmap of the board's size, writes it as a PNG at [path]
     * (parent folders are created) on a background thread, then calls [cb] from that thread,
     * also when writing failed.
     */
    fun glSave(path: String, cb: ICallBack) {
        val saved = ArrayList(strokes)
        val width = if (boardWidth > 0) boardWidth else DEFAULT_WIDTH
        val height = if (boardHeight > 0) boardHeight else DEFAULT_HEIGHT
        thread(name = "ShaderNative-save") {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            val line = Path()
            for (stroke in saved) {
                // The board is white, so the eraser paints white.
                paint.color = if (stroke.eraser) Color.WHITE else stroke.color
                paint.strokeWidth = stroke.width
                val first = stroke.points[0]
                if (stroke.points.size == 1) {
                    canvas.drawPoint(first.x, first.y, paint)
                } else {
                    line.reset()
                    line.moveTo(first.x, first.y)
                    for (i in 1 until stroke.points.size) {
                        line.lineTo(stroke.points[i].x, stroke.points[i].y)
                    }
                    canvas.drawPath(line, paint)
                }
            }
            try {
                val file = File(path)
                file.parentFile?.mkdirs()
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: IOException) {
                Log.e(TAG, "glSave: cannot write $path", e)
            }
            bitmap.recycle()
            cb.voidCallBack()
        }
    }
}
