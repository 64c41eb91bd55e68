/*
 * A ListView subclass that adds no behavior; both constructors only pass their arguments through.
 */
package com.dalretra.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 侧滑删除下拉刷新列表 (BaseFragment 只用到类型)
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one Android calls when this view is inflated from a
     * layout file.
     */
    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
