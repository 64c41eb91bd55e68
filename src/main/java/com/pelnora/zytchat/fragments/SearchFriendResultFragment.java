/*
 * Shows a paged, pull-to-refresh list of event entries fetched from the server, filtered by label
 * ids grouped by label type, and keeps a separate list of entries the user has ticked. Every load
 * goes through the handler: findView, pull-down and pull-up post a list-refresh message carrying
 * the page and mode. The handler stores the mode and calls postGetEventObject, which either copies
 * the selection into the shown list or starts the HTTP request. The HTTP callbacks merge results
 * or roll back the page, then post a delayed message that ends the refresh animation. The label id
 * strings are also persisted through SPUtils.
 */
package com.pelnora.zytchat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.SearchFriendResultAdapter;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.http.data.LabelInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetEventObjectResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.SPUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SearchFriendResultFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = SearchFriendResultFragment.class.getSimpleName();
	private SearchFriendResultAdapter adapter;
	/**
	 * Backs the adapter, which is given this same list in initListViews, so it must be changed in
	 * place rather than reassigned.
	 */
	private List<EventInfo> list = new ArrayList<EventInfo>();
	/**
	 * Entries the user has ticked, matched to shown entries by usessionid; entries unticked later
	 * stay here with their selected flag set to false.
	 */
	private ArrayList<EventInfo> select_list = new ArrayList<EventInfo>();

	private HttpCallback<GetEventObjectResponse> callBack;

	/**
	 * 1-based page number; pull-up raises it before the request, and rollbackPage lowers it again
	 * if that page brings nothing.
	 */
	private int page = 1;
	private int page_size = 10;
	/**
	 * Sent as the query type of every request; the setter ignores null, so it never becomes null.
	 */
	private String queriestype = "1";
	private String intent_filter_extras = "";

	private Context context;
	private List<LabelInfo> labelInfos;

	/**
	 * Comma-joined label ids for types 1, 2 and 3; they are loaded from SPUtils in
	 * setEventInfoList and replaced in postGetEventObject only when labelInfos holds ids of that
	 * type.
	 */
	private String label1 = "";
	private String label2 = "";
	private String label3 = "";

	/**
	 * Leaves context null; findView then falls back to the hosting activity.
	 */
	public SearchFriendResultFragment() {
		super();
	}

	public SearchFriendResultFragment(Context context) {
		super();
		this.context = context;
	}

	public SearchFriendResultFragment(Context context, List<LabelInfo> labelInfos) {
		super();
		this.context = context;
		this.labelInfos = labelInfos;
	}

	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
		@Override
		public void onSuccess(int command, Object response) {
			SearchFriendResultFragment.this.procSucc(command, response);
		}

		@Override
		public void onFailure(int command) {
			SearchFriendResultFragment.this.procFailed(command);
		}

		@Override
		public boolean onError(int command, String errCode) {
			SearchFriendResultFragment.this.procError(command, errCode);
			return false;
		}
	};

	/**
	 * When true, postGetEventObject shows select_list instead of querying the server.
	 */
	private boolean dispSelectedList = false;

	// 24576: pull up (append), 24577: pull down (reload)
	private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

	@Override
	protected void setContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.zyt_fragment_search_friend_result, container, false);
		initDisplayImageOptions();
	}

	@Override
	protected void findView() {
		pullToRefreshListView = (PullToRefreshListView) findViewByID(R.id.lv_search_rusult);
		if (context == null)
			context = getActivity();

		initListViews();
		// The first load leaves arg2 at 0, so the handler stores 0 as the refresh status, and
		// neither clearing nor page rollback applies to it.
		page = 1;
		Message msg = new Message();
		msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
		msg.arg1 = page;
		handler.sendMessage(msg);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initHttpCallBack() {
		callBack = new HttpCallback<GetEventObjectResponse>(HttpCallbackCmd.GET_EVENT_OBJECT_CALLBACK_CMD,
				GetEventObjectResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	protected void pulldown_refresh() {
		page = 1;
		Message msg = new Message();
		msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
		msg.arg1 = page;
		msg.arg2 = Constants.CLEAR_LIST_AND_REFRESH;
		handler.sendMessage(msg);
	}

	@Override
	protected void pullup_refresh() {
		page = page + 1;
		Message msg = new Message();
		msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
		msg.arg1 = page;
		msg.arg2 = Constants.ADD_LIST_AND_REFRESH;
		handler.sendMessage(msg);
	}
	
	@Override
	public void onClick(View v) {

	}

	public String getFilterExtras() {
		return intent_filter_extras;
	}

	public void setFilterExtras(String filter) {
		this.intent_filter_extras = filter;
	}

	public String getQueriestype() {
		return queriestype;
	}

	public void setQueriestype(String queriestype) {
		if (queriestype != null)
			this.queriestype = queriestype;
	}

	public boolean isDispSelectedList() {
		return dispSelectedList;
	}

	public void setDispSelectedList(boolean dispSelectedList) {
		this.dispSelectedList = dispSelectedList;
	}

	/**
	 * Replaces the selection only when the given list is non-empty; a null or empty list keeps the
	 * previous selection, but the stored labels are reloaded either way.
	 */
	public void setEventInfoList(List<EventInfo> list) {
		label1 = (String) SPUtils.get(context, "com.pelnora.zytchat.label1", "");
		label2 = (String) SPUtils.get(context, "com.pelnora.zytchat.label2", "");
		label3 = (String) SPUtils.get(context, "com.pelnora.zytchat.label3", "");

		if (list != null && list.size() > 0) {
			if (this.select_list.size() > 0)
				this.select_list.clear();
			this.select_list.addAll(list);
		}
	}

	public int getRefreshListStatus() {
		return refreshListStatus;
	}

	public void setRefreshListStatus(int refreshListStatus) {
		this.refreshListStatus = refreshListStatus;
	}

	private void refreshComplete() {
		if (pullToRefreshListView != null)
			pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Both outcomes end the refresh animation in the same way, 20 ms later through the handler.
	 */
	private void sendRefreshComlete(boolean bsucc) {
		if (bsucc)
			handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
		else
			handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
	}

	private void postGetEventObject() {

		if (isDispSelectedList()) {

			// Clears and refills in place so the adapter's reference stays valid.
			if (list.size() > 0)
				list.clear();
			list.addAll(select_list);
			adapter.refresh(list);
			sendRefreshComlete(true);

		} else {

			UserInfo userInfo = getUserInfo();
			if (userInfo != null) {

				String tmplabel1 = "";
				String tmplabel2 = "";
				String tmplabel3 = "";

				if (labelInfos != null && labelInfos.size() > 0) {

					// Groups ids by label type, each followed by a comma. For example, type 1 ids
					// 4 and 7 plus a type 3 id 9 give "4,7," and "9,"; label2 then keeps its
					// stored value.
					for (LabelInfo labelInfo : labelInfos) {
						if (labelInfo.getLabelType() == 1) {
							tmplabel1 = tmplabel1 + labelInfo.getLableid() + ",";
						} else if (labelInfo.getLabelType() == 2) {
							tmplabel2 = tmplabel2 + labelInfo.getLableid() + ",";
						} else if (labelInfo.getLabelType() == 3) {
							tmplabel3 = tmplabel3 + labelInfo.getLableid() + ",";
						}
					}
				}

				// A non-empty group always ends in a comma, which is cut off here, giving "4,7".
				if (tmplabel1.length() > 1) {
					tmplabel1 = tmplabel1.substring(0, tmplabel1.length() - 1);
					SPUtils.put(getActivity(), "com.pelnora.zytchat.label1", tmplabel1);
					label1 = tmplabel1;
				}

				if (tmplabel2.length() > 1) {
					tmplabel2 = tmplabel2.substring(0, tmplabel2.length() - 1);
					SPUtils.put(getActivity(), "com.pelnora.zytchat.label2", tmplabel2);
					label2 = tmplabel2;
				}

				if (tmplabel3.length() > 1) {
					tmplabel3 = tmplabel3.substring(0, tmplabel3.length() - 1);
					SPUtils.put(getActivity(), "com.pelnora.zytchat.label3", tmplabel3);
					label3 = tmplabel3;
				}

				Logger.e("Test", "label1 = " + label1 + " label2 = " + label2 + " label3 = " + label3 + " queryType = "
						+ getQueriestype());

				// Asynchronous; the result comes back through callBack to procSucc, procFailed or
				// procError.
				HttpEngine.getInstance().getEventObject(userInfo.getUsessionid(), label1, label2, label3, page,
						page_size, getQueriestype(), callBack);
			} else {
				// Without a logged-in user no request is made, and the refresh is ended as failed.
				sendRefreshComlete(false);
			}

		}

	}

	private void procSucc(int command, Object response) {
		switch (command) {
		case HttpCallbackCmd.GET_EVENT_OBJECT_CALLBACK_CMD:
			procGetEventObjectSucc((GetEventObjectResponse) response);
			break;
		}
	}

	/**
	 * When the fetched list is shown, first clears every selected flag, then re-marks each shown
	 * entry whose usessionid matches a selection still flagged selected. The break stops at the
	 * first match for each selection. The parameter hides the field of the same name.
	 */
	private void updateListData(List<EventInfo> select_list) {
		if (list.size() > 0 && !isDispSelectedList()) {
			for (EventInfo info : list) {
				info.setSelected(false);
			}
		}

		if (select_list.size() > 0) {

			for (EventInfo selItem : select_list) {
				for (EventInfo eventInfo : list) {
					if (selItem.getUsessionid().equals(eventInfo.getUsessionid())) {
						if (selItem.isSelected()) {
							eventInfo.setSelected(true);
							break;
						}
					}
				}
			}
		}
	}

	private void procGetEventObjectSucc(GetEventObjectResponse response) {
		List<EventInfo> tmpList = response.getBody();

		if (tmpList != null && tmpList.size() > 0) {

			// Only pull-down clears old rows; pull-up appends the new page after them.
			if (getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH && list.size() > 0) {
				list.clear();
			}

			UserInfo userInfo = getUserInfo();
			for (EventInfo itemInfo : tmpList) {
				// Leaves out the entry that belongs to the logged-in user.
				if (!itemInfo.getUsessionid().equals(userInfo.getUsessionid())) {
					list.add(itemInfo);
				}
			}

			// Reapplies the ticks so rows from the new page that were selected earlier show as
			// checked.
			updateListData(select_list);
			adapter.refresh(list);
			sendRefreshComlete(true);

		} else {
			// An empty or null page counts as failure, so an append does not advance the page.
			rollbackPage();
			sendRefreshComlete(false);
		}
	}

	private void procFailed(int command) {
		rollbackPage();
		sendRefreshComlete(false);
	}

	private void procError(int command, String errCode) {
		rollbackPage();
		sendRefreshComlete(false);
	}

	/**
	 * For example, if a pull-up to page 3 fails, page returns to 2, so the next pull-up asks for
	 * page 3 again; pull-down and page 1 are left alone.
	 */
	private void rollbackPage() {
		if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1)
			page = page - 1;
	}

	/**
	 * Returns the index of the selection with this usessionid, or -1 when none matches.
	 */
	private int existItem(String ssesionid) {
		int pos = 0;
		if (select_list.size() > 0) {
			for (EventInfo eventInfo : select_list) {
				if (eventInfo.getUsessionid().equals(ssesionid)) {
					return pos;
				}
				pos++;
			}
		}
		return -1;
	}

	/**
	 * Returns the live list itself, so callers see later ticks and can change it.
	 */
	public ArrayList<EventInfo> getSelect_list() {
		return select_list;
	}

	private void initListViews() {

		adapter = new SearchFriendResultAdapter(getActivity(), list, options);
		pullToRefreshListView.setAdapter(adapter);
		// Allows pulling from both ends of the list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter.setOnSearchFriendListener(new SearchFriendResultAdapter.OnSearchFriendListener() {

			@Override
			public void onAddItem(boolean isChecked, EventInfo item) {
				// A new tick adds a copy holding only the selected flag, logo, id and name. A
				// repeated tick replaces the stored copy with the row's own object. Unticking
				// keeps the entry but marks it unselected, and unticking an unknown id changes
				// nothing.
				int exsit = existItem(item.getUsessionid());
				if (isChecked) {
					item.setSelected(true);
					if (exsit == -1) {
						EventInfo eventInfo = new EventInfo();
						eventInfo.setSelected(item.isSelected());
						eventInfo.setUserlogourl(item.getUserlogourl());
						eventInfo.setUsessionid(item.getUsessionid());
						eventInfo.setName(item.getName());
						select_list.add(eventInfo);
					} else {
						select_list.set(exsit, item);
					}
				} else {
					if (exsit != -1) {
						item.setSelected(false);
						select_list.set(exsit, item);
					}
				}

				updateListData(select_list);
			}
		});
	}
	
    private DisplayImageOptions options;
    /**
     * Uses the default avatar while loading, for empty URIs and on failure, with no memory or disk
     * caching and corners rounded with radius 5.
     */
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_default)
                .showImageForEmptyUri(R.mipmap.zyt_user_default)
                .showImageOnFail(R.mipmap.zyt_user_default)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
    }

	/**
	 * Stores the mode from arg2 before fetching, so the success and rollback code later read the
	 * mode of the request that is in flight.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.HANDLE_MSG_REFRESH_SUCC:
			case Constants.HANDLE_MSG_REFRESH_FAILED:
				refreshComplete();
				break;
			case Constants.HANDLE_MSG_REFRESH_LIST:
				setRefreshListStatus(msg.arg2);
				postGetEventObject();
				break;
			}
		};
	};
}
