/*
 * Wheel picker that draws a list of strings as a column of rows and highlights the row in the
 * centre band. Drags and flings from a gesture detector move a pixel offset away from
 * initPosition. On release, the offset snaps to a whole row and the listener gets the index now in
 * the centre. onDraw and centerIndex map offset to index the same way, wrapping around when
 * looping and clamping otherwise.
 */
package com.pelnora.zytchat.widget.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或快速滑动，松手后停在最近的一项，并把该项的位置回调给 OnItemSelectedListener。
 * 默认首尾相接循环滚动，setNotLoop() 后停在两端。
 */
public class LoopView extends View {
    /**
     * Number of rows that fit in the measured height. onDraw draws one extra row past each end, so
     * partly visible rows fill the gaps while scrolling.
     */
    private static final int VISIBLE_ITEMS = 7;

    private List<String> items = new ArrayList<String>();
    private Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintLine = new Paint();
    /**
     * Row pitch, set through setTextSize to twice the text size.
     */
    private float itemHeight;
    private int initPosition = 0;
    private float offset = 0;       // 已滚动的像素，0 = initPosition 在中间
    private boolean loop = true;
    private OnItemSelectedListener listener;
    private GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xffc5c5c5);
        // 16sp is converted to pixels here, because setTextSize takes pixels.
        setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so dragging up
                // increases the offset and brings later items to the centre.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling becomes a single jump of a fifth of its velocity, in the same direction
                // as a drag; no animation runs.
                scrollBy(-velocityY * 0.2f);
                return true;
            }
        });
    }

    /** size 为像素值（调用方已换算），不再缩放 */
    public void setTextSize(float size) {
        if (size > 0) {
            paintOuter.setTextSize(size);
            paintCenter.setTextSize(size);
            // Row height follows the text size: 48px text gives 96px rows and a measured height of
            // 672px.
            itemHeight = size * 2;
            requestLayout();
            invalidate();
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The offset is cleared so that initPosition is centred again.
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        offset = 0;
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** 当前停在中间的项 */
    private int centerIndex() {
        int n = items.size();
        int index = initPosition + Math.round(offset / itemHeight);
        // Example: initPosition 2, offset 130 and itemHeight 64 give index 2 + round(2.03) = 4.
        // Looping over 3 items wraps that to 1, and without looping over 3 items it clamps to 2.
        // The double modulo keeps negatives in range: -1 over 5 items becomes 4.
        return loop ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    private void scrollBy(float dy) {
        offset += dy;
        if (!loop && items.size() > 0) {
            // Without looping, the offset stays between the first and last item: initPosition 2
            // with 5 items and 64px rows allows -128..128.
            offset = Math.max(-initPosition * itemHeight, Math.min((items.size() - 1 - initPosition) * itemHeight, offset));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With an empty list, touches are not consumed.
        if (items.isEmpty()) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 停在最近的一项
            offset = Math.round(offset / itemHeight) * itemHeight;
            invalidate();
            if (listener != null) {
                listener.onItemSelected(centerIndex());
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width constraint, the view is six text sizes wide.
            width = (int) (paintCenter.getTextSize() * 6);
        }
        setMeasuredDimension(width, (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // base is the number of whole rows scrolled, rounded down, and shift is the leftover
        // pixels, from 0 up to itemHeight. Offset -10 over 64px rows gives base -1 and shift 54.
        int base = (int) Math.floor(offset / itemHeight);
        float shift = offset - base * itemHeight;
        // Moves the baseline so the text is vertically centred on y.
        float textOffset = -(paintCenter.descent() + paintCenter.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + base + i;
            if (loop) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * itemHeight - shift;
            // Only the row within half a row of the centre uses the dark centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            canvas.drawText(items.get(index), getWidth() / 2f, y + textOffset, paint);
        }
        // These lines mark the centre band, which is one row tall.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
    }
}
