// Replacement for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh.library,
// not served): a vertical LinearLayout around the refreshable view, with a header and a footer
// loading layout that keep their labels and show the refreshing label while a refresh runs.
// The mode comes from setMode or the XML attribute ptrMode (res/values/ptr.xml); default PULL_FROM_START.
// There is no touch gesture: pullDown() / pullUp() stand for the user's pull from the start / end
// (as if the list were at its top / end): when the mode allows it and no refresh is running, they
// set the refreshing state and call OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh
// at once, and return true. onRefreshComplete() ends the refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permits(boolean fromStart) {
            return this == BOTH || this == (fromStart ? PULL_FROM_START : PULL_FROM_END);
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing = false;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            // flag values 0..3 in the order of Mode
            mMode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, 1)];
            a.recycle();
        }
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        addLoadingLayouts(mHeaderLayout, mFooterLayout);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 默认放在刷新视图的上下 */
    protected void addLoadingLayouts(View header, View footer) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /** (true, false) = 头部, (false, true) = 尾部 */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? mHeaderLayout : mFooterLayout;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.setRefreshing(false);
        mFooterLayout.setRefreshing(false);
    }

    /** Stands for the user pulling down from the start; see the top of this file. */
    public final boolean pullDown() {
        return pull(true);
    }

    /** Stands for the user pulling up from the end; see the top of this file. */
    public final boolean pullUp() {
        return pull(false);
    }

    private boolean pull(boolean fromStart) {
        if (mRefreshing || !mMode.permits(fromStart)) {
            return false;
        }
        mRefreshing = true;
        (fromStart ? mHeaderLayout : mFooterLayout).setRefreshing(true);
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
        return true;
    }

    /** 加载布局: 刷新时显示刷新文字, 平时隐藏 */
    static class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence mLastUpdatedLabel;
        private CharSequence mPullLabel;
        private CharSequence mRefreshingLabel;
        private CharSequence mReleaseLabel;

        LoadingLayout(Context context) {
            super(context);
            setVisibility(GONE);
        }

        void setRefreshing(boolean refreshing) {
            setText(refreshing ? mRefreshingLabel : mPullLabel);
            setVisibility(refreshing ? VISIBLE : GONE);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mLastUpdatedLabel = label;
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }
    }
}
