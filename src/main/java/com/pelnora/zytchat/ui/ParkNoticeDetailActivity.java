/*
 * Shows one park notice that ParkNoticeActivity passes in the intent bundle. For role "0" users,
 * the title and content already carried in that data are shown directly. For everyone else, the
 * notice id is sent to the server and the reply's title and content fill the screen. If that
 * request fails or errors, the heading falls back to the carried title, shortened, and the body
 * shows the title.
 */
package com.pelnora.zytchat.ui;

import android.view.View;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ParkNoticeDispData;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.NoticeInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetNoticeNewsResponse;

public class ParkNoticeDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_content;
	private ParkNoticeDispData parkNoticeDispData;
	private HttpCallback<GetNoticeNewsResponse> callBack;
	private String noticeId = "";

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

	@Override
	protected void setLayout() {
		setContentView(R.layout.zyt_activity_park_notice_detail);
		// Requires the bundle written by ParkNoticeActivity; the key, leading space included, must
		// match.
		parkNoticeDispData = (ParkNoticeDispData) getIntent().getExtras().getSerializable(" serializable_data");
	}

	@Override
	protected void findView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void init() {
		setLeftBack(View.VISIBLE);
		setMiddleTitleVisible(View.GONE);
		
		if(isLeader()){
			setLayoutLeftTitleVisible(View.VISIBLE, parkNoticeDispData.getTitle());
			tv_content.setText(parkNoticeDispData.getContent());
		}else {
			// Non-leader items carry the stored notice id; leader items carry an empty id and are
			// not fetched.
			noticeId = parkNoticeDispData.getNoticeId();
			postGetParkNoticeDetailInfo();
		}
	}

	@Override
	protected void setListener() {
	}
	
	@Override
	public void initHttpCallBack() {
		callBack = new HttpCallback<GetNoticeNewsResponse>(HttpCallbackCmd.GET_NOTICE_NEWS_CALLBACK_CMD, GetNoticeNewsResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	public void networkConnct(boolean isConnnect) {

	}

	@Override
	public void onClick(View v) {

	}
	
	private boolean isLeader() {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null && userInfo.getRole().equals("0")) {
			return true;
		}
		return false;
	}
	
	private void procSucc(int command, Object response) {
		switch (command) {
		case HttpCallbackCmd.GET_NOTICE_NEWS_CALLBACK_CMD:
			procGetNoticeInfoSucc((GetNoticeNewsResponse)response);
			break;
		default:
			break;
		}
	}
	
	private void procGetNoticeInfoSucc(GetNoticeNewsResponse response) {
		NoticeInfo noticeInfo = response.getBody();
		
		// The server's title and content replace whatever the screen showed.
		setLayoutLeftTitleVisible(View.VISIBLE, noticeInfo.getNoticetitle());
		tv_content.setText(noticeInfo.getNoticecontent());
	}
	
	private void procFailed(int command) {
		switch (command) {
		case HttpCallbackCmd.GET_NOTICE_NEWS_CALLBACK_CMD:
			dispGetErrorInfo(parkNoticeDispData);
			break;
		default:
			break;
		}
	}
	
	private void procError(int command, String errCode) {
		switch (command) {
		case HttpCallbackCmd.GET_NOTICE_NEWS_CALLBACK_CMD:
			dispGetErrorInfo(parkNoticeDispData);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Titles longer than 9 characters are cut to the first 9 plus "...", so a 12-character title
	 * shows 9 characters and the ellipsis; a null title gives an empty heading. The body always
	 * gets the full title.
	 */
	private void dispGetErrorInfo(ParkNoticeDispData itemData) {
		String dispTitle = itemData.getTitle();
		if (dispTitle == null) {
			dispTitle = "";
		} else if (dispTitle.length() > 9) {
			dispTitle = dispTitle.substring(0, 9);
			dispTitle += "...";
		}
		
		setLayoutLeftTitleVisible(View.VISIBLE, dispTitle);
		tv_content.setText(itemData.getTitle());
	}
	
	private void postGetParkNoticeDetailInfo() {
		UserInfo userInfo = getUserInfo();
		// With no user, no request is sent, and the heading and body stay unset.
		if (userInfo != null) {
			HttpEngine.getInstance().getNoticeNews(userInfo.getUsessionid(), "", noticeId, callBack);
		}
	}

}
