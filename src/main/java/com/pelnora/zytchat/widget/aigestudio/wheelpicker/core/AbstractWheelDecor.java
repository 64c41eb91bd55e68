package com.pelnora.zytchat.widget.aigestudio.wheelpicker.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Subclasses draw extra decoration over the selected row and may use their own paint instead of
 * the one passed in.
 */
public abstract class AbstractWheelDecor {
    /**
     * Description: draw selected Data Decor
     *
     * @param canvas
     * @param rectDrawn the row of selected data Decor to be drawn
     * @param rectCurrentItem the row of current selected data
     * @param paint The Decor's Paint, you can also use other
     */
    public abstract void drawDecor(Canvas canvas, Rect rectDrawn, Rect rectCurrentItem, Paint paint);
}
