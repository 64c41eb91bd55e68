/*
 * Draws the wheel as a drum: each item's distance from the selected index, including the
 * fractional drag offset, becomes an angle whose sine places the item and whose cosine shrinks and
 * fades it. Items more than half the visible count away are skipped.
 */
package com.pelnora.zytchat.widget.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * Description: 弧形滚轮, 离中间越远的项越小越淡
 */
public class WheelCurvedPicker extends WheelCrossPicker {

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0..1 of the half wheel, as an angle 0..90 degrees
     */
    private double angle(float d) {
        // Example: itemCount 5 gives a divisor of 3, so d = 2 gives 0.667 and an angle of 60
        // degrees; values beyond the half wheel are clamped to 90 degrees.
        float r = d / (itemCount / 2f + 0.5f);
        return Math.max(-1, Math.min(1, r)) * Math.PI / 2;
    }

    @Override
    protected float itemPos(float d) {
        // 半径留出半项, 两端的项不被裁掉
        return (float) ((alongSize() - unit()) / 2 * Math.sin(angle(d)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float baseSize = paint.getTextSize();
        float cross = isHorizontal() ? getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
                : getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < data.size(); i++) {
            // The drag offset converted to items, with the same sign used on release.
            float d = i - itemIndex + offset / unit();
            if (Math.abs(d) > itemCount / 2f) {
                continue;
            }
            float pos = alongCenter() + itemPos(d);
            // Example: at 60 degrees scale is 0.5, so text is drawn at 80% of the base size and
            // 65% opacity.
            float scale = (float) Math.cos(angle(d));
            paint.setTextSize(baseSize * (0.6f + 0.4f * scale));
            paint.setColor(Math.round(d) == 0 ? currentTextColor : textColor);
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            float x = isHorizontal() ? pos : cross;
            // Shifts the baseline so the text is centered on pos.
            float y = (isHorizontal() ? cross : pos) - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(i), x, y, paint);
        }
        // Restores the size that onMeasure measures with.
        paint.setTextSize(baseSize);
        if (isShowDecor && wheelDecor != null) {
            // The decor rectangle is one item long, centered on the wheel, and spans the whole
            // cross size.
            int half = (int) (unit() / 2);
            Rect rect = isHorizontal()
                    ? new Rect((int) alongCenter() - half, 0, (int) alongCenter() + half, getHeight())
                    : new Rect(0, (int) alongCenter() - half, getWidth(), (int) alongCenter() + half);
            wheelDecor.drawDecor(canvas, rect, new Rect(rect), paint);
        }
    }
}
