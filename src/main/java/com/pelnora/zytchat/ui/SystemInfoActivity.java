/*
 * Lists locally stored system notices in a pull-to-refresh list. Pull gestures, the first load in
 * init and broadcasts of REFRESH_RECEIVED_ACTION all post messages to handler. The handler reloads
 * the list through getSystemInfos, which then posts a completion message so the handler stops the
 * refresh indicator. systemMsgs is the list shared by the adapter, the loader and the click
 * handler. Tapping a row opens SystemInfoDetailActivity with that notice's content.
 */
package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.SystemMsgAdapter;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.SystemMsg;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.utils.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 系统消息
 */
public class SystemInfoActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = SystemInfoActivity.class.getSimpleName();

	/**
	 * While the receiver is registered, a broadcast with this action makes the open screen reload
	 * from the database.
	 */
	public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";
	/**布局部分成员定义**/
	protected PullToRefreshListView pullToRefreshListView = null;
	private SystemMsgAdapter adapter;
	/**数组定义**/
	private List<SystemMsg> systemMsgs = new ArrayList<SystemMsg>();
	/**
	 * Reset to 1 on pull-down and in init, raised by one on each pull-up, and carried in arg1 of
	 * the refresh message.
	 */
	int page = 0;
	/**
	 * PullToRefreshListener
	 */
	private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// 下拉到头部加载新数据
			page = 1;
			// Both pull directions post the same message type and differ only in page and in the
			// clear/add flag in arg2.
			Message msg = new Message();
			msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
			msg.arg1 = page;
			msg.arg2 = Constants.CLEAR_LIST_AND_REFRESH;
			handler.sendMessage(msg);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// 上拉到尾部加载更多数据
			page++;
			Message msg = new Message();
			msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
			msg.arg1 = page;
			msg.arg2 = Constants.ADD_LIST_AND_REFRESH;
			handler.sendMessage(msg);
		}
	};

	/**
	 *  MsgHandler
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Success and failure both just stop the refresh indicator; both refresh message types
			// reload the list.
			switch (msg.what){
				case Constants.HANDLE_MSG_REFRESH_SUCC:
					// 停止刷新
					refreshComplete();
					break;
				case Constants.HANDLE_MSG_REFRESH_FAILED:
					// 停止刷新
					refreshComplete();
					break;
				case Constants.HANDLE_MSG_REFRESH_LIST:
				case Constants.HANDLE_MSG_REFRESH:
					getSystemInfos();
					break;
			}
		}
	};

	/**
	 * Created and registered once from init, unregistered in onDestroy.
	 */
	private RefreshReceiver refreshReceiver = null;

	/**重写方法实现部分**/
	//设置界面的Layout
	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_system_infos);
	}

	//找出布局里边的控件
	@Override
	protected void findView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_systeminfo);
		PullListView.initPullToRefreshListView(pullToRefreshListView, onRefreshListener2);
		adapter = new SystemMsgAdapter(this,systemMsgs);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				procListItemClick(position);
			}
		});

	}

	//对控件进行逻辑操作
	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_system_info));
		setLeftBack(View.VISIBLE);

		// The first load is posted as a message rather than called directly, so it runs when the
		// message loop reaches it.
		page = 1;
		Message msg = new Message();
		msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
		msg.arg1 = page;
		msg.arg2 = Constants.CLEAR_LIST_AND_REFRESH;
		handler.sendMessage(msg);

		registerRefreshReceiver();
	}

	//设置监听器
	@Override
	protected void setListener() {
	}

	//网络请求CallBack
	@Override
	public void initHttpCallBack() {
	}

	//网络监听
	@Override
	public void networkConnct(boolean isConnnect) {
	}

	//状态view监听返回
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterRefreshReceiver();
	}

	/**
	 * 下拉刷新和判断消息广播
	 */
	private void registerRefreshReceiver() {
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver();
			IntentFilter filter = new IntentFilter();
			// Priority only affects the order in which receivers get ordered broadcasts.
			filter.setPriority(1000);
			filter.addAction(REFRESH_RECEIVED_ACTION);
			registerReceiver(refreshReceiver,filter);
		}
	}

	private void unregisterRefreshReceiver() {
		if ( refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	private class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(REFRESH_RECEIVED_ACTION.equals(intent.getAction())) {
				// HANDLE_MSG_REFRESH takes the same path in the handler as a list refresh.
				handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH);
			}
		}
	}

	/********************* 数据库消息处理******************/

	/**
	 * 获取本地数据库中系统通知
	 */
	private void getSystemInfos() {
		List<SystemMsg> list = null;
		list = DataHelper.getInstance(this).getSystemMsgList();
		// A null or empty result leaves the current list as it is, and the refresh still completes
		// below.
		if(list != null && list.size() > 0) {
			// The shared list is emptied before refilling, so the adapter is given only the newly
			// filtered set.
			if(systemMsgs.size() > 0) {
				systemMsgs.clear();
			}
			for(SystemMsg systemMsg : list) {
				// Only notices of type "1" or "6" are kept; each kept one is marked status "1",
				// which updateSystemInfos writes back.
				if(systemMsg.getType().equals("1") || systemMsg.getType().equals("6")) {//系统通知
					systemMsg.setStatus("1"); //已读取
					systemMsgs.add(systemMsg);
				}
			}
			if(systemMsgs.size() > 0) {
				// Sorting happens before the status update is saved and before the adapter
				// redraws.
				Comparator comp = new SortComparator(1);
				Collections.sort(systemMsgs, comp);

				DataHelper.getInstance(this).updateSystemInfos(systemMsgs);
				adapter.refresh(systemMsgs);
			}
		}
		/** 发送刷新结束消息**/
		sendRefreshComplete(true);
	}

	private void refreshComplete() {
		// Skips stopping the refresh when the list view has not been looked up.
		if(pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
	}

	/** 发送刷新结束消息**/
	private void sendRefreshComplete(boolean bsucc){
		if(bsucc) {
			handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_SUCC);
		} else {
			handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_FAILED);
		}
	}


	/**
	 * 系统通知条目点击，弹出内容
	 * @param position
	 */
	private void procListItemClick(int position) {
		// Rows are offset by one from systemMsgs: position 1 opens the content of
		// systemMsgs.get(0).
		if(systemMsgs.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("string_data",systemMsgs.get(position-1).getContent());
			intent.setClass(SystemInfoActivity.this,SystemInfoDetailActivity.class);
			startActivity(intent);
		}
	}

}
