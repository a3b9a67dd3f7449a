package com.lanrinex.whiteboard.pen.page

import androidx.annotation.DrawableRes

/**
 * One brush of the picker: [id] identifies it ("1" is the default brush), [resBrush] is its
 * texture drawable, and [isRotate] tells the renderer to rotate the texture along the stroke.
 */
class BrushRes(val id: String, @DrawableRes val resBrush: Int, val isRotate: Boolean)
