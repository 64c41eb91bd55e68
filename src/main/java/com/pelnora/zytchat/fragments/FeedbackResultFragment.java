package com.pelnora.zytchat.fragments;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.FeedbackResultAdapter;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.FeedbackContent;
import com.pelnora.zytchat.http.data.FeedbackInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetEventFeedbackResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FeedbackResultFragment extends BaseFragment implements View.OnClickListener {
	
	private int type = 0;
	private FeedbackResultAdapter adapter;
	private HttpCallback<GetEventFeedbackResponse> callBack;
	private DisplayImageOptions options;
	private List<FeedbackInfo> list = new ArrayList<FeedbackInfo>();
	private int page = 1;
	private int page_size = 10;
	private String eventid = "";
	private FeedbackContent feedbackContent;
	
	public FeedbackResultFragment() {
		
	}

	@SuppressLint("ValidFragment")
	public FeedbackResultFragment(String eventid, FeedbackContent feedbackContent, int type) {
		this.eventid = eventid;
		this.feedbackContent = feedbackContent;
		this.type = type;
	}	
	
	@Override
	protected void setContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.zyt_fragment_feedback_result, container, false);
		initDisplayImageOptions();
	}

	@Override
	protected void findView() {
		pullToRefreshListView = (PullToRefreshListView)findViewByID(R.id.listView);
		
		initViews();
		
		page = 1;
		Message msg = new Message();
		msg.what = MSG_POST_GET;
		msg.arg1 = page;
		msg.arg2 = STATUS_LIST_PULL_DOWN_REFRESH;
		handler.sendMessage(msg);
	}

	@Override
	protected void setListener() {	
	}

	@Override
	protected void initHttpCallBack() {
		callBack = new HttpCallback<GetEventFeedbackResponse>(CMDID_GET_EVENT_FEEDBACK, GetEventFeedbackResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	protected void pulldown_refresh() {
		page = 1;
		Message msg = new Message();
		msg.what = MSG_POST_GET;
		msg.arg1 = page;
		msg.arg2 = STATUS_LIST_PULL_DOWN_REFRESH;
		handler.sendMessage(msg);	
	}

	@Override
	protected void pullup_refresh() {
		++page;
		Message msg = new Message();
		msg.what = MSG_POST_GET;
		msg.arg1 = page;
		msg.arg2 = STATUS_LIST_PULL_UP_LOAD_MORE;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
	}
	
	private void postGetFeedbackResult(int page, int status)
	{
		if (null == feedbackContent)
		{
			sendRefreshComlete(false);
			return;
		}
		UserInfo userinfo = getUserInfo();
		if (null != userinfo)
		{
			setRefreshListStatus(status);
			HttpEngine.getInstance().getEventFeedback(
					userinfo.getUsessionid(), 
					feedbackContent.getFeedbackid(), 
					feedbackContent.getRemindtime(), 
					String.valueOf((type+1)), 
					eventid, 
					callBack);
		}
	}	
	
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
	
	private void procSucc(int command, Object response)
	{
		switch (command) {
		case CMDID_GET_EVENT_FEEDBACK:
			procGetFeedbackResultSucc((GetEventFeedbackResponse)response);
			break;
		default:
			break;
		}
	}
	
	private void procGetFeedbackResultSucc(GetEventFeedbackResponse response)
	{
		// 请求不带页码，每次返回的都是全部反馈，上拉也整表替换
		if (list.size() > 0)
		{
			list.clear();
		}
		
		List<FeedbackInfo> tmpList = response.getBody();
		if(null != tmpList && tmpList.size() > 0) {
			list.addAll(tmpList);
		}
		
		adapter.refresh(list);	
		
		//刷新 列表信息 
		sendRefreshComlete(true);
	}
	
	private void procFailed(int command)
	{	
		sendRefreshComlete(false);	
	}
	
	private void procError(int command, String errCode)
	{	
		//刷新 列表信息 
		sendRefreshComlete(false);	
	}		

	//发送 刷新完成 消息
	private void sendRefreshComlete(boolean bsucc)
	{
		if (bsucc)
		{
			handler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE_SUCC, 20);
		}
		else
		{
			handler.sendEmptyMessageDelayed(MSG_REFRESH_COMPLETE_FAILED, 20);
		}
	}	
	
	private void refreshComplete()
	{
		if (null != pullToRefreshListView)
		{
			pullToRefreshListView.onRefreshComplete();
		}		
	}
	
	private int refreshListStatus = STATUS_LIST_PULL_UP_LOAD_MORE;
	public int getRefreshListStatus() {
		return refreshListStatus;
	}

	public void setRefreshListStatus(int refreshListStatus) {
		this.refreshListStatus = refreshListStatus;
	}

	private static final int CMDID_GET_EVENT_FEEDBACK = 56;

	private static final int STATUS_LIST_PULL_UP_LOAD_MORE = 0x6000;
	private static final int STATUS_LIST_PULL_DOWN_REFRESH = 0x6001;

	private static final int MSG_REFRESH_COMPLETE_SUCC = 0x3000;
	private static final int MSG_REFRESH_COMPLETE_FAILED = 0x3001;	
	private static final int MSG_POST_GET = 0x3002;
	
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case MSG_POST_GET:
				postGetFeedbackResult(msg.arg1, msg.arg2);
				break;

			case MSG_REFRESH_COMPLETE_SUCC:
			case MSG_REFRESH_COMPLETE_FAILED:
				refreshComplete();
				break;
			
			default:
				break;
			}
		};
	};	
	
	private void initViews()
	{
		adapter = new FeedbackResultAdapter(getActivity(), list, options, type);
		pullToRefreshListView.setAdapter(adapter);		
	}
	
	private void initDisplayImageOptions() 
	{
		options = new DisplayImageOptions.Builder()
	       .showImageOnLoading(R.mipmap.zyt_user_default)		// 设置图片下载期间显示的图片
	       .showImageForEmptyUri(R.mipmap.zyt_user_default)	// 设置图片Uri为空或是错误的时候显示的图片
	       .showImageOnFail(R.mipmap.zyt_user_default)		// 设置图片加载/解码过程中错误时候显示的图片
	       .cacheInMemory(true)								// 设置下载的图片是否缓存在内存中
	       .cacheOnDisk(true)								// 设置下载的图片是否缓存在SD卡中
	       .considerExifParams(true)						// 是否考虑JPEG图像EXIF参数（旋转，翻转）
	       .resetViewBeforeLoading(true)					// 设置图片在下载前是否重置，复位
	       .displayer(new RoundedBitmapDisplayer(5))		// 是否设置为圆角，弧度为多少
	       .build();
	}	
	

}
