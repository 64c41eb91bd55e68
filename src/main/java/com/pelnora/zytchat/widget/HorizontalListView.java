/*
 * Adapter view that lays out every adapter item in a single row, from left to right. Each measure
 * pass discards the children, asks the adapter for a fresh view for each position and measures it.
 * When its height is not fixed, the view takes the height of the tallest child. Layout then places
 * the children with dividerWidth pixels between neighbours, and data changes from the registered
 * adapter trigger a new measure and layout.
 */
package com.pelnora.zytchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelnora.zytchat.R;

/**
 * 横向列表：把适配器的各项从左到右排开，间隔 dividerWidth（不滚动，不复用）
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int dividerWidth = 0;

    /**
     * Any change or invalidation from the adapter requests layout, and the following measure
     * rebuilds all children from the adapter.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
        // The divider defaults to 0, so items touch when the attribute is absent; the one-argument
        // constructor always uses 0.
        dividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, 0);
        a.recycle();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from relaying out this view after the
        // adapter is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are recreated here, so convertView is never reused and adapter.getView runs for
        // every position on each measure.
        fillViews();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed layout width is used exactly. MATCH_PARENT and WRAP_CONTENT are both
            // negative and give an unspecified spec, so the child takes its natural width.
            int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), params.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With an exact height, the size from super is kept. Otherwise the height becomes the
        // tallest child plus vertical padding: children of 40 and 56 with padding 8+8 give 72. The
        // width always comes from super.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    private void fillViews() {
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            // Each item starts after the previous item's width plus the divider: paddingLeft 8,
            // widths 100 and 120 and divider 10 put the left edges at 8 and 118.
            x += child.getMeasuredWidth() + dividerWidth;
        }
    }
}
