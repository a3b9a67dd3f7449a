package com.lanrinex.whiteboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Transparent view laid exactly over a whiteboard view. It receives the finger touches; the board
 * reads them through the touch listener it sets in its init(), so the touch coordinates are board
 * coordinates.
 */
class TouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
