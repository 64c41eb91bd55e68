/*
 * Base class for wheel pickers that holds the item list, the selected index, text styling and the
 * change listener. Every field is set from attributes at construction, with defaults: a resource
 * string array, index 0, 5 items, and 16dp spacing and text size. Setters store the value and
 * request a redraw or relayout. Subclasses read the protected fields to measure and draw, and call
 * selectItem when the user settles on an item.
 */
package com.pelnora.zytchat.widget.aigestudio.wheelpicker.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelnora.zytchat.R;

import java.util.Arrays;
import java.util.List;

/**
 * Description: 滚轮的数据、样式和选中回调; 子类负责测量、绘制和触摸
 */
public abstract class AbstractWheelPicker extends View implements IWheelPicker {

    /**
     * States passed to onWheelScrollStateChanged.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Built with Arrays.asList, so the list is fixed-size until setData replaces it.
     */
    protected List<String> data;
    protected int itemIndex;
    protected int itemCount;
    protected int itemSpace;
    protected int textColor;
    protected int currentTextColor;
    protected TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    protected boolean isShowDecor;
    protected AbstractWheelDecor wheelDecor;
    protected OnWheelChangeListener onWheelChangeListener;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelPicker);
        float density = getResources().getDisplayMetrics().density;
        // 这里直接给字段赋值, 不调用子类可能禁止的setData
        data = Arrays.asList(getResources().getStringArray(
                a.getResourceId(R.styleable.AbstractWheelPicker_wheel_data, R.array.WheelArrayDefault)));
        itemIndex = a.getInt(R.styleable.AbstractWheelPicker_wheel_item_index, 0);
        itemCount = a.getInt(R.styleable.AbstractWheelPicker_wheel_item_count, 5);
        // Spacing and text size default to 16dp in pixels, for example 48px at density 3.
        itemSpace = a.getDimensionPixelSize(R.styleable.AbstractWheelPicker_wheel_item_space, (int) (16 * density));
        paint.setTextSize(a.getDimensionPixelSize(R.styleable.AbstractWheelPicker_wheel_text_size, (int) (16 * density)));
        paint.setTextAlign(Paint.Align.CENTER);
        textColor = a.getColor(R.styleable.AbstractWheelPicker_wheel_text_color, 0xFF888888);
        currentTextColor = a.getColor(R.styleable.AbstractWheelPicker_wheel_text_color_current, 0xFF333333);
        a.recycle();
    }

    @Override
    public void setData(List<String> data) {
        this.data = data;
        // Re-clamps the current index to the new list: index 7 with a 5-item list becomes 4.
        setItemIndex(itemIndex);
        requestLayout();
    }

    @Override
    public void setItemIndex(int position) {
        // The index is kept within 0..size-1, and an empty list yields 0.
        itemIndex = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getItemIndex() {
        return itemIndex;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    @Override
    public void setCurrentTextColor(int textColor) {
        this.currentTextColor = textColor;
        invalidate();
    }

    @Override
    public void setItemSpace(int dp) {
        this.itemSpace = dp;
        requestLayout();
    }

    @Override
    public void setItemCount(int item_count) {
        // At least one item is shown; 0 or a negative count becomes 1.
        this.itemCount = Math.max(1, item_count);
        requestLayout();
    }

    @Override
    public void setWheelDecor(boolean isShowData, AbstractWheelDecor wheelDecor) {
        this.isShowDecor = isShowData;
        this.wheelDecor = wheelDecor;
        invalidate();
    }

    @Override
    public void clearCache() {
        invalidate();
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    /**
     * 用户选中一项: 位置变了才回调onWheelSelected
     */
    protected void selectItem(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        // The position is compared with the old index before setItemIndex overwrites it, so
        // selecting the current item again calls nothing.
        boolean changed = position != itemIndex;
        setItemIndex(position);
        if (changed && onWheelChangeListener != null) {
            // The listener receives the clamped position: 9 in a 5-item list reports 4 and its
            // string.
            onWheelChangeListener.onWheelSelected(position, data.get(position));
        }
    }

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }
}
