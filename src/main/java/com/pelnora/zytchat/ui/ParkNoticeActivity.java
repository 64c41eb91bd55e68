/*
 * Lists park notices with pull-to-refresh, taking them from one of two sources by user role. Users
 * whose role is "0" page through notices from the server, while everyone else sees notices stored
 * in the local database. Every refresh, whether from init, onResume, a pull gesture or the
 * RefreshReceiver broadcast, is posted as a message to the handler, which picks the source. Server
 * replies come back through the HttpCallback listener into procNotieInfoSucc or the failure paths.
 * Both paths rebuild parkNoticeDispDatas, the list the adapter shows, with unread notices ahead of
 * read ones, then end the refresh indicator through a delayed handler message. Tapping a row saves
 * a read mark and opens the detail screen.
 */
package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.ParkNoticeAdapter;
import com.pelnora.zytchat.data.ParkNoticeDispData;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.GardentNoticeMsg;
import com.pelnora.zytchat.database.ParkNoticeMsg;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.GardenNoticeInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetGardenNoticeResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.utils.SortComparatorParkNoticeMsg;
import com.pelnora.zytchat.utils.SortComparatorGardenNotice;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ParkNoticeActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = ParkNoticeActivity.class.getSimpleName();


	/**
	 * Any broadcast with this action makes the list reload from page 1 while the activity is
	 * registered for it.
	 */
	public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";
	
	private PullToRefreshListView listView;
	private ParkNoticeAdapter adapter;
	private HttpCallback<GetGardenNoticeResponse> callBack;
	private DisplayImageOptions options;
	/**
	 * Server page number, starting at 1; pull-down resets it to 1, pull-up advances it, and a
	 * failed append steps it back.
	 */
	private int page = 1;
	private int page_size = 10;
	
	/**
	 * Accumulates server notices across pages; it is cleared only when a clear-and-refresh
	 * response arrives, so pull-up pages are appended after earlier ones.
	 */
	private List<GardenNoticeInfo> gardenNoticeInfos = new ArrayList<GardenNoticeInfo>();
	/**
	 * Read records saved by the click handler, reloaded from the database on each server response.
	 */
	private List<GardentNoticeMsg> gardentNoticeMsgs = new ArrayList<GardentNoticeMsg>();
	/**
	 * Local notices in display order for non-leader users; its indexes line up with
	 * parkNoticeDispDatas, so a click at index i saves the same notice that is shown at i.
	 */
	private List<ParkNoticeMsg> parkNoticeMsgs = new ArrayList<ParkNoticeMsg>();
	/**
	 * Passed to the adapter at construction and again on each refesh call; both load paths clear
	 * and refill this same list object.
	 */
	private List<ParkNoticeDispData> parkNoticeDispDatas = new ArrayList<ParkNoticeDispData>();

	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
		@Override
		public void onSuccess(int command, Object response) {
			procSucc(command, response);
		}

		@Override
		public void onFailure(int command) {
			procFailed(command);
		}

		@Override
		public boolean onError(int command, String errCode) {
			procError(command, errCode);
			return false;
		}

	};
	
	private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			page = 1;
			sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Pull-up asks for the next page and appends it; if that request fails, procFailed or
			// procError moves page back, so a failure on page 2 leaves page at 1 and the next
			// pull-up asks for page 2 again.
			page += 1;
			sendRefreshMsg(page, Constants.ADD_LIST_AND_REFRESH);
		}
	};
	
	private RefreshReceiver refreshReceiver = null;
	private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;
	
	
	/**
	 * Runs refresh and completion work on the thread the activity is created on; arg1 carries the
	 * page and arg2 whether to clear or append. The local-database path ignores both and always
	 * reloads everything.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.HANDLE_MSG_REFRESH_SUCC:
			case Constants.HANDLE_MSG_REFRESH_FAILED:
				refreshComplete();
				break;
			case Constants.HANDLE_MSG_REFRESH_LIST:
				if (isLeader()) {
					getParkNoticeMsgs(msg.arg1, msg.arg2);
				}else {
					getParkNoticMsgsFromDB();
				}
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_park_notice);
		initDisplayImageOptions();
	}

	@Override
	protected void findView() {
		initListView();
	}

	@Override
	protected void init() {
		setMiddleTitleVisible(View.GONE);
		setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_park_notice));
		setLeftBack(View.VISIBLE);
		
		// Only role "0" users get the pen button that opens the release screen.
		if(isLeader()){
			setImgRightView(R.drawable.zyt_selector_btn_pen_bg);
			setRight(View.VISIBLE);
		}
		
		registerRefreshReceiver();
		
		page = 1;
		// First load; onResume posts the same page-1 reload.
		sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list counts its header row, so tapped position 1 is data
				// index 0; the size check skips taps beyond the data.
				int pos = position - 1;

				if (pos < parkNoticeDispDatas.size()) {
					if(isLeader()){
						ParkNoticeDispData parkNoticeDispData = parkNoticeDispDatas.get(pos);
						parkNoticeDispData.setReadStatus(true);
						
						// Builds the same title_type_time key that procNotieInfoSucc looks for, so
						// the saved status "1" marks this notice read on the next server load;
						// title "A", type "1" and time "T" give the key "A_1_T".
						String noticeId = parkNoticeDispData.getTitle() + "_" + parkNoticeDispData.getType() + "_" + parkNoticeDispData.getDateTime();
						
						GardentNoticeMsg gardentNoticeMsg = new GardentNoticeMsg();
						gardentNoticeMsg.setNoticeid(noticeId);
						gardentNoticeMsg.setCreated(parkNoticeDispData.getDateTime());
						gardentNoticeMsg.setTitle(parkNoticeDispData.getTitle());
						gardentNoticeMsg.setContent(parkNoticeDispData.getContent());
						gardentNoticeMsg.setStatus("1");
						gardentNoticeMsg.setType(parkNoticeDispData.getType());
						DataHelper.getInstance(getApplicationContext()).saveGardentNoticeMsg(gardentNoticeMsg, noticeId);
						
					}else {
						// Non-leader rows come from parkNoticeMsgs at the same index; saving
						// status "1" moves the notice into the read group on the next database
						// load.
						ParkNoticeMsg parkNoticeMsg = parkNoticeMsgs.get(pos);
						parkNoticeMsg.setStatus("1");
						DataHelper.getInstance(getApplicationContext()).saveParkNoticeMsg(parkNoticeMsg, parkNoticeMsg.getNoticeid());
					}
					
					startParkNoticeDetailActivity(parkNoticeDispDatas.get(pos));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
	}

	@Override
	public void initHttpCallBack() {
		callBack = new HttpCallback<GetGardenNoticeResponse>(HttpCallbackCmd.URL_GET_GARDEN_NOTICE_CALLBACK_CMD, GetGardenNoticeResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	public void networkConnct(boolean isConnnect) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTvRight(View view) {
		startReleaseParkNoticeActivity();
	}

	@Override
	public void onImgRight(View view) {
		startReleaseParkNoticeActivity();
	}
	
	@Override
	protected void onDestroy() {
		unregisterRefreshReceiver();
		super.onDestroy();
	}

	private boolean isLeader() {
		UserInfo userInfo = getUserInfo();
		// Role "0" selects the server path throughout this screen; a missing user counts as not a
		// leader.
		if (userInfo != null && userInfo.getRole().equals("0")) {
			return true;
		}
		return false;
	}
	
	private void startReleaseParkNoticeActivity() {
		Intent intent = new Intent();
		intent.setClass(ParkNoticeActivity.this, ReleaseParkNoticeActivity.class);
		startActivity(intent);
	}
	
	private void startParkNoticeDetailActivity(ParkNoticeDispData parkNoticeDispData) {
		Intent intent = new Intent();
		intent.setClass(ParkNoticeActivity.this, ParkNoticeDetailActivity.class);
		
		Bundle bundle = new Bundle();
		// ParkNoticeDetailActivity reads the data back with this exact key, leading space
		// included.
		bundle.putSerializable(" serializable_data", parkNoticeDispData);
		intent.putExtras(bundle);
		
		startActivity(intent);
	}
	
	private void registerRefreshReceiver(){
		// The null check stops a second call from registering another receiver.
		if (refreshReceiver == null) {
			refreshReceiver = new RefreshReceiver();
			IntentFilter filter = new IntentFilter();
			// 设置优先级最大，保证应用程序能第一个接收广播消息。
			filter.setPriority(1000);
			filter.addAction(REFRESH_RECEIVED_ACTION);
			registerReceiver(refreshReceiver, filter);
		}
	}
	
	private void unregisterRefreshReceiver(){
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}
	
	public int getRefreshListStatus() {
		return refreshListStatus;
	}

	public void setRefreshListStatus(int refreshListStatus) {
		this.refreshListStatus = refreshListStatus;
	}
	
	private void sendRefreshMsg(int page, int status) {
		Message msg = new Message();
		msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
		msg.arg1 = page;
		msg.arg2 = status;
		handler.sendMessage(msg);
	}
	
	private class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (REFRESH_RECEIVED_ACTION.equals(intent.getAction())) {
				page = 1;
				sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
			}
		}
	}

	/**
	 * The status is stored before the request so the response handler knows whether to clear or
	 * append. With no user, nothing is sent and the refresh is ended as failed.
	 */
	private void getParkNoticeMsgs(int page, int status) {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			setRefreshListStatus(status);
			HttpEngine.getInstance().getGardenNotice(userInfo.getUsessionid(), page, page_size, callBack);
		} else {
			sendRefreshComlete(false);
		}
	}
	
	/**
	 * Loads all stored notices for non-leader users and sorts them with
	 * SortComparatorParkNoticeMsg. It then lists status "0" (unread) before status "1" (read),
	 * leaving out notices with any other status. Each row keeps its stored notice id so the detail
	 * screen can fetch the full text, and gets an empty type.
	 */
	private void getParkNoticMsgsFromDB() {
		if (parkNoticeMsgs.size() > 0) {
			parkNoticeMsgs.clear();
		}
		
		List<ParkNoticeMsg> tmpParkNotices = DataHelper.getInstance(ParkNoticeActivity.this).getParkNoticeMsgList();
		
		if (tmpParkNotices != null && tmpParkNotices.size() > 0) {
			SortComparatorParkNoticeMsg comp = new SortComparatorParkNoticeMsg(1);
			Collections.sort(tmpParkNotices, comp);
			
			for (ParkNoticeMsg parkNoticeMsg : tmpParkNotices) {
				if (parkNoticeMsg.getStatus().equals("0")) {
					parkNoticeMsgs.add(parkNoticeMsg);
				}
			}
			for (ParkNoticeMsg parkNoticeMsg : tmpParkNotices) {
				if (parkNoticeMsg.getStatus().equals("1")) {
					parkNoticeMsgs.add(parkNoticeMsg);
				}
			}
		}
		
		if(parkNoticeDispDatas.size() > 0){
			parkNoticeDispDatas.clear();
		}
		
		if (parkNoticeMsgs.size() > 0) {
			for (ParkNoticeMsg parkNoticeMsg : parkNoticeMsgs) {
				ParkNoticeDispData item = new ParkNoticeDispData();
				if (parkNoticeMsg.getStatus().equals("1")) {
					item.setReadStatus(true);
				}else {
					item.setReadStatus(false);
				}
				item.setContent(parkNoticeMsg.getTitle());
				item.setTitle(parkNoticeMsg.getTitle());
				// created must hold a numeric millisecond timestamp, which is rendered as
				// yyyyMMddHHmmss; a non-numeric value makes Long.parseLong throw.
				item.setDateTime(Common.formatDateToTime(new Date(Long.parseLong(parkNoticeMsg.getCreated())), "yyyyMMddHHmmss"));
				item.setNoticeId(parkNoticeMsg.getNoticeid());
				item.setType("");
				parkNoticeDispDatas.add(item);
			}
		}
		
		// The adapter gets the same list object it was built with, now refilled.
		adapter.refesh(parkNoticeDispDatas);
		sendRefreshComlete(true);
	}
	
	private void procSucc(int command, Object reseponse) {

		switch (command) {
		case HttpCallbackCmd.URL_GET_GARDEN_NOTICE_CALLBACK_CMD:
			procNotieInfoSucc((GetGardenNoticeResponse)reseponse);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Handles a server page: it clears the accumulated list only for a clear-and-refresh request,
	 * then sorts the new page and marks its read notices. It appends the page's unread items
	 * before its read ones. Ordering is per page, so after two pull-ups each page keeps its own
	 * unread-then-read order rather than one order across pages.
	 */
	private void procNotieInfoSucc(GetGardenNoticeResponse response) {
		if (gardenNoticeInfos.size() > 0 && getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH) {
			gardenNoticeInfos.clear();
		}
		
		List<GardenNoticeInfo> tmpGardenNoticeInfos = response.getBody();
		if (tmpGardenNoticeInfos != null && tmpGardenNoticeInfos.size() > 0) {
			
			SortComparatorGardenNotice comp = new SortComparatorGardenNotice(1);
			Collections.sort(tmpGardenNoticeInfos, comp);
			
			gardentNoticeMsgs = DataHelper.getInstance(getApplicationContext()).getGardentNoticeMsgList();
			
			// A notice is read when the click handler saved a read record under its title_type_time key.
			for (GardenNoticeInfo gardenNoticeInfo : tmpGardenNoticeInfos) {
				String noticeId = gardenNoticeInfo.getNoticetitle() + "_" + gardenNoticeInfo.getType() + "_" + gardenNoticeInfo.getNoticetime();
				for (GardentNoticeMsg gardentNoticeMsg : gardentNoticeMsgs) {
					// A notice counts as read only if a matching record has status "1"; further
					// matches just set it again.
					if (noticeId.equals(gardentNoticeMsg.getNoticeid()) && "1".equals(gardentNoticeMsg.getStatus())) {
						gardenNoticeInfo.setReadStatus(true);
					}
				}
			}
			
			
			for (GardenNoticeInfo gardenNoticeInfo : tmpGardenNoticeInfos) {
				if(gardenNoticeInfo.isReadStatus() == false){
					gardenNoticeInfos.add(gardenNoticeInfo);
				}
			}
			for (GardenNoticeInfo gardenNoticeInfo : tmpGardenNoticeInfos) {
				if(gardenNoticeInfo.isReadStatus() == true){
					gardenNoticeInfos.add(gardenNoticeInfo);
				}
			}
		}
		
		// The display list is rebuilt from every accumulated page, not just the new one.
		if(parkNoticeDispDatas.size() > 0){
			parkNoticeDispDatas.clear();
		}
		if(gardenNoticeInfos.size() > 0){
			for (GardenNoticeInfo gardenNoticeInfo : gardenNoticeInfos) {
				ParkNoticeDispData item = new ParkNoticeDispData();
				item.setTitle(gardenNoticeInfo.getNoticetitle());
				item.setContent(gardenNoticeInfo.getNoticecontent());
				item.setDateTime(gardenNoticeInfo.getNoticetime());
				item.setReadStatus(gardenNoticeInfo.isReadStatus());
				item.setType(gardenNoticeInfo.getType());
				
				// Server rows carry no notice id; for role "0" users the detail screen shows their
				// carried content directly.
				item.setNoticeId("");
				
				parkNoticeDispDatas.add(item);
			}
		}
		
		adapter.refesh(parkNoticeDispDatas);
		sendRefreshComlete(true);
	}

	private void procFailed(int command) {

		switch (command) {
		case HttpCallbackCmd.URL_GET_GARDEN_NOTICE_CALLBACK_CMD:
			showToast(getResString(R.string.zyt_get_gardennotice_failed));
			// Only a failed append rolls back page, and never below 1; a failed clear request
			// leaves the shown list unchanged.
			if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
			sendRefreshComlete(false);
			break;
		default:
			break;
		}

	}

	private void procError(int command, String errCode) {

		switch (command) {
		case HttpCallbackCmd.URL_GET_GARDEN_NOTICE_CALLBACK_CMD:
			showToast(getResString(R.string.zyt_get_gardennotice_failed));
			if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
			sendRefreshComlete(false);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Completion is posted 20 ms later through the handler, which then calls onRefreshComplete;
	 * success and failure end the indicator the same way.
	 */
	private void sendRefreshComlete(boolean bsucc) {
		if (bsucc) {
			handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20L);
		} else {
			handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20L);
		}
	}
	
	private void refreshComplete() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}
	
	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		PullListView.initPullToRefreshListView(listView, onRefreshListener2);
		// BOTH enables pull-down and pull-up, which onRefreshListener2 maps to a reload and to the
		// next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new ParkNoticeAdapter(ParkNoticeActivity.this, parkNoticeDispDatas, options);
		listView.setAdapter(adapter);
	}
	
	private void initDisplayImageOptions() {
		// Every image state shows the user icon, with a corner radius of 0 and caching in memory
		// and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.zyt_user_icon)
		.showImageForEmptyUri(R.mipmap.zyt_user_icon)
		.showImageOnFail(R.mipmap.zyt_user_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.resetViewBeforeLoading(true)
		.displayer(new RoundedBitmapDisplayer(0))
	    .build();
		
	}

}
