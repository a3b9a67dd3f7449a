package com.lanrinex.whiteboard.pen.page

import android.graphics.Color

/**
 * The brush state a screen or dialog edits.
 * - [brushWidth]: raw seek bar progress.
 * - [outType]: 0 draws, 1 erases.
 * - [cleartype]: 0 none, 1 clear all, 2 undo, 3 redo.
 * - [currColorInt]: ARGB colour.
 * - [bgcolor]: 0 or 1, set by the eraser dialog.
 */
class BrushInfoConfig(
    var res: BrushRes? = null,
    var brushWidth: Int = 10,
    var outType: Int = 0,
    var cleartype: Int = 0,
    var currColorInt: Int = Color.BLACK,
    var bgcolor: Int = 0
)
