// Replacement for the pull-to-refresh library's PullToRefreshListView: PullToRefreshBase around a
// ListView made in code. As in the library, the loading layouts are the list's header and footer
// rows, so item click positions count the header: data row n arrives as position n + 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    @Override
    protected void addLoadingLayouts(View header, View footer) {
        FrameLayout headerFrame = new FrameLayout(getContext());
        headerFrame.addView(header);
        getRefreshableView().addHeaderView(headerFrame, null, false);
        FrameLayout footerFrame = new FrameLayout(getContext());
        footerFrame.addView(footer);
        getRefreshableView().addFooterView(footerFrame, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
