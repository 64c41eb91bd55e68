package com.pelnora.zytchat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.EventNoticeMsg;
import com.pelnora.zytchat.database.FeedbackMsg;
import com.pelnora.zytchat.database.ParkNoticeMsg;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.MyRelativeLayout;

import java.util.List;

public class EdenFrament extends BaseFragment implements View.OnClickListener {

	private static final String TAG = EdenFrament.class.getSimpleName();
	private MyRelativeLayout layout_share;
	private LinearLayout layout_parent_request;
	private MyRelativeLayout layout_event_notify;
	private MyRelativeLayout layout_garden_notify;
	private MyRelativeLayout layout_child_attend;
	private LinearLayout layout_child_attend_ctrl;

	@Override
	protected void setContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.zyt_fragment_eden, container,false);
	}

	@Override
	protected void findView() {
		Logger.v(TAG, "findView");

		layout_share = (MyRelativeLayout)findViewByID(R.id.layout_share);
		layout_share.setKeyBundleName("string_data");
		layout_share.setOnGetBundleClickListener(new MyRelativeLayout.OnGetBundleClickListener() {
			@Override
			public Bundle onGetBundle() {
				Bundle bundle = new Bundle();
				bundle.putString("string_data", "0");	
				return bundle;
			}
		});
		
		layout_parent_request = (LinearLayout)findViewByID(R.id.layout_parent_request);
		layout_event_notify = (MyRelativeLayout)findViewByID(R.id.layout_event_notify);
		layout_garden_notify = (MyRelativeLayout)findViewByID(R.id.layout_garden_notify);
		layout_child_attend = (MyRelativeLayout)findViewByID(R.id.layout_child_attend);
		layout_child_attend_ctrl = (LinearLayout)findViewByID(R.id.layout_child_attend_ctrl);
		
		if (isLeader())
		{
			layout_parent_request.setVisibility(View.GONE);
		}
		else if (isParent())
		{
			layout_event_notify.setVisibility(View.GONE);
			layout_child_attend_ctrl.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		Logger.v(TAG, "setListener");

	}

	@Override
	protected void initHttpCallBack() {
	}

	@Override
	protected void pulldown_refresh() {
	}

	@Override
	protected void pullup_refresh() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
	private boolean isLeader()
	{
		UserInfo userinfo = getUserInfo();
		if ((null != userinfo) && userinfo.getRole().equals("0"))
		{	
			return true;
		}
		return false;
	}
	
	private boolean isParent()
	{
		UserInfo userinfo = getUserInfo();
		if ((null != userinfo) && userinfo.getRole().equals("2"))
		{	
			return true;
		}
		return false;
	}
	
	public void refresh() {
		if (isNeedDispShareDot())
		{
			layout_share.setImgRigthVisible(View.VISIBLE);
			if (getUnreadShareMsg() > 0)
			{
				layout_share.setImgRight(R.mipmap.zyt_blue_dot);
			}
			else
			{
				layout_share.setImgRight(R.mipmap.zyt_green_dot);
			}
		}
		else
		{
			layout_share.setImgRigthVisible(View.GONE);
		}
		
		if (isNeedDispEventDot())
		{
			layout_event_notify.setImgRigthVisible(View.VISIBLE);
			if (getUnreadEventMsg() > 0)
			{
				layout_event_notify.setImgRight(R.mipmap.zyt_blue_dot);
			}
			else
			{
				layout_event_notify.setImgRight(R.mipmap.zyt_green_dot);
			}
		}
		else
		{
			layout_event_notify.setImgRigthVisible(View.GONE);
		}	
		
		if (isNeedDispGardenNotifyDot())
		{
			layout_garden_notify.setImgRigthVisible(View.VISIBLE);
			if (getUnreadGardenNotifyMsg() > 0)
			{
				layout_garden_notify.setImgRight(R.mipmap.zyt_blue_dot);
			}
			else
			{
				layout_garden_notify.setImgRight(R.mipmap.zyt_green_dot);
			}
		}
		else
		{
			layout_garden_notify.setImgRigthVisible(View.GONE);
		}		
	}
		
	private boolean isNeedDispEventDot() {
		List<EventNoticeMsg> list = DataHelper.getInstance(getActivity()).getEventNoticeMsgList();
		if (null != list && list.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	private boolean isNeedDispGardenNotifyDot() {
		List<ParkNoticeMsg> list = DataHelper.getInstance(getActivity()).getParkNoticeMsgList();
		if (null != list && list.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	private boolean isNeedDispShareDot() {
		List<FeedbackMsg> list = DataHelper.getInstance(getActivity()).getFeedbackMsgList();
		if (null != list && list.size() > 0)
		{
			return true;
		}
		return false;
	}
	
	private int getUnreadEventMsg() {
		
		int num = 0;
		
		List<EventNoticeMsg> list = DataHelper.getInstance(getActivity()).getEventNoticeMsgList();
		if (null != list && list.size() > 0)
		{
			for (EventNoticeMsg msg : list)
			{
				if (msg.getStatus().equals("0"))
				{
					++num;
				}
			}
		}
		
		return num;
	}
	
	private int getUnreadGardenNotifyMsg() {
		
		int num = 0;
		
		List<ParkNoticeMsg> list = DataHelper.getInstance(getActivity()).getParkNoticeMsgList();
		if (null != list && list.size() > 0)
		{
			for (ParkNoticeMsg msg : list)
			{
				if (msg.getStatus().equals("0"))
				{
					++num;
				}
			}
		}
		
		return num;
	}	
	
	private int getUnreadShareMsg() {
		
		int num = 0;
		
		List<FeedbackMsg> list = DataHelper.getInstance(getActivity()).getFeedbackMsgList();
		if (null != list && list.size() > 0)
		{
			for (FeedbackMsg msg : list)
			{
				if (msg.getStatus().equals("0"))
				{
					++num;
				}
			}
		}
		
		return num;
	}		

}
