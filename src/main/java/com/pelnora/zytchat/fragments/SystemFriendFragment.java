/*
 * Shows the logged-in user's system contacts as a letter-sorted list with a side index bar and a
 * search box. A fetch is requested through sendRefreshList, which queues one handler message; the
 * handler calls the HTTP engine, and the callback listener routes the contact-list response to
 * procSunc or to the failure paths. procSunc rebuilds system_frient_list role by role (leaders,
 * then teachers with class leaders, then parents), passes the selection state to the adapter, and
 * posts a success message that stops the pull-to-refresh spinner. Typing in the filter box
 * rebuilds the adapter's rows from system_frient_list without changing that list.
 */
package com.pelnora.zytchat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMGroup;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ShareData;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetContactListResponse;
import com.pelnora.zytchat.ui.ChatActivity;
import com.pelnora.zytchat.ui.GroupsInfoActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.OtherShareActivity;
import com.pelnora.zytchat.ui.SelectFriendActivity;
import com.pelnora.zytchat.ui.SelectPersionsActivity;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.PopupDialog;
import com.pelnora.zytchat.widget.sortListView.CharacterParser;
import com.pelnora.zytchat.widget.sortListView.ClearEditText;
import com.pelnora.zytchat.widget.sortListView.PinyinComparator;
import com.pelnora.zytchat.widget.sortListView.SideBar;
import com.pelnora.zytchat.widget.sortListView.SortAdapter;
import com.pelnora.zytchat.widget.sortListView.SortModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemFriendFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = SystemFriendFragment.class.getSimpleName();

	/**
	 * Role codes as strings, compared against UserInfo.getRole() and also parsed with
	 * Integer.parseInt into SortModel role types, so each must stay numeric.
	 */
	private static final String ROLE_LEADER = "0";
	private static final String ROLE_CLASS_TEACHER = "1";
	private static final String ROLE_PARENT = "2";
	/**
	 * Role "3" has no section of its own: addRoleToList puts it into the class-teacher section.
	 */
	private static final String ROLE_CLASS_LEADER = "3"; //班级长
	private static final String ROLE_FRIEND_GROUP = "5";

	/**
	 * When this equals "all", addRoleToList drops users from another garten, parents, and anyone
	 * already in selected_persons_list.
	 */
	private String intent_filter_extras = "";

	private SortAdapter adapter;
	private ClearEditText clr_edit_filter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private SideBar sidebar_hint;
	private TextView tv_toast_hint;
	
	/**
	 * Page counter carried to the fetch as the message's arg1; visibility changes, resume and
	 * pull-up reset it to 0.
	 */
	private int page = 0;

	private DisplayImageOptions options;

	/**
	 * Master list that procSunc rebuilds on each successful fetch and that the adapter is created
	 * on; filterData only reads it.
	 */
	private List<SortModel> system_frient_list = new ArrayList<>();
	/**
	 * Scratch copy that filterData refills on every call before sorting and filtering.
	 */
	private List<SortModel> system_freiedn_for_search_list = new ArrayList<>();
	/**
	 * Selection list read from the parent ContactsFragment; it reaches the adapter only when
	 * non-empty.
	 */
	private List<SortModel> have_select_list; //已选择的好友列表

	protected List<EMGroup> grouplist = new ArrayList<>();

	private HttpCallback<GetContactListResponse> callBack;

	/**
	 * Reacts only to the system-contacts command; any other command id is ignored in all three
	 * callbacks.
	 */
	private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {

		@Override
		public void onSuccess(int command, Object response) {
			switch (command) {
			case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
				procSunc((GetContactListResponse) response);
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailure(int command) {
			switch (command) {
			case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
				procFailed();
				break;

			default:
				break;
			}
		}

		@Override
		public boolean onError(int command, String errCode) {
			switch (command) {
			case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
				procError(errCode);
				break;

			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Last visibility value given to setUserVisibleHint, kept so onResume can tell whether this
	 * page is showing.
	 */
	private boolean setUserVisibleHint = false;
	private String parentType = "";
	/**
	 * Passed to the adapter on each successful fetch through setSelectItemProhibitOperate.
	 */
	private boolean selectedItemProhibit = false;
	private ArrayList<SortModel> new_select_friend_list = null;
	/**
	 * Already-chosen people; a user whose session id appears here is skipped while the "all"
	 * filter is active.
	 */
	private List<EventInfo> selected_persons_list = null;


	/**
	 * When the page becomes visible after its layout exists, the list is emptied, the parent's
	 * selection is read again and page 0 is fetched. The getParentFragment cast requires the
	 * parent to be a ContactsFragment, otherwise a ClassCastException is thrown.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isInitLayout()) {
			clrListData();
			have_select_list = ((ContactsFragment) getParentFragment()).getSelect_friend_list();
			Logger.e(TAG, "visible = " + isVisibleToUser + " isInitLayout = " + isInitLayout());
			page = 0;
			sendRefreshList(page);
		}

		setUserVisibleHint = isVisibleToUser;
		Logger.e("Test", "setUserVisibleHint = " + setUserVisibleHint);
	}

	@Override
	protected void setContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.zyt_fragment_system_friend, container, false);
		initDisplayImageOptions();
	}

	@Override
	protected void findView() {
		pullToRefreshListView = (PullToRefreshListView) findViewByID(R.id.lv_system_friend);
		// Read here as well as on visibility changes, so the adapter gets the parent's selection
		// even before the page is first shown.
		have_select_list = ((ContactsFragment)getParentFragment()).getSelect_friend_list();

		initViews();
	}

	@Override
	protected void setListener() {
		clr_edit_filter.addTextChangedListener(textWatcher);
		pullToRefreshListView.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	protected void initHttpCallBack() {
		callBack = new HttpCallback<>(HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD, GetContactListResponse.class);
		callBack.setOnCallbackListener(onCallbackListener);
	}

	@Override
	protected void pulldown_refresh() {
		Logger.v(TAG, "pulldown_refresh");
		// Pulling down advances the page counter, while pulling up starts again from page 0.
		page ++;
		sendRefreshList(page);
	}

	@Override
	protected void pullup_refresh() {
		Logger.v(TAG, "pullup_refresh");
		page = 0;
		sendRefreshList(page);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Inside MainActivity a resume fetches only while this page is visible and tab index 2 is
		// selected; in any other host, visibility alone is enough.
		if(getActivity() instanceof MainActivity) {
			Logger.e("Test", "visible = " + setUserVisibleHint + " index = " + ((MainActivity)getActivity()).getTabIndex());
			if(setUserVisibleHint && (((MainActivity) getActivity()).getTabIndex() == 2))	{
				page = 0;
				sendRefreshList(page);
			}
		} else if (setUserVisibleHint) { // 选人界面(SelectPersionsActivity)中首次显示时加载
			page = 0;
			sendRefreshList(page);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clr_edit_filter:
			startSelectFriendActivity();
			break;

		default:
			break;
		}
	}
	
	private synchronized void sendRefreshList(int page) {
		// If a fetch message is still queued, it is removed, the refresh spinner is stopped and one
		// fetch for the new page is queued, so quick repeated requests give one fetch.
		if(handler.hasMessages(Constants.HANDLE_MSG_REFRESH_LIST)) {
			handler.removeMessages(Constants.HANDLE_MSG_REFRESH_LIST);
			refreshComplete();
		}
		handler.sendMessage(handler.obtainMessage(Constants.HANDLE_MSG_REFRESH_LIST, page, 0));
	}
	
	/**
	 * Runs fetches and spinner stops as messages, so sendRefreshList can drop a queued fetch
	 * before it runs. Success and failure messages both just end the pull-to-refresh animation.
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
				getSystemFriendList(msg.arg1);
				break;

			default:
				break;
			}
		}
	};

	public void setIntentFilterExtras(String filter) {
		intent_filter_extras = filter;
	}

	private String getIntentFilterExtras() {
		return intent_filter_extras;
	}

	private void startSelectFriendActivity() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SelectFriendActivity.class);
		startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
	}

	public ArrayList<SortModel> getNew_select_friend_list() {
		return new_select_friend_list;
	}

	public void setNew_select_friend_list(ArrayList<SortModel> new_select_friend_list) {
		this.new_select_friend_list = new_select_friend_list;
	}

	public boolean isSelectedItemProhibit() {
		return selectedItemProhibit;
	}

	public void setSelectedItemProhibit(boolean selectedItemProhibit) {
		this.selectedItemProhibit = selectedItemProhibit;
	}

	public String getParentType() {
		return parentType;
	}

	public void setParentType(String parentType) {
		this.parentType = parentType;
	}


	/**
	 * The page is reset only when there was something to clear; an empty list leaves page
	 * unchanged.
	 */
	private void clrListData() {
		if(system_frient_list.size() > 0) {
			system_frient_list.clear();
			page = 0;
		}
	}

	/**
	 * Handles a successful response. The master list is cleared first so every success starts from
	 * an empty list. Roles are added in a fixed order, so leaders come first, then teachers and
	 * class leaders, then parents, each block sorted on its own.
	 */
	private void procSunc(GetContactListResponse response) {
		Logger.v(TAG, "getSystemFriendList");
		if (system_frient_list != null && system_frient_list.size() > 0)
			system_frient_list.clear();


		List<UserInfo> userInfoList = response.getBody();
		// A null body shows a toast and ends the refresh. The adapter is left as it was.
		if (userInfoList == null) {
			showToast(getResString(R.string.zyt_get_system_contact_list_failed));
			handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_FAILED);
		} else {
			if(!getParentType().equals(SelectPersionsActivity.class.getSimpleName()) && (getGroupCount() > 0)) {
				addGroupList();
			}
			addRoleToList(userInfoList, ROLE_LEADER);
			addRoleToList(userInfoList, ROLE_CLASS_TEACHER);
			addRoleToList(userInfoList, ROLE_PARENT);

			// An empty parent selection is not passed on, so the adapter keeps whatever selection
			// it was given earlier.
			if(have_select_list != null && (have_select_list.size() > 0)) {
				adapter.setSelected_list(have_select_list);
			}
			adapter.setSelectItemProhibitOperate(isSelectedItemProhibit());
			adapter.setNew_select_friend_list(getNew_select_friend_list());

			// The adapter is handed the rebuilt master list itself, and filterData later reads
			// from this same list.
			adapter.refrsh(system_frient_list);

			handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_SUCC);
		}
	}

	private int getGroupCount() {
		return 0;
	}

	//添加群组
	private void addGroupList() {
		SortModel sortModel = new SortModel();
		sortModel.setName(getResString(R.string.zyt_groups));
		sortModel.setPhone(getUserInfo().getPhone());
		sortModel.setRoleType(Integer.parseInt(SystemFriendFragment.ROLE_FRIEND_GROUP));
		sortModel.setFirstItem(true);
		sortModel.setSortLetters("#");
		sortModel.setImgUrl("");
		sortModel.setUserInfo(null);
		String pinyin = characterParser.getSelling(sortModel.getName());
		String sortString = pinyin.substring(0, 1).toUpperCase();

		if (sortString.matches("[A-Z]"))
			sortModel.setSortLetters(sortString.toUpperCase());
		else
			sortModel.setSortLetters("#");

		system_frient_list.add(sortModel);
	}

	public void setSelectedPersonsList(List<EventInfo> list) {
		selected_persons_list = list;
	}

	/**
	 * Returns false when either user is null; otherwise compares the two garten ids with equals.
	 */
	private boolean isSameGartent(UserInfo curUserInfo, UserInfo userInfo) {
		boolean isSameGarten = false;

		if((curUserInfo != null) && (userInfo != null)) {
			isSameGarten = curUserInfo.getGartenid().equals(userInfo.getGartenid());
		}

		return isSameGarten;
	}

	/**
	 * A null user is never treated as a parent; otherwise the role string must equal "2".
	 */
	private boolean isParent(UserInfo userInfo) {
		boolean isParent = false;
		if(userInfo != null)
			isParent = userInfo.getRole().equals(SystemFriendFragment.ROLE_PARENT);
		return isParent;
	}

	/**
	 * Linear scan by session id; a null or empty selected list means no one is selected.
	 */
	private boolean isSelectedPersons(UserInfo userInfo) {
		boolean isSelected = false;
		if((selected_persons_list != null) && (selected_persons_list.size() != 0)) {
			for (EventInfo item : selected_persons_list) {
				if(item.getUsessionid().equals(userInfo.getUsessionid())) {
					isSelected = true;
					break;
				}
			}
		}

		return isSelected;
	}

	private boolean isNeedFilter() {
		return (getIntentFilterExtras() != null) && (getIntentFilterExtras().equals("all"));
	}

	/**
	 * Copies users matching one role into a temporary list, sorts it by pinyin and appends it to
	 * system_frient_list. For role "1", users with role "1" or "3" are both taken, so class
	 * leaders appear among teachers. Each row's sort letter is the upper-cased first pinyin
	 * character when it is A-Z or 0-9, otherwise "#".
	 */
	private void addRoleToList(List<UserInfo> userInfos, String role) {
		boolean isFirstImem = false;
		String lastLetters = null;
		List<SortModel> listTmp = new ArrayList<>();
		for (UserInfo userInfo : userInfos) {
			// The filter check runs for every user before the role check, so filtered users are
			// dropped from every role section.
			if(isNeedFilter()) {
				UserInfo curUserInfo = getUserInfo();
				if(!isSameGartent(curUserInfo, userInfo)
						|| isParent(userInfo)
						|| isSelectedPersons(userInfo)) {
					continue;
				}
			}

			String curRole = userInfo.getRole();
			boolean isTeacher = (role.equals(ROLE_CLASS_TEACHER)
					&& (curRole.equals(ROLE_CLASS_TEACHER)
							|| curRole.equals(ROLE_CLASS_LEADER)));
			if(!curRole.equals(role) && !isTeacher) {
				continue;
			}

			SortModel sortModel = new SortModel();

			sortModel.setImgUrl(userInfo.getUserlogourl());
			sortModel.setName(userInfo.getName());
			sortModel.setSessionID(userInfo.getUsessionid());
			sortModel.setUserInfo(userInfo);
			sortModel.setPhone(userInfo.getPhone());
			String pinyin;

			pinyin = characterParser.getSelling(userInfo.getName());


			// substring(0, 1) needs a non-empty pinyin string; an empty one throws
			// StringIndexOutOfBoundsException.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			sortModel.setDispParentTitle(false);
			sortModel.setRoleType(Integer.parseInt(curRole));
			sortModel.setFirstItem(isFirstImem);
			// isFirstImem starts false and is reset to false, so every row begins with firstItem
			// false; the flags are set again after sorting.
			isFirstImem = false;

			if (sortString.matches("[A-Z]"))
				sortModel.setSortLetters(sortString.toUpperCase());
			else if (sortString.matches("[0-9]"))
				sortModel.setSortLetters(sortString.toUpperCase());
			else
				sortModel.setSortLetters("#");

			listTmp.add(sortModel);
		}

		if (listTmp.size() > 0) {
			Collections.sort(listTmp, pinyinComparator);
			// For parents only the first row of each letter section is marked. Example with 20
			// parents sorted A, A, B, C: positions 0, 2 and 3 start sections; only position 0 gets
			// dispParentTitle true, and all three get firstItem true because the block has more
			// than 16 rows. With 10 parents the section starts get firstItem false.
			if (role.equals(ROLE_PARENT)) {
				boolean isDispTitle = false;
				if (listTmp.size() > 16)
					isDispTitle = true;
				for (int pos = 0; pos < listTmp.size(); pos++) {
					int section = getSectionForPosition(listTmp, pos);
					if (pos == getPositionForSection(listTmp, section)) {
						SortModel sortModel = listTmp.get(pos);
						if (lastLetters == null) {
							sortModel.setDispParentTitle(true);
							lastLetters = sortModel.getSortLetters();
						} else
							sortModel.setDispParentTitle(false);
						if (listTmp.size() > 16)
							sortModel.setFirstItem(isDispTitle);
						else
							sortModel.setFirstItem(false);
					}
				}
			} else
				listTmp.get(0).setFirstItem(true);

			system_frient_list.addAll(listTmp);
			listTmp.clear();
		}
	}

	/**
	 * Returns the index of the first row whose sort letter, upper-cased, equals the given
	 * character code, or -1 when no row has it. Example: section 66 ('B') in rows A, A, B gives 2.
	 */
	private int getPositionForSection(List<SortModel> list, int sectionIndex) {
		int i;
		for (i = 0; i < list.size(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex)
				return i;
		}

		i = -1;
		return i;
	}

	/**
	 * Uses the character code of the row's sort letter as the section number, e.g. "B" gives 66,
	 * the value getPositionForSection compares against.
	 */
	private int getSectionForPosition(List<SortModel> list, int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The adapter is refreshed with whatever the master list holds at this point, so rows from an
	 * earlier success stay on screen unless the list was cleared on becoming visible.
	 */
	private void procFailed() {
		adapter.refrsh(system_frient_list);
		handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_FAILED);
		showToast(getResString(R.string.zyt_get_system_contact_list_failed));
	}

	/**
	 * Like procFailed, but the toast shows the error code string from the server instead of the
	 * fixed message.
	 */
	private void procError(String errorCode) {
		adapter.refrsh(system_frient_list);
		handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_FAILED);
		showToast(errorCode);
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// While contacts show checkboxes, taps on rows do nothing; selection then happens only
			// through the adapter's checkbox listener.
			if(!DemoApplication.getInstance().isContactsDispCheckbox())
				procItemClick(view, position);
		}
	}

	private void procItemClick(View view, int position) {
		// The list-view position is one higher than the adapter index, so one is subtracted before
		// looking up the row.
		final SortModel sortModel = (SortModel) adapter
				.getItem(position - 1);

			if(sortModel != null) {
				// Rows of role type 5 open the group info screen; any other row opens a dialog
				// whose confirm button goes to the person's share page and whose cancel button
				// opens a chat keyed by the row's phone.
				if(sortModel.getRoleType() == Integer.parseInt(ROLE_FRIEND_GROUP)) {
					startGroupInfoActivity();
				} else {
					PopupDialog popupDialog = new PopupDialog(getActivity(),
							new PopupDialog.OnConfirmListener() {
								@Override
								public void onConfirmClick(View v) {
									startSignalMainActivity(sortModel.getUserInfo(),
											sortModel.getSessionID(), sortModel.getName());
								}
							}, new PopupDialog.OnCancelListener() {
						@Override
						public void onCancelClick(View v) {
							startChatActivity(sortModel.getPhone());
						}
					});
					popupDialog.showDialog(getString(R.string.zyt_signal_main_page), getString(R.string.zyt_message),
							sortModel.getName(), sortModel.getImgUrl());
				}
			} else {
				showToast("item is null,postion = " + position);
			}
	}

	private void startGroupInfoActivity() {
		startActivity(new Intent(getActivity(), GroupsInfoActivity.class));
	}

	/**
	 * Packs the user's name, avatar url, session id and username into ShareData and sends it, with
	 * the session id under "userId", to OtherShareActivity.
	 */
	private void startSignalMainActivity(UserInfo userInfo, String sessionID, String userName) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		ShareData shareData = new ShareData();
		shareData.setActivityId("");
		shareData.setUserName(userInfo.getName());
		shareData.setHeaderUrl(userInfo.getUserlogourl());
		shareData.setUsessionid(userInfo.getUsessionid());
		shareData.setPhone(userInfo.getUsername());
		shareData.setReleaseContent("");
		bundle.putString("string_data", "2");
		bundle.putString("userId", sessionID);
		bundle.putSerializable(" serializable_data", shareData);
		intent.putExtras(bundle);
		intent.setClass(getActivity(), OtherShareActivity.class);

		startActivity(intent);
	}

	private void startChatActivity(String userName) {
		startActivity(new Intent(getActivity(), ChatActivity.class).putExtra(
				"userId", userName));
	}
	
	/**
	 * Goes through sendRefreshList, so callers outside this fragment share the same single
	 * pending fetch.
	 */
	public void refresh() {
		sendRefreshList(page);
	}
	
	/**
	 * Null-checked because a message can arrive before findView has assigned the list view.
	 */
	private void refreshComplete() {
		if(pullToRefreshListView != null)
			pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Without stored user info no request is sent, so no callback follows.
	 */
	private void getSystemFriendList(int page) {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null)
			HttpEngine.getInstance().getContactsList(userInfo.getUsessionid(),
					"0", callBack);
	}

	/**
	 * Every avatar uses the same default image while loading, for an empty url and on failure, is
	 * cached in memory and on disk, and is drawn with corners of radius 5.
	 */
	private void initDisplayImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.zyt_user_default)
				.showImageForEmptyUri(R.mipmap.zyt_user_default)
				.showImageOnFail(R.mipmap.zyt_user_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
				.build(); // 创建配置过得DisplayImageOption对象
	}

	/**
	 * Must run before any fetch result is handled, because addRoleToList and filterData use
	 * characterParser and pinyinComparator, and procSunc uses the adapter. clr_edit_filter is also
	 * assigned here, and setListener attaches the text watcher to it.
	 */
	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sidebar_hint = (SideBar) findViewByID(R.id.sidebar_hint);
		tv_toast_hint = (TextView) findViewByID(R.id.tv_toast_hint);
		sidebar_hint.setTextView(tv_toast_hint);
		sidebar_hint.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);

		Collections.sort(system_frient_list, pinyinComparator);
		// The adapter is built on system_frient_list, so later changes to that list go to the
		// adapter through refrsh calls.
		adapter = new SortAdapter(getActivity(), system_frient_list, options);

		pullToRefreshListView.setAdapter(adapter);
		
		// 确定选择联系人
		adapter.setOnCheckboxSelectListener(new SortAdapter.OnCheckboxSelectListener() {
			@Override
			public void onCheckboxSelect(SortModel curitem, boolean isChecked) {
				// Checkbox changes are forwarded only when a listener has been registered;
				// otherwise they are ignored here.
				if(getOnAddSelectFriendListener() != null) {
					getOnAddSelectFriendListener().onAddSelectorFriend(curitem, isChecked);
				}
			}
		});

		clr_edit_filter = (ClearEditText) findViewByID(R.id.clr_edit_filter);
	}

	private SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				pullToRefreshListView.getRefreshableView().setSelection(position);
			}
		}
	};
	
	// 为EditText绑定监听器
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			filterData(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<>();

		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Copies and sorts the master list, then keeps rows whose name contains the filter text or
	 * whose pinyin starts with it. Example: "zh" keeps a row whose pinyin begins with "zh" even if
	 * the name has no "zh". An empty filter keeps every row.
	 */
	public void filterData(String filterStr) {
		if(system_freiedn_for_search_list.size() > 0) {
			system_freiedn_for_search_list.clear();
		}
		system_freiedn_for_search_list.addAll(system_frient_list);
		Collections.sort(system_freiedn_for_search_list, pinyinComparator);

		List<SortModel> filterDateList = new ArrayList<>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = system_freiedn_for_search_list;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : system_freiedn_for_search_list) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		Collections.sort(filterDateList, pinyinComparator);

		// Rows are collected by walking the master list, so matches appear in master-list order,
		// matched on session id and role type, not in the pinyin order just sorted.
		List<SortModel> destList = new ArrayList<>();
		boolean needAdd = false;
		for (SortModel item1 : system_frient_list) {
			for (SortModel item2 : filterDateList) {
				if ((item1.getSessionID() == item2.getSessionID())
						&& (item1.getRoleType() == item2.getRoleType())) {
					needAdd = true;
					break;
				}
			}
			if (needAdd) {
				destList.add(item1);
				needAdd = false;
			}
		}

		// When the filter was empty, filterDateList is the search list itself, so this also
		// empties the scratch copy; the next call refills it.
		if(filterDateList.size() > 0)
			filterDateList.clear();

		// Only the adapter gets the filtered rows; system_frient_list stays whole for the next
		// filter or fetch.
		adapter.refrsh(destList);
	}
}
