/*
 * Shows the current user's contacts as a list grouped by the first pinyin letter of each name,
 * fetched from the server through HttpEngine and drawn by SortAdapter. Every refresh goes through
 * a handler message. The handler sends the HTTP request, and the success callback rebuilds
 * signal_frient_list and gives it to the adapter: an optional friend-request row comes first, then
 * the friends sorted by pinyin, with the first row of each letter marked. The search box and the
 * side letter bar work on that same list. Tapping a row opens the request screen, the group
 * screen, or a popup offering the person's page or a chat. Setters from the hosting screen change
 * which rows appear and how selection behaves.
 */
package com.pelnora.zytchat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ShareData;
import com.pelnora.zytchat.db.InviteMessgeDao;
import com.pelnora.zytchat.domain.InviteMessage;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetContactListResponse;
import com.pelnora.zytchat.ui.AddFriendRequestActivity;
import com.pelnora.zytchat.ui.ChatActivity;
import com.pelnora.zytchat.ui.GroupsInfoActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.OtherShareActivity;
import com.pelnora.zytchat.ui.SelectPersionsActivity;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.ActionSheetDialog;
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

public class SignalFriendFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = SignalFriendFragment.class.getSimpleName();

    //单个好友
    private static final String ROLE_FRIEND_SIGNAL = "2";
    //显示好友请求
    private static final String ROLE_FRIEND_INVIT = "4";
    //显示群组
    private static final String ROLE_FRIEND_GROUP = "5";

    private SortAdapter adapter;
    private SideBar sidebar_hint;
    private TextView tv_toast_hint;
    private List<EaseUser> contactList = new ArrayList<>();
    /**
     * Refilled from InviteMessgeDao on each successful load; it only decides whether the
     * friend-request row is added.
     */
    private List<InviteMessage> inviteMessages = new ArrayList<InviteMessage>();
    private HttpCallback<GetContactListResponse> callBack;

    private DisplayImageOptions options;
    private LinearLayout layout_add_friend_request;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;

    /**
     * Reset to 0 by most refresh paths and raised by pull-down, then carried as arg1 of the
     * refresh message.
     */
    private int page = 0;
    /**
     * The one model behind the adapter, the search filter and the section lookups; cleared and
     * refilled on each successful response.
     */
    private List<SortModel> signal_frient_list = new ArrayList<SortModel>();
    protected List<EMGroup> grouplist = new ArrayList<EMGroup>();

    private ClearEditText clr_edit_filter;
    private InviteMessgeDao inviteMessgeDao;

    /**
     * Only the exact value "all" turns on the filtering in addRoleToList, via isNeedFilter; null
     * or any other value shows every contact.
     */
    private String intent_filter_extras;

    /**
     * Rows already chosen, read from the parent ContactsFragment; passed to the adapter only when
     * non-empty.
     */
    private List<SortModel> have_select_list;

    /**
     * Remembers the last visibility passed to setUserVisibleHint, so onResume can skip reloading
     * while this page is hidden.
     */
    boolean setUserVisibleHint = false;

    /**
     * When it equals the simple name of SelectPersionsActivity, the friend-request row is left out
     * and only contacts are listed.
     */
    private String parentType = "";

    /**
     * Handed to the adapter on each successful load through setSelectItemProhibitOperate.
     */
    private boolean selectedItemProhibit = false;

    /**
     * Loads data only when the page becomes visible after its views exist. It clears the old rows,
     * reads the parent's selection again and queues a refresh of page 0. The flag is stored even
     * when nothing loads, for onResume. The cast requires the parent fragment to be a
     * ContactsFragment.
     */
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        //如果Fragment可见并且View已经创建就可以進行加载数据
        if (visible && isInitLayout()) {
            clrListData();

            have_select_list = ((ContactsFragment) this.getParentFragment()).getSelect_friend_list();

            Logger.e(TAG, "visible = " + visible + " isInitLayout = " + isInitLayout());

            page = 0;
            sendRefreshList(page);
        }
        setUserVisibleHint = visible;
        Logger.e("Test", "setUserVisibleHint = " + visible);
    }

    @Override
    protected void setContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.zyt_fragment_signal_friend, container, false);

        initDisplayImageOptions();
    }

    @Override
    protected void findView() {

        layout_add_friend_request = (LinearLayout) findViewByID(R.id.layout_add_friend_request);
        pullToRefreshListView = (PullToRefreshListView) findViewByID(R.id.lv_signal_friend);

        // Read here as well as on each visible hint, so the first load after the views are built
        // already sees the parent's selection.
        have_select_list = ((ContactsFragment) this.getParentFragment()).getSelect_friend_list();

        initViews();
    }

    @Override
    protected void setListener() {
        // clr_edit_filter is looked up in initViews, which findView calls, so it must exist before
        // the watcher is attached here.
        clr_edit_filter.addTextChangedListener(textWatcher);
        pullToRefreshListView.setOnItemClickListener(new ItemClickListener());
        pullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean ret = false;

                // Subtracting one maps the list position to an index into the adapter's data, so
                // position 1 is data index 0. A position past the data returns false and is not
                // consumed.
                int pos = position - 1;
                List<SortModel> dataList = adapter.getDataList();
                if (pos < dataList.size()) {

                    SortModel sortModel = dataList.get(pos);
                    // Only the friend-request row opens the delete sheet, but any row in range
                    // consumes the long press, so a plain click does not follow it.
                    if (sortModel.getRoleType() == Integer.parseInt(ROLE_FRIEND_INVIT)) {
                        openDelItemDlg();
                    }

                    ret = true;
                }
                return ret;
            }
        });
        layout_add_friend_request.setOnClickListener(this);
    }

    private int getGroupCount() {
        return 0;
    }

    @Override
    protected void initHttpCallBack() {
        // One callback object serves every contact request; onCallbackListener sends its results
        // to procSunc, procFailed or procError by command.
        callBack = new HttpCallback<>(HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD, GetContactListResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    protected void pulldown_refresh() {
        Logger.v(TAG, "pulldown_refresh");
        // Both pull directions go through sendRefreshList, so a quick second pull replaces the
        // first queued request instead of adding one.
        page++;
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
        // The fragment is also hosted by the person-selection screen, which is not a MainActivity.
        // There it reloads only through the visible hint or refresh().
        if (!(getActivity() instanceof MainActivity)) return; // 选人界面(SelectPersionsActivity)中也用到

        Logger.e("Test", "visible = " + setUserVisibleHint + " index = " + ((MainActivity) getActivity()).getTabIndex());
        // Reloads on return only if this page was last made visible and the main screen's tab
        // index is 2.
        if (setUserVisibleHint && ((MainActivity) getActivity()).getTabIndex() == 2) {
            page = 0;
            sendRefreshList(page);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only one refresh may be pending at a time. If one is already queued, this call removes it,
     * ends the pull indicator and queues one for the new page. So two calls before the handler
     * runs result in one request.
     */
    private synchronized void sendRefreshList(int page) {
        if (handler.hasMessages(MSG_EVENT_REFRESH_LIST)) {
            handler.removeMessages(MSG_EVENT_REFRESH_LIST);
            refreshComplete();
        }
        handler.sendMessage(handler.obtainMessage(MSG_EVENT_REFRESH_LIST, page, 0));
    }

    public void setIntentFilterExtras(String extras) {
        intent_filter_extras = extras;
    }

    private String getIntentFilterExtras() {
        return intent_filter_extras;
    }

    /**
     * Success path. The list is emptied first, so each response fully replaces the previous
     * contents. If the body is null, a toast is shown and the pull indicator is stopped.
     */
    private void procSunc(GetContactListResponse response) {
        Logger.v(TAG, "getSignalFriendList");

        if (signal_frient_list.size() > 0) {
            signal_frient_list.clear();
        }

        List<UserInfo> userInfoList = response.getBody();

        if (userInfoList == null) {
            showToast(getResString(R.string.zyt_get_signal_friend_list_failed));
            handler.sendEmptyMessage(MSG_EVENT_REFRESH_FAILT);
        } else {

            //消息列表,群组列表,选人的时候不显示
            if (!getParentType().equals(SelectPersionsActivity.class.getSimpleName())) {
                addInviteList();
                if (getGroupCount() > 0) {
                    addGroupList();
                }
            }

            // Friends are appended after the request row, so that row stays at the top;
            // addRoleToList sorts only its own new rows.
            addSignalFriendList(userInfoList);
            if (have_select_list != null && have_select_list.size() > 0) {
                adapter.setSelected_list(have_select_list);
            }

            // Selection state and the prohibit flag are set on the adapter before refrsh, so the
            // redraw already uses them.
            adapter.setSelectItemProhibitOperate(isSelectedItemProhibit());

            adapter.setNew_select_friend_list(getNew_select_friend_list());

            adapter.refrsh(signal_frient_list);

            handler.sendEmptyMessage(MSG_EVENT_REFRESH_SUCC);
        }
    }

    /**
     * Set by the host and passed to the adapter on each successful load; null means no new
     * selection was given.
     */
    private ArrayList<SortModel> new_select_friend_list = null;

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

    private void addSignalFriendList(List<UserInfo> userInfoList) {
        if (userInfoList != null) {
            addRoleToList(userInfoList, ROLE_FRIEND_SIGNAL);
        }
    }

    /**
     * People already chosen on the calling screen; matching session ids are dropped when
     * isNeedFilter is on.
     */
    private List<EventInfo> selected_persons_list = null;

    public void setSelectedPersonsList(List<EventInfo> personsList) {
        selected_persons_list = personsList;
    }

    /**
     * False when either user is null, so without a current user every contact is filtered out
     * while filtering is on.
     */
    private boolean isSameGartent(UserInfo curUserInfo, UserInfo userInfo) {

        boolean ret = false;
        if (curUserInfo != null && userInfo != null) {
            ret = curUserInfo.getGartenid().equals(userInfo.getGartenid());
        }
        return ret;
    }

    /**
     * Treats a user whose role string equals "2" as a parent; those users are skipped while
     * filtering is on.
     */
    private boolean isParent(UserInfo userInfo) {

        boolean ret = false;
        if (userInfo == null) {
            ret = false;
        } else {
            ret =  userInfo.getRole().equals(ROLE_FRIEND_SIGNAL);
        }
        return ret;
    }

    /**
     * Linear scan comparing session ids; a null or empty selection list matches nobody.
     */
    private boolean isSelectedPersons(UserInfo userInfo) {

        boolean ret = false;
        if (selected_persons_list == null || selected_persons_list.size() == 0) {
            return ret;
        }

        for (EventInfo eventInfo : selected_persons_list) {
            if (eventInfo.getUsessionid().equals(userInfo.getUsessionid())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Case-sensitive match: "All" or "ALL" leaves filtering off.
     */
    private boolean isNeedFilter() {
        return ((getIntentFilterExtras() != null) && getIntentFilterExtras().equals("all")) ? true : false;
    }

    //对list按照A-Z排序
    private void addRoleToList(List<UserInfo> userInfos, String role) {

        List<SortModel> listTmp = new ArrayList<SortModel>();
        for (UserInfo userInfo : userInfos) {
            // Filtering applies only when the extras are "all". A contact is dropped if it is from
            // another garden, is a parent, or is already selected.
            if (isNeedFilter()) {
                UserInfo curUserInfo = getUserInfo();

                Logger.e(TAG, "samGrardent = " + isSameGartent(curUserInfo, userInfo) + " isParent = " + isParent(userInfo) + " sele = " + isSelectedPersons(userInfo));

                //如果不是同一个园所则过滤
                if (!isSameGartent(curUserInfo, userInfo)) continue;
                if (isParent(userInfo)) continue;//过滤掉所有家长
                if (isSelectedPersons(userInfo)) continue;//过滤已选的人
            }
            SortModel sortModel = new SortModel();
            sortModel.setPhone(userInfo.getPhone());
            sortModel.setImgUrl(userInfo.getUserlogourl());
            sortModel.setName(userInfo.getName());
            sortModel.setSessionID(userInfo.getUsessionid());
            sortModel.setUserInfo(userInfo);

            // The pinyin of the name gives both the sort order and the letter shown in the section
            // title.
            String pinyin = characterParser.getSelling(userInfo.getName());
            // The section key is the first pinyin letter, upper-cased. A name whose pinyin starts
            // with A-Z or 0-9 gets that character; other starts end in the else branch and get "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            sortModel.setDispParentTitle(false);
            sortModel.setRoleType(Integer.parseInt(role));
            sortModel.setFirstItem(false);

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else if (sortString.matches("[0-9]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            listTmp.add(sortModel);
        }

		//对List集合按照A-Z排序
        if (listTmp.size() > 0) {
            // Sorting by pinyinComparator must come before the title pass, because "first of its
            // letter" only means something in sorted order.
            Collections.sort(listTmp, pinyinComparator);

            //每个字母分组的第一项显示标题
            boolean isDispTitle = true;
            // A row starts a section when its index equals the first index holding the same
            // letter. For letters A, A, B the first indexes are 0, 0, 2, so the flags become true,
            // false, true.
            for (int i = 0; i < listTmp.size(); i++) {
                int section = getSectionForPosition(listTmp, i);

                if (i == getPositionForSection(listTmp, section)) {
                    SortModel sortModelTmp = listTmp.get(i);
                    sortModelTmp.setFirstItem(isDispTitle);
                } else {
                    SortModel sortModelTmp = listTmp.get(i);
                    sortModelTmp.setFirstItem(false);
                }

            }
            // The rows are copied into the shared list, and the temporary list is then emptied.
            signal_frient_list.addAll(listTmp);
            listTmp.clear();
        }
    }

    /**
     * Compares the first character's code with sectionIndex and returns the first matching index,
     * or -1 if no row has that letter.
     */
    private int getPositionForSection(List<SortModel> list, int sectionIndex) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the character code of the row's letter, for example 'B' as 66, which
     * getPositionForSection then compares against.
     */
    private int getSectionForPosition(List<SortModel> list, int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    private void addInviteList() {
        // A new DAO is made on each call, and the message list is read from it again so deleted
        // requests drop out at once.
        inviteMessgeDao = new InviteMessgeDao(getActivity());

        if (inviteMessages.size() > 0) {
            inviteMessages.clear();
        }

        if (inviteMessgeDao != null && inviteMessgeDao.getMessagesList().size() > 0) {
            inviteMessages.addAll(inviteMessgeDao.getMessagesList());
        }

        // One summary row stands for all pending requests; it is added only when at least one
        // invite message exists.
        if (inviteMessages.size() > 0) {
            boolean dispFriendRequest = true;
            if (dispFriendRequest) {
                SortModel sortModel = new SortModel();
                sortModel.setName(getResString(R.string.zyt_friend_invite));
                sortModel.setPhone(getUserInfo().getPhone());
                sortModel.setRoleType(Integer.parseInt(ROLE_FRIEND_INVIT));
                sortModel.setFirstItem(true);
                sortModel.setSortLetters("#");
                sortModel.setImgUrl("");
                sortModel.setUserInfo(null);

                // The "#" set above is replaced by the pinyin initial of the label when that
                // initial is a letter A-Z.
                String pinyin = characterParser.getSelling(sortModel.getName());
                String sortString = pinyin.substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                signal_frient_list.add(sortModel);
            }
        }
    }

    private void addGroupList() {

        SortModel sortModel = new SortModel();
        sortModel.setName(getResString(R.string.zyt_groups));
        sortModel.setPhone(getUserInfo().getPhone());
        sortModel.setRoleType(Integer.parseInt(ROLE_FRIEND_GROUP));
        sortModel.setFirstItem(true);
        sortModel.setSortLetters("#");
        sortModel.setImgUrl("");
        sortModel.setUserInfo(null);

        String pinyin = characterParser.getSelling(sortModel.getName());
        String sortString = pinyin.substring(0, 1).toUpperCase();

        if (sortString.matches("[A-Z]")) {
            sortModel.setSortLetters(sortString.toUpperCase());
        } else {
            sortModel.setSortLetters("#");
        }
        signal_frient_list.add(sortModel);
    }

    /**
     * Shows whatever the list holds now, which may be empty after a visibility-triggered clear,
     * then stops the pull indicator and shows a failure toast.
     */
    private void procFailed() {

        adapter.refrsh(signal_frient_list);
        handler.sendEmptyMessage(MSG_EVENT_REFRESH_FAILT);
        showToast(getResString(R.string.zyt_get_signal_friend_list_failed));
    }

    /**
     * Like procFailed, but the toast shows the code text returned by the server.
     */
    private void procError(String code) {

        adapter.refrsh(signal_frient_list);
        handler.sendEmptyMessage(MSG_EVENT_REFRESH_FAILT);
        showToast(code);
    }

    private void refreshComplete() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Also resets the page to 0, but only when there was something to clear.
     */
    private void clrListData() {
        if (signal_frient_list.size() > 0) {
            signal_frient_list.clear();
            page = 0;
        }
    }

    /**
     * Each method dispatches on the command, so results for other commands on a shared listener
     * are ignored.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object response) {
            switch (command) {
                case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
                    procSunc((GetContactListResponse) response);
                    break;
            }
        }

        @Override
        public void onFailure(int command) {
            switch (command) {
                case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
                    procFailed();
                    break;
            }
        }

        @Override
        public boolean onError(int command, String code) {
            switch (command) {
                case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
                    procError(code);
                    break;
            }
            return false;
        }
    };

    private static final int MSG_EVENT_REFRESH_SUCC = 0x3000;
    private static final int MSG_EVENT_REFRESH_FAILT = 0x3001;
    private static final int MSG_EVENT_REFRESH_LIST = 0x3002;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that creates the
     * fragment. Network requests and pull-indicator updates are therefore serialized through its
     * queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Success and failure both just end the pull animation; the list itself was already
            // updated by the proc methods.
            switch (msg.what) {
                case MSG_EVENT_REFRESH_SUCC:
                case MSG_EVENT_REFRESH_FAILT:
                    refreshComplete();
                    break;
                case MSG_EVENT_REFRESH_LIST:
                    getSignalFriendList(msg.arg1);
                    break;
            }
        }
    };

    /**
     * The sheet cannot be dismissed by touching outside it, so the user must pick delete or the
     * sheet's own cancel.
     */
    private void openDelItemDlg() {

        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()) .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(getResString(R.string.zyt_delete_invite_msg))
                .addSheetItem(getResString(R.string.zyt_delete), ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
        dialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            // Only index 1 triggers deletion; other indexes do nothing.
            switch (which) {
                case 1: procRealDelOperate();break;
            }
        }
    };

    private void procRealDelOperate() {
        inviteMessgeDao = new InviteMessgeDao(getActivity());
        // Clears the stored invite messages, then reloads page 0 so addInviteList no longer finds
        // any and the request row disappears.
        inviteMessgeDao.clearInviteMsg();
        page = 0;
        // Queued straight onto the handler rather than through sendRefreshList, so an already
        // pending refresh is not removed and two loads may run.
        Message msg = new Message();
        msg.what = MSG_EVENT_REFRESH_LIST;
        msg.arg1 = page;
        handler.sendMessage(msg);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are ignored while an action mode is open, and also while contact checkboxes
            // are shown; checkbox changes reach the host through the adapter's listener instead.
            if (mActionMode == null) {
                if (!DemoApplication.getInstance().isContactsDispCheckbox()) {
                    procItemClick(view, position);
                }
            } else {
                Logger.e(TAG, "OnLongClickItem");
            }
        }
    }

    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode; ItemClickListener uses it
     * to suppress normal clicks.
     */
    private ActionMode mActionMode = null;

    private class ItemMultClickListener implements AbsListView.MultiChoiceModeListener {

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int i, long l, boolean b) {
            Logger.e(TAG, "i = " + i + " l = " + l);
            setActionModeTitle(mode, pullToRefreshListView.getRefreshableView().getCheckedItemCount());
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mActionMode = mode;
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.zyt_menu_contact_list, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.del_message_item:
                    Logger.v(TAG, "delete menu");
                    SparseBooleanArray checked = pullToRefreshListView.getRefreshableView().getCheckedItemPositions();
                    for (int i = 0; i < checked.size(); i++) {
                        Logger.e(TAG, "checed = " + checked.valueAt(i) + " pos = " + i);
                        if (checked.valueAt(i)) {
                        }
                    }

                    mode.finish();

                    // After the mode closes, every row is unchecked so the next multi-choice
                    // session starts with nothing selected.
                    int size = pullToRefreshListView.getRefreshableView().getCount();
                    for (int i = 0 ; i < size ; i++){
                        pullToRefreshListView.getRefreshableView().setItemChecked(i, false);
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
        }
    }

    private void setActionModeTitle(ActionMode mode, int size){
    }

    private void procItemClick(View view, int position) {
        // Same one-position shift as the long-click handler: list position 1 is adapter item 0.
        final SortModel sortModel = (SortModel) adapter.getItem(position - 1);

        if (sortModel != null) {

            // The role decides the target: the request row (4) opens the request screen, the group
            // row (5) opens group info, and anything else is a person.
            if (sortModel.getRoleType() == Integer.parseInt(ROLE_FRIEND_INVIT)) {
                startInvitiMsgActivity();

            } else if (sortModel.getRoleType() == Integer.parseInt(ROLE_FRIEND_GROUP)) {
                startGroupInfoActivity();
            } else {
                // The popup's confirm button opens the person's page and its cancel button opens a
                // chat; both use the row captured as final here.
                PopupDialog popupDialog = new PopupDialog(getActivity(), new PopupDialog.OnConfirmListener() { //查看个人主页
                    @Override
                    public void onConfirmClick(View view) {
                        startSignalMainActivity(sortModel.getUserInfo(), sortModel.getSessionID(), sortModel.getName());
                    }
                }, new PopupDialog.OnCancelListener() { //向好友发送消息
                    @Override
                    public void onCancelClick(View view) {
                        // The chat is keyed by the phone stored on the row, passed as the "userId"
                        // extra.
                        startChatActivity(sortModel.getPhone());
                    }
                });

                popupDialog.showDialog(getString(R.string.zyt_signal_main_page), getString(R.string.zyt_message), sortModel.getName(), sortModel.getImgUrl());
            }
        } else {
            showToast("item is null,postion = " + position);
        }
    }

    private void startGroupInfoActivity() {
        startActivity(new Intent(getActivity(), GroupsInfoActivity.class));
    }

    private void startSignalMainActivity(final UserInfo userInfo, final String sessionID, final String userName) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ShareData share = new ShareData();

        share.setActivityId("");
        share.setUserName(userInfo.getName());
        share.setHeaderUrl(userInfo.getUserlogourl());
        share.setUsessionid(userInfo.getUsessionid());
        share.setPhone(userInfo.getUsername());

        share.setReleaseContent("");
        // OtherShareActivity reads these extras by key: "string_data" is fixed at "2", and
        // "userId" carries the session id.
        bundle.putString("string_data", "2");
        bundle.putString("userId", sessionID);
        bundle.putSerializable(" serializable_data", share);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), OtherShareActivity.class);
        startActivity(intent);
    }

    /**
     * The parameter receives the row's phone, which ChatActivity gets as "userId".
     */
    private void startChatActivity(final String userName) {
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", userName));
    }

    private void startInvitiMsgActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddFriendRequestActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the parser, comparator and adapter before any response can arrive, since procSunc and
     * the side bar use all three.
     */
    private void initViews() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sidebar_hint = (SideBar) findViewByID(R.id.sidebar_hint);
        tv_toast_hint = (TextView) findViewByID(R.id.tv_toast_hint);
        sidebar_hint.setTextView(tv_toast_hint);

        //设置右侧触摸监听
        sidebar_hint.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);

        Collections.sort(signal_frient_list, pinyinComparator);
        // The adapter starts on signal_frient_list itself; later loads push new contents through
        // refrsh.
        adapter = new SortAdapter(getActivity(), signal_frient_list, options);
        pullToRefreshListView.setAdapter(adapter);
        adapter.setOnCheckboxSelectListener(new SortAdapter.OnCheckboxSelectListener() {
            @Override
            public void onCheckboxSelect(final SortModel curitem, boolean isChecked) {
                if (getOnAddSelectFriendListener() != null) {
                    getOnAddSelectFriendListener().onAddSelectorFriend(curitem, isChecked);
                }
            }
        });
        clr_edit_filter = (ClearEditText) findViewByID(R.id.clr_edit_filter);
    }

    /**
     * The response arrives on callBack and is routed by onCallbackListener. With no current user
     * no request is sent, so no success or failure message follows.
     */
    private void getSignalFriendList(int page) {

        UserInfo curUser = getUserInfo();

        if (curUser != null) {
            // The request sends the current user's session id with a fixed "1"; the page argument
            // is not part of it.
            HttpEngine.getInstance().getContactsList(curUser.getUsessionid(), "1", callBack);
        }
    }

    /**
     * The default avatar stands in for loading, missing and failed images. Bitmaps are cached in
     * memory and on disk and drawn with corners of radius 5.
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
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
    }

    //sideBar索引提示变化监听
    private SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {

            //该字母第一次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // -1 means no row starts with the touched letter, so the list is left where it is.
            if (position != -1) {
                pullToRefreshListView.getRefreshableView().setSelection(position);
            }
        }
    };

    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);

            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterData(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty query shows the full list again; otherwise a row matches when its name contains
        // the query or its pinyin starts with it.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = signal_frient_list;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : signal_frient_list) {
                String name = sortModel.getName();
                // For example, the query "zh" keeps every row whose pinyin begins with "zh", even
                // when the query text itself is not in the name.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // Matches are re-sorted by pinyin before being shown, so sections stay in letter order
        // after filtering.
        Collections.sort(filterDateList, pinyinComparator);
        adapter.refrsh(filterDateList);
    }

    public void refresh() {
        // Unlike sendRefreshList, this leaves an already queued refresh in place and adds none,
        // and it reuses the current page.
        if (!handler.hasMessages(MSG_EVENT_REFRESH_LIST)) {
            Message msg = new Message();
            msg.what = MSG_EVENT_REFRESH_LIST;
            msg.arg1 = page;
            handler.sendMessage(msg);
        }
    }
}
