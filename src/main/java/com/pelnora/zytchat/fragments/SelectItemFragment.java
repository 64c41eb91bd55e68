/*
 * Shows a grid of labels of one type, fetched from the server, and passes each check change on to
 * an outside listener that holds the selection. The label type given to the constructor goes into
 * the request and into the callback command. On success it is unpacked and stamped on every
 * returned label, so callers can group ids by type. Labels are fetched when the view is built and
 * again each time the fragment becomes visible after its layout exists. The adapter asks the
 * listener whether each label id is checked.
 */
package com.pelnora.zytchat.fragments;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.SelectItemAdapter;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.LabelInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetEventLableResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SelectItemFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = SelectItemFragment.class.getSimpleName();
	private GridView gridview_select_item;
	private SelectItemAdapter adapter;
	private List<LabelInfo> list = new ArrayList<LabelInfo>();
	private static final int SELECT_FREIEDND_TYPE_ROLE = 1;
	private static final int SELECT_FREIEDND_TYPE_CLASS = 2;
	private static final int SELECT_FREIEDND_TYPE_LABEL = 3;
	/**
	 * Label type to fetch; the default is 1 unless the constructor sets another.
	 */
	private int getLabelType = SELECT_FREIEDND_TYPE_ROLE;
	private HttpCallback<GetEventLableResponse> callBack;

	public SelectItemFragment() {
		super();
	}

	public SelectItemFragment(int type) {
		super();
		this.getLabelType = type;
	}

	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
		@Override
		public void onSuccess(int command, Object response) {
			SelectItemFragment.this.procSucc(command, response);
		}

		@Override
		public void onFailure(int command) {
			SelectItemFragment.this.procFailed(command);
		}

		@Override
		public boolean onError(int command, String errCode) {
			SelectItemFragment.this.procError(command, errCode);
			return false;
		}
	};

	@Override
	protected void setContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.zyt_fragment_select_item, container, false);
	}

	@Override
	protected void findView() {

		gridview_select_item = (GridView) findViewByID(R.id.gridview_select_item);
		// The adapter is given this same list, so later updates refill it in place.
		adapter = new SelectItemAdapter(getActivity(), list);
		gridview_select_item.setAdapter(adapter);

		postGetLabelInfoCmd();
	}

	@Override
	protected void setListener() {

		// With no outside listener set, check changes are dropped and every label reports as
		// unchecked.
		adapter.setListener(new SelectItemAdapter.OnItemCheckSelectListener() {

			@Override
			public void onItemSelect(CompoundButton view, boolean isChecked, LabelInfo item) {

				if(getOnAddSelectItemListener() != null)
					getOnAddSelectItemListener().onAddItem(isChecked, item);
			}

			@Override
			public boolean onItemIsChecked(String labelId) {
				return (getOnAddSelectItemListener() != null) ? getOnAddSelectItemListener().onItemIsChecked(labelId) : false;
			}
		});
	}

	@Override
	protected void initHttpCallBack() {
		// the label type travels in the upper 16 bits of the command
		callBack = new HttpCallback<GetEventLableResponse>(HttpCallbackCmd.GET_EVENT_LABLE_CALLBACK_CMD, getLabelType,
				GetEventLableResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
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
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The isInitLayout guard skips visibility calls that come before the view and adapter
		// exist; after that, labels are reloaded on each visit.
		if (isVisibleToUser && isInitLayout()) {
			UserInfo userInfo = getUserInfo();
			if (userInfo != null) {
				HttpEngine.getInstance().getEventLable(userInfo.getUsessionid(), getLabelType + "", callBack);
			}
		}
	}

	private void postGetLabelInfoCmd() {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			HttpEngine.getInstance().getEventLable(userInfo.getUsessionid(), getLabelType + "", callBack);
		}
	}

	private void procSucc(int command, Object response) {

		// Compares only the low 16 bits with the command id, then takes the type from the high
		// half: for type 2 the command carries 2 shifted left 16, and shifting right 16 and
		// masking gives 2 again.
		switch (command & 0X0000FFFF) {
		case HttpCallbackCmd.GET_EVENT_LABLE_CALLBACK_CMD:
			int type = (command >> 16) & 0x0000FFFF;
			procGetLabelSucc((GetEventLableResponse) response, type);
			break;
		}
	}

	private void procGetLabelSucc(GetEventLableResponse response, int type) {

		List<LabelInfo> tmplist = response.getBody();

		// A null or empty reply keeps the labels already shown.
		if (tmplist != null && tmplist.size() > 0) {

			if (list.size() > 0) {
				list.clear();
			}

			list.addAll(tmplist);
			
			// Stamps the type that came back with the command on each label, since the grouping of
			// ids by type relies on it.
			for (LabelInfo labelInfo : list) {
				labelInfo.setLabelType(type);
			}
			
			adapter.refresh(list);
		}
	}

	/**
	 * Failures and errors are ignored, and the grid keeps what it showed.
	 */
	private void procFailed(int command) {

	}

	private void procError(int command, String errCode) {

	}

	/**
	 * Redraws so each label's checked state is asked for again; it does nothing before any labels
	 * have loaded.
	 */
	public void refresh() {
		if(list.size() > 0){
			adapter.refresh(list);
		}
	}
	
	/**
	 * Implemented by the owner of the selection: onAddItem gets each check change, and
	 * onItemIsChecked answers whether a label id is currently checked.
	 */
	public interface OnAddSelectItemListener {
		public void onAddItem(boolean isChecked, LabelInfo tmpitem);
		boolean onItemIsChecked(String labelId);
	}
	
	private OnAddSelectItemListener onAddSelectItemListener = null;

	public OnAddSelectItemListener getOnAddSelectItemListener() {
		return onAddSelectItemListener;
	}

	public void setOnAddSelectItemListener(OnAddSelectItemListener onAddSelectItemListener) {
		this.onAddSelectItemListener = onAddSelectItemListener;
	}
	
	
}
