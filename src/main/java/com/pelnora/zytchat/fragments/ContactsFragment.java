/*
 * Hosts two friend lists in a ViewPager, a system-friend page at index 0 and a single-chat page at
 * index 1, and keeps one selection across both. Arguments read in setContentView and values set
 * earlier through setFilterExtras and setSelectedPersonsList are passed to the children by
 * initFragment, which findView calls before creating the adapter. Tab buttons and page swipes both
 * update curPageType and the button backgrounds. Both children report checks to
 * onAddSelectFriendListener, which keeps the two selection lists free of duplicate phone numbers.
 * refresh posts a coalesced message that reloads the single-chat page when it is current.
 */
package com.pelnora.zytchat.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.ViewPagerAdapter;
import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.sortListView.ClearEditText;
import com.pelnora.zytchat.widget.sortListView.SortModel;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = ContactsFragment.class.getSimpleName();
	private ClearEditText clr_edit_filter;

	private Button btn_system_friend, btn_signal_friend;

	/**
	 * Page indices; they match the order in which initFragment adds fragments, which the ViewPager
	 * uses as positions.
	 */
	private final static int FRAGMENT_SYSTEM_FRIEND = 0;
	private final static int FRAGMENT_SIGNAL_FRIEND = 1;

	private ViewPager pager;
	private List<BaseFragment> fragments;
	private SystemFriendFragment systemFriendFragment;
	private SignalFriendFragment signalFriendFragment;

	/**
	 * Fragment 初始化filter
	 */
	private String intent_filter_extras = "";
	/**
	 * From the string_data argument; passed to the children only when non-empty.
	 */
	private String parentType = "";
	private boolean selectItemProhibitOperate = false;
	/**
	 * Index of the visible page, kept in step by onClick and onPageSelected; refresh branches on
	 * it.
	 */
	private int curPageType = 0;
	/**
	 * Selection keyed by phone number. new_select_friend_list is also handed to both children in
	 * initFragment, so they receive this same list instance.
	 */
	private ArrayList<SortModel> select_friend_list = new ArrayList<SortModel>();
	private ArrayList<SortModel> new_select_friend_list = new ArrayList<SortModel>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only after the first onCreateView, since pager and the children do not exist before it.
		if (isVisibleToUser && isInitLayout()) {
			if (null != pager) {
				// 页面首次显示时尚未创建, 由其 onResume 加载
				switch (pager.getCurrentItem()) {
				case FRAGMENT_SYSTEM_FRIEND:
					// A child that has not built its view yet is skipped.
					if (systemFriendFragment.isInitLayout())
						systemFriendFragment.refresh();
					break;
				case FRAGMENT_SIGNAL_FRIEND:
					if (signalFriendFragment.isInitLayout())
						signalFriendFragment.refresh();
					break;
				}
			}
		}
	}

	@Override
	protected void setContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.zyt_fragment_contacts, container, false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getString returns null when the key is absent, which TextUtils.isEmpty in
			// initFragment treats as no type.
			parentType = bundle.getString("string_data");
			selectItemProhibitOperate = bundle.getBoolean("PROHIBIT_SELECT_ITEM_OPERATE", false);
			Logger.e(TAG, "parentType = " + parentType + " selectProhibitOperate = " + selectItemProhibitOperate);
		}
	}

	@Override
	protected void findView() {
		btn_system_friend = (Button) findViewByID(R.id.btn_system_friend);
		btn_signal_friend = (Button) findViewByID(R.id.btn_signal_friend);
		clr_edit_filter = (ClearEditText) findViewByID(R.id.clr_edit_filter);
		pager = (ViewPager) findViewByID(R.id.viewpager);
		// Children must exist before the adapter is created, and setListener relies on them too.
		initFragment();
		// The child fragment manager makes the pages belong to this fragment rather than to the
		// activity.
		pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
		pager.setCurrentItem(0);
	}

	@Override
	protected void setListener() {

		// Both children report into one listener, so a single selection covers both pages.
		systemFriendFragment.setOnAddSelectFriendListener(onAddSelectFriendListener);
		signalFriendFragment.setOnAddSelectFriendListener(onAddSelectFriendListener);

		btn_signal_friend.setOnClickListener(this);
		btn_system_friend.setOnClickListener(this);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {

			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// Swiping restyles the buttons and updates curPageType, so filtering and refresh
			// follow the visible page.
			public void onPageSelected(int page) {
				Logger.e(TAG, "page = " + page);
				curPageType = page;
				switch (page) {
				case FRAGMENT_SYSTEM_FRIEND:
					btn_signal_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_ufcs);
					btn_system_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_fcs);
					break;
				case FRAGMENT_SIGNAL_FRIEND:
					btn_signal_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_fcs);
					btn_system_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_ufcs);
					break;
				}
			}
		});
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
		// Tapping a button sets the page directly; when the page actually changes, onPageSelected
		// also fires and applies the same styling.
		switch (v.getId()) {
		case R.id.btn_system_friend: // 系统联系人
			btn_signal_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_ufcs);
			btn_system_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_fcs);
			pager.setCurrentItem(0);
			curPageType = FRAGMENT_SYSTEM_FRIEND;
			break;
		case R.id.btn_signal_friend: // 单聊人员
			btn_signal_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_fcs);
			btn_system_friend.setBackgroundResource(R.drawable.zyt_shape_sw_contact_bg_ufcs);
			pager.setCurrentItem(1);
			curPageType = FRAGMENT_SIGNAL_FRIEND;
			break;
		}
	}

	public String getFilterExtras() {
		return intent_filter_extras;
	}

	public void setFilterExtras(String filter) {
		this.intent_filter_extras = filter;
	}

	private ArrayList<EventInfo> selected_persons_list = new ArrayList<EventInfo>();

	/**
	 * Null or empty input leaves the previous list untouched; it must be called before the view is
	 * created for initFragment to pass it to the children.
	 */
	public void setSelectedPersonsList(List<EventInfo> list) {
		if (null != list && list.size() > 0) {
			if (selected_persons_list.size() > 0) {
				selected_persons_list.clear();
			}
			selected_persons_list.addAll(list);
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Logger.v(TAG, "pos = " + position);
		}
	};

	/**
	 * Adds on check and removes on uncheck in both lists, matching by phone number; for example,
	 * checking phone A twice leaves one A entry, and unchecking A afterwards removes it from both
	 * lists.
	 */
	private OnAddSelectFriendListener onAddSelectFriendListener = new OnAddSelectFriendListener() {
		@Override
		public void onAddSelectorFriend(SortModel select_friend, boolean checked) {
			int index = getCurImteIndex(select_friend);
			int newIndex = getNewCurItemIndex(select_friend);
			if (checked) {
				if (index == -1) {
					select_friend_list.add(select_friend);
				}
				if (newIndex == -1) {
					new_select_friend_list.add(select_friend);
				}
			} else {
				if (index != -1) {
					select_friend_list.remove(index);
				}
				if (newIndex != -1) {
					new_select_friend_list.remove(newIndex);
				}
			}
		}
	};

	/**
	 * What-code for the refresh message; refresh checks it to avoid queueing a second one.
	 */
	private static final int FRESH_FRAGMENT_INFO = 12290;
	/**
	 * The no-argument Handler binds to the Looper of the creating thread, so refreshes run there
	 * in order.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FRESH_FRAGMENT_INFO:
				// Only the single-chat page reloads; on the system-friend page this message does
				// nothing.
				if (curPageType == FRAGMENT_SIGNAL_FRIEND) {
					signalFriendFragment.refresh();
				}
				break;
			}
		};
	};

	// 按当前页过滤联系人
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch (curPageType) {
			case FRAGMENT_SYSTEM_FRIEND:
				Logger.e(TAG, "update s = " + s);
				systemFriendFragment.filterData(s.toString());
				break;
			case FRAGMENT_SIGNAL_FRIEND:
				signalFriendFragment.filterData(s.toString());
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Calls made before the handler runs collapse into one pending message; three quick calls
	 * cause one reload.
	 */
	public void refresh() {
		if (handler.hasMessages(FRESH_FRAGMENT_INFO)) {
			return;
		}
		Message msg = new Message();
		msg.what = FRESH_FRAGMENT_INFO;
		handler.sendMessage(msg);
	}

	public void setSelect_friend_list(ArrayList<SortModel> select_friend_list) {
		// Null or empty input keeps the current selection; otherwise the selection is replaced by
		// the given entries.
		if (null != select_friend_list && select_friend_list.size() > 0) {
			if (this.select_friend_list.size() > 0) {
				this.select_friend_list.clear();
			}
			this.select_friend_list.addAll(select_friend_list);
		}
	}

	public ArrayList<SortModel> getSelect_friend_list() {
		return select_friend_list;
	}

	/**
	 * Linear scan returning the first entry with the same phone, or -1; item's phone must be
	 * non-null because equals is called on it.
	 */
	private int getCurImteIndex(SortModel item) {
		if (null != select_friend_list && select_friend_list.size() > 0) {
			int index = 0;
			for (SortModel sortModel : select_friend_list) {
				if (item.getPhone().equals(sortModel.getPhone())) {
					return index;
				}
				index++;
			}
		}
		return -1;
	}
	
	/**
	 * Same scan over new_select_friend_list.
	 */
	private int getNewCurItemIndex(SortModel item) {
		if (null != new_select_friend_list && new_select_friend_list.size() > 0) {
			int index = 0;
			for (SortModel sortModel : new_select_friend_list) {
				if (item.getPhone().equals(sortModel.getPhone())) {
					return index;
				}
				index++;
			}
		}
		return -1;
	}

	/**
	 * The add order sets page positions 0 and 1; each child gets the filter extras, selected
	 * persons, parent type, prohibit flag and new_select_friend_list as they stand at this moment.
	 */
	private void initFragment() {
		fragments = new ArrayList<BaseFragment>();
		systemFriendFragment = new SystemFriendFragment();
		systemFriendFragment.setIntentFilterExtras(getFilterExtras());
		systemFriendFragment.setSelectedPersonsList(selected_persons_list);
		if (!TextUtils.isEmpty(parentType)) {
			systemFriendFragment.setParentType(parentType);
		}
		systemFriendFragment.setSelectedItemProhibit(selectItemProhibitOperate);
		systemFriendFragment.setNew_select_friend_list(new_select_friend_list);
		fragments.add(systemFriendFragment);
		signalFriendFragment = new SignalFriendFragment();
		signalFriendFragment.setIntentFilterExtras(getFilterExtras());
		signalFriendFragment.setSelectedPersonsList(selected_persons_list);
		if (!TextUtils.isEmpty(parentType)) {
			signalFriendFragment.setParentType(parentType);
		}
		signalFriendFragment.setSelectedItemProhibit(selectItemProhibitOperate);
		signalFriendFragment.setNew_select_friend_list(new_select_friend_list);
		fragments.add(signalFriendFragment);
	}

}
