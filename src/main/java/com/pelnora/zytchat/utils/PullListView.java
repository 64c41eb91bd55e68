/*
 * Gives each pull-to-refresh list or grid the same header and footer texts and then hands it the
 * refresh listener. All three overloads share one body for three view types. The start proxy gets
 * the pull-down refresh texts and the end proxy gets the pull-up load-more texts, and the pull
 * label is left empty in both. The listener is an OnRefreshListener2, which receives separate
 * pull-down and pull-up callbacks.
 */
package com.pelnora.zytchat.utils;

import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 刷新列表
 */
public class PullListView {

	/**
	 * 统一的指示内容
	 * 
	 * @param list
	 * @param listener
	 */
	public static void initPullToRefreshListView(PullToRefreshListView list, PullToRefreshBase.OnRefreshListener2 listener) {
		// getLoadingLayoutProxy(true, false) selects only the start (top) loading layout, and each
		// line fetches the proxy again instead of keeping it.
		list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		list.getLoadingLayoutProxy(true, false).setPullLabel("");
		list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		// getLoadingLayoutProxy(false, true) selects only the end (bottom) layout, which is shown
		// when loading more.
		list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		list.getLoadingLayoutProxy(false, true).setPullLabel("");
		list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		list.setOnRefreshListener(listener);
	}
	
	/**
	 * Same texts as the overload above, for the custom list subclass.
	 */
	public static void initPullToRefreshListView(MyPullToRefreshListView list, PullToRefreshBase.OnRefreshListener2 listener) {
		list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		list.getLoadingLayoutProxy(true, false).setPullLabel("");
		list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		list.getLoadingLayoutProxy(false, true).setPullLabel("");
		list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		list.setOnRefreshListener(listener);
	}
	
	/**
	 * Same texts again, but this overload takes a PullToRefreshGridView despite its method name.
	 */
	public static void initPullToRefreshListView(PullToRefreshGridView list, PullToRefreshBase.OnRefreshListener2 listener) {
		list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		list.getLoadingLayoutProxy(true, false).setPullLabel("");
		list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		list.getLoadingLayoutProxy(false, true).setPullLabel("");
		list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		list.setOnRefreshListener(listener);
	}
}
