/*
 * Lays out a one-axis wheel picker and turns touch on that axis into a selected index. Measuring
 * sizes the wheel from the widest item text and the font height, times itemCount along the wheel.
 * A drag past the touch slop builds up a pixel offset that subclasses read while drawing, and
 * release turns it into whole items through unit(); a tap instead picks the nearest drawn item.
 * offset, downPos and moved carry state between the events of one gesture and are reset when it
 * ends.
 */
package com.pelnora.zytchat.widget.aigestudio.wheelpicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.core.AbstractWheelPicker;

/**
 * Description: 水平或垂直的滚轮: 测量, 拖动和点击选中
 */
public abstract class WheelCrossPicker extends AbstractWheelPicker implements IWheelCrossPicker {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Only HORIZONTAL selects the horizontal layout; isHorizontal compares against it, so any
     * other value behaves as vertical.
     */
    protected int orientation;
    /**
     * 拖动中的偏移(像素), 松手后归零
     */
    protected float offset;
    /**
     * Coordinate on the wheel axis at ACTION_DOWN; offset is always measured from it.
     */
    private float downPos;
    /**
     * Set once the drag passes touchSlop; it decides whether release scrolls by offset or is
     * treated as a tap.
     */
    private boolean moved;
    private int touchSlop;

    public WheelCrossPicker(Context context) {
        this(context, null);
    }

    public WheelCrossPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelPicker);
        orientation = a.getInt(R.styleable.AbstractWheelPicker_wheel_direction, VERTICAL);
        a.recycle();
        // Scaled slop in pixels for this display density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Relayout is needed because onMeasure swaps which axis gets the along and cross sizes.
        requestLayout();
    }

    protected boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        // Example, vertical with text height 40, itemSpace 20 and itemCount 5: along = (40 + 20) *
        // 5 = 300 pixels. Empty data leaves maxWidth at 0.
        int along = (int) (((isHorizontal() ? maxWidth : textHeight) + itemSpace) * itemCount);
        int cross = (int) (isHorizontal() ? textHeight + itemSpace : maxWidth + itemSpace);
        int w = (isHorizontal() ? along : cross) + getPaddingLeft() + getPaddingRight();
        int h = (isHorizontal() ? cross : along) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    protected float alongSize() {
        return isHorizontal() ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    protected float alongCenter() {
        return isHorizontal() ? getPaddingLeft() + alongSize() / 2 : getPaddingTop() + alongSize() / 2;
    }

    /**
     * 每一项占的长度
     */
    protected float unit() {
        // Example: 300 pixels along and itemCount 5 give 60 per item; the floor of 1 keeps the
        // divisions by unit() in touch and drawing finite on a view measured to zero.
        return Math.max(1, alongSize() / itemCount);
    }

    /**
     * 离中间d项的那一项距中心的像素
     */
    protected float itemPos(float d) {
        // Linear spacing; a subclass may override it, and the tap search below then uses the
        // override.
        return d * unit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos = isHorizontal() ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                downPos = pos;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(pos - downPos) > touchSlop) {
                    moved = true;
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                if (moved) {
                    // Per-event step: the total travel minus the travel already reported. Example:
                    // offset 30 and a total of 45 give delta 15, then offset becomes 45.
                    float delta = pos - downPos - offset;
                    offset = pos - downPos;
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelScrolling(isHorizontal() ? delta : 0, isHorizontal() ? 0 : delta);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel without movement keeps itemIndex.
                int target = itemIndex;
                if (moved) {
                    // A positive offset pulls earlier items toward the center, so the index drops.
                    // Example: offset 130 with unit 60 rounds 2.17 to 2, giving itemIndex - 2.
                    target = itemIndex - Math.round(offset / unit());
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点击: 选中画在点击处最近的一项
                    float best = Float.MAX_VALUE;
                    // Each candidate's position is computed exactly as it is drawn, relative to
                    // the current index, and only items within itemCount / 2 of the center count
                    // (integer division, so 2 when itemCount is 5).
                    for (int i = 0; i < data.size(); i++) {
                        float dist = Math.abs(alongCenter() + itemPos(i - itemIndex) - pos);
                        if (Math.abs(i - itemIndex) <= itemCount / 2 && dist < best) {
                            best = dist;
                            target = i;
                        }
                    }
                }
                // Cleared before selectItem so the redraw uses the new index with no leftover drag
                // shift.
                offset = 0;
                if (moved && onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                moved = false;
                selectItem(target);
                invalidate();
                break;
            default:
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
