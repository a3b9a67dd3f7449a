/*
 * Turns a standard seek bar into a vertical one by swapping width and height in measuring and
 * sizing, rotating the canvas before drawing, and computing progress from the touch's vertical
 * position. The superclass keeps working as a horizontal bar in rotated coordinates.
 */
package com.lanrinex.whiteboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {


    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Width and height are swapped so the bar is laid out vertically.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured with swapped specs, so its result is swapped back for the parent
        // layout.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After both steps a drawing point (x, y) lands at (y, height - x), so the bar's start is
        // at the bottom and progress grows upward.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-running the size change lets the superclass redo its layout in swapped dimensions
        // after every progress update.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar leaves the touch unconsumed.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Top of the bar maps to the maximum value.
                setProgress((int) (getMax() - (getMax() * event.getY()/ getHeight())));
                break;
            default:
                // Any other action, such as cancel, is left to the superclass.
                return super.onTouchEvent(event);
        }
        return true;
    }
}
