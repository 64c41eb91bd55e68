/*
 * Lists the user's groups from the server in a pull-to-refresh list and opens a group chat when a
 * row is tapped. Every load goes through handler: sendRefreshMsg posts HANDLE_MSG_REFRESH_LIST,
 * and the handler calls postGroupsInfo, which requests the groups with the session id. The reply
 * comes back through onCallbackListener. A success replaces groupInfos and refreshes the adapter.
 * Success, failure and error each end with a delayed message that stops the pull-to-refresh
 * spinner. Loads start in init, on each onResume and on each pull.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.GropsInfoAdapter;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.GroupInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetGroupInfoResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GroupsInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in setLayout to the most recently created instance.
     */
    public static GroupsInfoActivity instance;
    private PullToRefreshListView listView;
    /**
     * Reset to 1 on each full reload and raised by one on pull-up; it travels to postGroupsInfo in
     * msg.arg1.
     */
    private int page = 1;
    private HttpCallback<GetGroupInfoResponse> callBack;
    /**
     * This is the list given to the adapter in initListView. getGroupsInfoSucc clears and refills
     * this same object, then passes it to adapter.refresh.
     */
    private List<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
    private GropsInfoAdapter adapter;
    private DisplayImageOptions options;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_groups_info);

        instance = this;
        // The options must exist before findView builds the adapter with them.
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {
        initListView();
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_groups));
        setLeftBack(View.VISIBLE);

        page = 1 ;
        sendRefreshMsg(page,Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts a header row before the data, so data row i sits
                // at position i + 1. Positions past the end of the data are ignored.
                int pos = position - 1;
                if (pos < groupInfos.size()) {
                    GroupInfo groupInfo = groupInfos.get(pos);
                    startGroupDetailInfoActivity(groupInfo);
                }
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<GetGroupInfoResponse>(HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD, GetGroupInfoResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so a first start sends one load from init and
        // another from onResume.
        page = 1 ;
        sendRefreshMsg(page,Constants.CLEAR_LIST_AND_REFRESH);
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

    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD:
                getGroupsInfoSucc((GetGroupInfoResponse) response);
                break;

            default:
                break;
        }
    }

    private void getGroupsInfoSucc(GetGroupInfoResponse response) {
        // A success replaces the whole list, whatever page or status the request carried.
        if (this.groupInfos.size() > 0) {
            this.groupInfos.clear();
        }

        List<GroupInfo> tmpGroupInfos = response.getBody();
        if (tmpGroupInfos != null && tmpGroupInfos.size() > 0) {
            this.groupInfos.addAll(tmpGroupInfos);
        }

        // This runs even for an empty body, so the list is emptied rather than left showing old
        // rows.
        adapter.refresh(groupInfos);
        sendRefreshComlete(true);
    }

    private void procFailed(int command) {
        switch (command) {
            case HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD:
                sendRefreshComlete(false);
                break;

            default:
                break;
        }
    }

    private void procError(int command, String errCode) {
        switch (command) {
            case HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD:
                sendRefreshComlete(false);
                break;

            default:
                break;
        }
    }

    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            // Completion goes through handler with a 20 ms delay. Both ids lead to
            // refreshComplete, so success and failure differ only in the message id.
            this.handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
        }else{
            this.handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
        }
    }

    private void refreshComplete() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    private void postGroupsInfo(int page, int status) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            HttpEngine.getInstance().getGroupInfo(
                    userInfo.getUsessionid(),
                    null,
                    this.callBack);
        } else {
            // With no user, no request is sent, so the spinner is stopped here instead of by a
            // callback.
            sendRefreshComlete(false);
        }
    }

    /**
     * Created on the activity's thread, so loads and spinner stops run on that thread's looper.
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
                    postGroupsInfo(msg.arg1, msg.arg2);
                    break;

                default:
                    break;
            }
        }
    };

    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    private void sendRefreshMsg(int page, int status) {
        // msg.arg1 carries the page and msg.arg2 the list status for the handler.
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = status;
        handler.sendMessage(msg);
    }

    private void startGroupDetailInfoActivity(GroupInfo groupInfo) {
        Intent intent = new Intent(this, ChatActivity.class);
		// chatType 2：群聊
		intent.putExtra("chatType", 2);
        // The group id is sent under the userId extra key.
        intent.putExtra("userId", groupInfo.getGroupid());
        startActivityForResult(intent, 0);
    }

    private void initListView() {
        listView = (PullToRefreshListView) this.findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);

        // Only pull-down is enabled, and it is set after PullListView's setup, so pull-up and its
        // page increment do not fire from this list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter = new GropsInfoAdapter(this, groupInfos, options);
        listView.setAdapter(adapter);
    }

    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            page++;
            sendRefreshMsg(page, Constants.ADD_LIST_AND_REFRESH);
        }
    };

    /**
     * The default user icon is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, and RoundedBitmapDisplayer(0) uses a corner radius of 0.
     */
    private void initDisplayImageOptions() {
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
