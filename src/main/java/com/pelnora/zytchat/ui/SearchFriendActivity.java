/*
 * Loads the signed-in user's contacts, shows them as a letter-grouped list, and lets the user
 * filter the list or open a contact. Loading goes through the handler: sendRefreshMsg posts a list
 * message, and postGetAllFriendRequest then fires two contact requests ("0" and "1") that share
 * one callback. procGetContactSucc merges their users into userInfos, keeping one user per phone.
 * Once both requests have answered, addRoleToList turns the users into SortModel rows with
 * first-letter headers and the adapter is refreshed. Success and failure both end by posting a
 * delayed message that stops the pull-to-refresh indicator.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.ShareData;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetContactListResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.widget.PopupDialog;
import com.pelnora.zytchat.widget.sortListView.CharacterParser;
import com.pelnora.zytchat.widget.sortListView.ClearEditText;
import com.pelnora.zytchat.widget.sortListView.PinyinComparator;
import com.pelnora.zytchat.widget.sortListView.SortAdapter;
import com.pelnora.zytchat.widget.sortListView.SortModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFriendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as a string extra to the profile page and also parsed into the int role type 2 on
     * each SortModel, so it must stay a numeric string.
     */
    private static final String ROLE_FRIEND_SIGNAL = "2";

    /**
     * Rows behind the adapter, rebuilt after each complete load; filterData searches this full
     * set, not the last filtered view.
     */
    private List<SortModel> list = new ArrayList<SortModel>();
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private PullToRefreshListView listView;
    private ClearEditText clr_edit_filter;
    private SortAdapter adapter;
    /**
     * Users merged from both contact responses of the current load, at most one per phone; cleared
     * when a new load starts.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    /**
     * Counts successful contact responses in the current load, and 2 means both requests answered.
     * Failures do not advance it; they only end the refresh animation.
     */
    private int getFriendTimes = 0;
    private HttpCallback<GetContactListResponse> callBack;
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object response) {
            procSucc(command, response);
        }

        @Override
        public void onFailure(int command) {
            // A failure of the contacts command only stops the pull-to-refresh indicator, and the
            // rows already shown stay in place.
            switch (command) {
                case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
                    sendRefreshComlete(false);
                    break;
            }
        }

        @Override
        public boolean onError(int command, String errCode) {
            switch (command) {
                case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
                    sendRefreshComlete(false);
                    break;
            }
            return false;
        }
    };
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts from page 1; the page and the clear status reach
            // postGetAllFriendRequest as message arguments.
            page = 1;
            sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            page += 1;
            sendRefreshMsg(page, Constants.ADD_LIST_AND_REFRESH);
        }
    };
    /**
     * Messages are handled on the looper of the thread that created the activity, in posting
     * order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success and failure are handled alike: both only stop the refresh indicator.
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    postGetAllFriendRequest(msg.arg1, msg.arg2);
                    break;
            }
        }
    };
    /**
     * Starts at 0 and is set to 1 by init before the first load; pull-up adds one to it.
     */
    private int page = 0;
    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;
    private DisplayImageOptions options;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_search_friend);
        // The options must exist before initListView builds the SortAdapter, because the adapter
        // receives this reference when it is constructed.
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {
        initListView();
    }

    @Override
    protected void init() {
        page = 1;
        // The first load goes through the handler like a pull-down, so it runs after the current
        // call returns.
        sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<SortModel> dataList = adapter.getDataList();
                // The pull-to-refresh list counts its header row, so list position 1 maps to data
                // index 0. Taps past the last row are ignored.
                if (position - 1 < dataList.size()) {
                    final SortModel sortModel = dataList.get(position - 1);
                    // Confirm opens the contact's profile page, and cancel opens a chat keyed by
                    // the contact's phone.
                    PopupDialog popupDialog = new PopupDialog(SearchFriendActivity.this,
                            new PopupDialog.OnConfirmListener() {
                                @Override
                                public void onConfirmClick(View view) {
                                    startSignalMainActivity(sortModel.getUserInfo(),
                                            sortModel.getSessionID(),
                                            sortModel.getName());
                                }
                            }, new PopupDialog.OnCancelListener() {
                        @Override
                        public void onCancelClick(View view) {
                            startChatActivity(sortModel.getPhone());
                        }
                    });

                    popupDialog.showDialog(getString(R.string.zyt_signal_main_page), getString(R.string.zyt_message), sortModel.getName(), sortModel.getImgUrl());
                }
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<>(HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD, GetContactListResponse.class);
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
        procSearch();
    }

    /**
     * 跳转到发送消息页面
     *
     * @param userName
     */
    private void startChatActivity(String userName) {
        // The chat screen receives the phone number under the key userId.
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", userName));
    }

    /**
     * 跳转到个人信息页面
     *
     * @param userInfo
     */
    private void startSignalMainActivity(UserInfo userInfo, String sessionID, String userName) {
        Intent newIntent = new Intent();
        Bundle bundle = new Bundle();

        // Activity id and release content are left empty, and the phone field is filled from the
        // user's username.
        ShareData data = new ShareData();
        data.setActivityId("");
        data.setUserName(userInfo.getName());
        data.setHeaderUrl(userInfo.getUserlogourl());
        data.setUsessionid(userInfo.getUsessionid());
        data.setPhone(userInfo.getUsername());
        data.setReleaseContent("");

        // The receiving activity has to read these exact keys, including the leading space in the
        // serializable key.
        bundle.putString("string_data", ROLE_FRIEND_SIGNAL);
        bundle.putString("userId", sessionID);
        bundle.putSerializable(" serializable_data", data);
        newIntent.putExtras(bundle);
        newIntent.setClass(this, OtherShareActivity.class);
        startActivity(newIntent);
    }

    private void postGetAllFriendRequest(int page, int refreshListStatus) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Resets the merge state so the two new responses are counted and deduplicated from
            // scratch.
            if (userInfos.size() > 0) {
                userInfos.clear();
            }

            getFriendTimes = 0;
            // Both requests use the same callback and command, so their responses are told apart
            // only by count, not by kind.
            HttpEngine.getInstance().getContactsList(userInfo.getUsessionid(), "0", callBack);
            HttpEngine.getInstance().getContactsList(userInfo.getUsessionid(), "1", callBack);
        } else {
            // Without a logged-in user no request is sent, and only the refresh indicator is
            // stopped.
            sendRefreshComlete(false);
        }
    }

    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD:
                // Counted before merging so that procGetContactSucc sees 2 on the second response.
                getFriendTimes++;
                procGetContactSucc((GetContactListResponse) response);
                break;
        }
    }

    /**
     * 判断朋友是否存在
     *
     * @param phone
     * @return
     */
    private boolean curUserExist(String phone) {
        // Linear scan over the merged users. Every stored user needs a non-null phone, because
        // equals is called on it.
        if (userInfos != null && userInfos.size() > 0) {
            for (UserInfo userInfo : userInfos) {
                if (userInfo.getPhone().equals(phone)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void procGetContactSucc(GetContactListResponse response) {
        // A null body still counts toward the two responses, so the list is rebuilt even if one
        // request returned nothing.
        if (response.getBody() != null) {
            List<UserInfo> tmpUserInfos = response.getBody();
            for(UserInfo userInfo: tmpUserInfos) {
                if(!curUserExist(userInfo.getPhone())) {
                    userInfos.add(userInfo);
                }
            }
        }

        // both contact lists have arrived
        if (getFriendTimes == 2) {
            // Cleared before rebuilding so counting starts from zero again.
            getFriendTimes = 0;

            // This is a full rebuild: rows are regenerated from userInfos rather than appended.
            list.clear();
            addAllFriendList(userInfos);
            adapter.refrsh(list);

            sendRefreshComlete(true);
        }
    }

    /**
     * 搜索好友
     */
    private void procSearch() {
        // Empty input leaves the list unchanged. Otherwise the query is lowercased before matching
        // and the box is emptied once the search has run.
        if (clr_edit_filter.getText() != null && clr_edit_filter.getText().length() > 0) {
            filterData(clr_edit_filter.getText().toString().toLowerCase());
            clr_edit_filter.setText("");
        }
    }

    private void initListView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        Collections.sort(list, pinyinComparator);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        // Only the pull-from-start gesture is enabled, so the list offers only pull-down reloads.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new SortAdapter(this, list, options);
        listView.setAdapter(adapter);
        clr_edit_filter = (ClearEditText) findViewById(R.id.clr_edit_filter);
    }

    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            // Both outcomes are posted with a 20 ms delay and end in refreshComplete through the
            // handler.
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
        } else {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
        }
    }

    private void refreshComplete() {
        // Guards against a call that arrives before initListView has set the list.
        if (listView != null)
            listView.onRefreshComplete();
    }

    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    /**
     * page travels in arg1 and status in arg2; the handler hands both to postGetAllFriendRequest.
     */
    private void sendRefreshMsg(int page, int status) {
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = status;

        handler.sendMessage(msg);
    }

    private void addAllFriendList(List<UserInfo> userInfoList) {
        if (userInfoList != null) {
            // Every contact is tagged with the friend role.
            addRoleToList(userInfoList, ROLE_FRIEND_SIGNAL);
        }
    }

    private void addRoleToList(List<UserInfo> userInfos, String role) {
        SortModel sortModel;
        // Stays false for every row while the rows are built; the first-item flags are set only in
        // the pass after sorting.
        boolean isFirstImem = false;
        List<SortModel> listTmp = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            sortModel = new SortModel();
            sortModel.setPhone(userInfo.getPhone());
            sortModel.setImgUrl(userInfo.getUserlogourl());
            sortModel.setName(userInfo.getName());
            sortModel.setSessionID(userInfo.getUsessionid());
            sortModel.setUserInfo(userInfo);

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(userInfo.getName());
            // The header letter is the first character of the pinyin, upper-cased; for example, a
            // spelling of zhang gives Z. getSelling must return at least one character, or
            // substring throws.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            sortModel.setDispParentTitle(false);
            sortModel.setRoleType(Integer.parseInt(role));
            sortModel.setFirstItem(isFirstImem);

            isFirstImem = false;

            // 正则表达式，判断首字母是否是英文字母

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            listTmp.add(sortModel);
        }

        if (listTmp.size() > 0) {
            // Rows are sorted before the pass below, which assumes rows with the same letter sit
            // next to each other.
            Collections.sort(listTmp, pinyinComparator);

            for (int pos = 0; pos < listTmp.size(); pos++) {
                // A row is marked first when it is the earliest row with its letter. For letters
                // A, A, B, rows 0 and 2 are marked, because row 1's letter A first appears at
                // index 0.
                int section = getSectionForPosition(listTmp, pos);
                if (pos == getPositionForSection(listTmp, section)) {
                    listTmp.get(pos).setFirstItem(true);
                }
            }

            // Rows are appended to list; procGetContactSucc clears list before each rebuild.
            list.addAll(listTmp);
            listTmp.clear();
        }
    }

    private int getPositionForSection(List<SortModel> list, int sectionIndex) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetters();
            // A char is compared against the int section, so the section is a character code, such
            // as 65 for A. The method returns -1 when no row has that letter.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    private int getSectionForPosition(List<SortModel> list, int position) {
        // Returns the character code of the row's letter, for example 35 for #.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    public void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        // An empty query uses list itself, so the sort below reorders the full list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = list;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : list) {
                String name = sortModel.getName();
                // A row matches if its display name contains the query or its pinyin starts with
                // it; for example, zh matches a name spelled zhang. Each row's name must be
                // non-null.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter shows only the filtered rows, while list keeps every contact for the next
        // search.
        adapter.refrsh(filterDateList);

        // Also stops the refresh indicator, in case a pull was in progress.
        sendRefreshComlete(true);
    }

    private void initDisplayImageOptions() {
        // The default user icon is shown while loading, for an empty URL and on failure. Images
        // are cached in memory and on disk, and a corner radius of 0 leaves them square.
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
