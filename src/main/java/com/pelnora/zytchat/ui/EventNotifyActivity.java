/*
 * Shows a paged list of event warning notices loaded from the server: pull-down reloads page 1 and
 * pull-up appends the next page. Every load calls sendGetEventMsg, which posts a message to the
 * handler. The handler records whether the list should be cleared or appended to, then calls
 * getEventNotify to send the HTTP request. The callback listener sends the result to procSucc,
 * procFailed or procError, which update the shared list and adapter and end the pull animation
 * through delayed handler messages. The shared fields page, sendParam and refreshListStatus carry
 * state between these steps, so each reload sets page and sendParam before posting. Leaders (role
 * "0") also get buttons to create a notice and to switch between all notices and their own, and
 * the list reloads on resume, on return from a started screen and on the REFRESH_RECEIVED_ACTION
 * broadcast.
 */
package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.EventNotifyAdapter;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.EventNoticeMsg;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.data.WarningInfo;
import com.pelnora.zytchat.http.response.GetEventWarningResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.PullListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class EventNotifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = EventNotifyActivity.class.getSimpleName();

    /**
     * These two values are only for dispEventType, which records which list the leader toggle
     * shows; the type sent to the server is a different number, 2 for all notices and 1 for the
     * leader's own.
     */
    private static final int EVENT_TYPE_ALL = 0;   // 所有事件通知
    private static final int EVENT_TYPE_MY = 1;

    private PullToRefreshListView listView;
    private DisplayImageOptions options;
    /**
     * Page number of the latest request, starting at 1; full reloads reset it to 1, pull-up
     * increments it, and a failed append steps it back.
     */
    private int page;
    private int page_size = 10;
    /**
     * Query for the next request; sendGetEventMsg copies this reference into the message when it
     * posts, so a reload must set a fresh object first.
     */
    private GetEventParam sendParam;
    private EventNotifyAdapter adapter = null;
    /**
     * Backing list shared with the adapter; procGetEventWarnningSucc clears it or appends to it
     * and then calls adapter.refresh.
     */
    private ArrayList<WarningInfo> list = new ArrayList<WarningInfo>();

    private HttpCallback<GetEventWarningResponse> callBack;

    /**
     * Used for both the detail screen and the create screen, so returning from either one reloads
     * page 1.
     */
    private static final int INTENT_RESULT_CMD_REQUEST_CODE = 0x4000;  // 创建事件通知回来

    public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";
    private RefreshReceiver refreshReceiver = null;

    /**
     * Server-side type of the list shown, 2 or 1, and written only through
     * setCurrentEnevtNotifyType.
     */
    private int currentEnevtNotifyType;

    private int dispEventType = EVENT_TYPE_ALL;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_event_notify);
        // options must be built before findView passes it to the adapter.
        initDisplayImageOptions();
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<GetEventWarningResponse>(HttpCallbackCmd.GET_EVENT_WARNING_CALLBACK_CMD, GetEventWarningResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    protected void findView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);

        PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        // BOTH enables pull-down and pull-up; each goes to onRefreshListener2.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new EventNotifyAdapter(this, list, options);
        listView.setAdapter(adapter);

        setCurrentEnevtNotifyType(2); // 默认显示获取所有用户发布的事件通知消息
        GetEventParam warnParam = new GetEventParam();
        warnParam.state = null;
        // The type goes to the server as a decimal string, for example 2 becomes "2".
        warnParam.type = getCurrentEnevtNotifyType() + "";

        setSendParam(warnParam);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_event_notify));
        setLeftBack(View.VISIBLE);

        // Marks stored notices as read before the first load.
        clearAllEventNotifyReadStatus();

        registerRefreshReceiver();

        // Only leaders get the toggle button (right1) and the create button (right).
        if (isLeader()) {
            setImgRight1View(R.drawable.zyt_selector_my_create_notify_bg);
            setImg_right1(View.VISIBLE);

            setImgRightView(R.drawable.zyt_selector_btn_pen_bg);
            setRight(View.VISIBLE);
        }

        page = 1;
        // CLEAR_LIST_AND_REFRESH makes the result replace the rows instead of being appended.
        sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position count includes the pull-to-refresh header row, so row 1 maps to
                // list index 0; a position past the end of the list is ignored.
                int pos = position - 1;
                if (pos < list.size()) {
                    WarningInfo warningInfo = (WarningInfo) adapter.getItem(pos);
                    if (warningInfo != null) {
                        if (!warningInfo.getEventstate().equals("1")) {   // 状态为"1"的事件不进入详情
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The notice is passed as a Serializable, and the key string must
                            // match the one the detail screen reads, character for character.
                            bundle.putSerializable(" serializable_data", (WarningInfo) adapter.getItem(pos));
                            intent.putExtras(bundle);

                            intent.setClass(EventNotifyActivity.this, EventNotifyDetailActivity.class);
                            // Started for a result so that onActivityResult reloads the list when
                            // the detail screen closes.
                            startActivityForResult(intent, INTENT_RESULT_CMD_REQUEST_CODE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void networkConnct(boolean isConnnect) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        page = 1;  // 进入当前界面必须刷新
        // A fresh param with the current type and a null state is set before posting, because
        // sendGetEventMsg captures getSendParam when it posts.
        GetEventParam getEventParam = new GetEventParam();
        getEventParam.type = getCurrentEnevtNotifyType() + "";
        getEventParam.state = null;
        setSendParam(getEventParam);
        sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list reloads for any result code, including a cancelled screen.
        switch (requestCode) {
            // 发布事件通知回来
            case INTENT_RESULT_CMD_REQUEST_CODE: {
                Logger.v(TAG, "INTENT_RESULT_CMD_REQUEST_CODE");
                page = 1;  // 进入当前界面必须刷新
                GetEventParam getEventParam = new GetEventParam();
                getEventParam.type = getCurrentEnevtNotifyType() + "";
                getEventParam.state = null;
                setSendParam(getEventParam);
                sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
            } break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration done in init.
        unregisterRefreshReceiver();
    }

    @Override
    public void onImgRight(View view) {
        // 跳转至发布事件通知界面
        Intent intent = new Intent();
        intent.setClass(this, CreateEventNotifyActivity.class);
        startActivityForResult(intent, INTENT_RESULT_CMD_REQUEST_CODE);
    }

    @Override
    public void onImgRight1(View view) {
        // procSucc, procFailed and procError each dismiss this dialog.
        showProgress(this, getResString(R.string.zyt_loading));

        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }

        // Leader toggle. Example: on the all list (dispEventType 0) a tap requests type 1, shows
        // the "my" title and sets dispEventType to 1; the next tap requests type 2 and sets it
        // back to 0.
        if (isLeader()) {  // leader切换所有通知和自己的通知
            if (getDispEventType() == EVENT_TYPE_ALL) {
                setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_my_event_notify));
                // 切换至显示leader发布的事件通知
                setCurrentEnevtNotifyType(1);

                page = 1;  // 进入当前界面必须刷新
                GetEventParam getEventParam = new GetEventParam();
                getEventParam.type = getCurrentEnevtNotifyType() + "";
                getEventParam.state = null;
                setSendParam(getEventParam);
                sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
                setDispEventType(EVENT_TYPE_MY);
            } else {
                setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_event_notify));
                setCurrentEnevtNotifyType(2);

                page = 1;  // 进入当前界面必须刷新
                GetEventParam getEventParam = new GetEventParam();
                getEventParam.type = getCurrentEnevtNotifyType() + "";
                getEventParam.state = null;
                setSendParam(getEventParam);
                sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);

                setDispEventType(EVENT_TYPE_ALL);
            }
        } else {  // 普通人员点击显示所有事件通知
            // Non-leaders always reload the type 2 list, and dispEventType is left unchanged.
            setMiddleTitle(getResString(R.string.zyt_event_notify));
            setCurrentEnevtNotifyType(2);

            page = 1;  // 进入当前界面必须刷新
            GetEventParam getEventParam = new GetEventParam();
            getEventParam.type = getCurrentEnevtNotifyType() + "";
            getEventParam.state = null;
            setSendParam(getEventParam);
            sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

    }

    @Override
    public void onTvLeft(View view) {
    }

    private void clearAllEventNotifyReadStatus() {
        List<EventNoticeMsg> eventNoticeMsgList = DataHelper.getInstance(this).getEventNoticeMsgList();
        if (eventNoticeMsgList != null && eventNoticeMsgList.size() > 0) {
            for (EventNoticeMsg eventNoticeMsg : eventNoticeMsgList) {
                // Only status "0" changes to "1", but every message in the list is saved back
                // under its event id, whether it changed or not.
                if (eventNoticeMsg.getStatus().equals("0")) {
                    eventNoticeMsg.setStatus("1");
                }
                DataHelper.getInstance(this).saveEventNoticeMsg(eventNoticeMsg, eventNoticeMsg.getEventid());
            }
        }
    }

    /**
     * While registered, it reloads page 1 with the current type whenever REFRESH_RECEIVED_ACTION
     * is broadcast.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_RECEIVED_ACTION.equals(intent.getAction())) {
                page = 1;
                GetEventParam warnParam = new GetEventParam();
                warnParam.type = getCurrentEnevtNotifyType() + "";
                warnParam.state = null;
                setSendParam(warnParam);
                sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
            }
        }
    }

    private void registerRefreshReceiver() {
        // The null check keeps a repeated call from registering a second receiver.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Priority changes delivery order only for ordered broadcasts.
            intentFilter.setPriority(1000);
            intentFilter.addAction(REFRESH_RECEIVED_ACTION);
            registerReceiver(refreshReceiver, intentFilter);
        }
    }

    private void unregisterRefreshReceiver() {
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    public int getDispEventType() {
        return dispEventType;
    }

    public void setDispEventType(int dispEventType) {
        this.dispEventType = dispEventType;
    }

    private boolean isLeader() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // A null user or any role other than "0" counts as not a leader.
            if (userInfo.getRole().equals("0")) {  // IsLeader
                return true;
            }
        }
        return false;
    }

    public int getCurrentEnevtNotifyType() {
        return currentEnevtNotifyType;
    }

    public void setCurrentEnevtNotifyType(int currentEnevtNotifyType) {
        // Non-leaders always get 2, whatever value is passed in, so they never request type 1.
        if (!isLeader()) {
            this.currentEnevtNotifyType = 2;
        } else {
            this.currentEnevtNotifyType = currentEnevtNotifyType;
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
        public boolean onError(int command, String errors) {
            procError(command, errors);
            return false;
        }
    };

    /**
     * Clear-or-append mode of the request in flight, which the success and failure paths read when
     * the result arrives.
     */
    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    private void procSucc(int command, Object response) {
        dismissProgress();
        switch (command) {
            case HttpCallbackCmd.GET_EVENT_WARNING_CALLBACK_CMD:
                procGetEventWarnningSucc( (GetEventWarningResponse) response);
                break;
            default:
                break;
        }
    }

    private void procGetEventWarnningSucc(GetEventWarningResponse response) {
        // In CLEAR mode the old rows are dropped first. In ADD mode the page is appended: 10
        // existing rows plus a page of 10 gives 20.
        if (getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH) {
            if (list.size() > 0) {
                list.clear();
            }
        }
        List<WarningInfo> tmp_list = response.getBody();
        // A null or empty body keeps the current rows, but the adapter still refreshes and the
        // pull still ends as a success.
        if (tmp_list != null && tmp_list.size() > 0) {
            list.addAll(tmp_list);
        }

        adapter.refresh(list);
        sendRefreshComlete(true);
    }



    private void procFailed(int command) {
        dismissProgress();
        switch (command) {
            case HttpCallbackCmd.GET_EVENT_WARNING_CALLBACK_CMD:
                // Undoes the increment from pull-up so the next pull-up asks for the same page
                // again. Example: page 3 fails, page drops back to 2, and the next pull-up
                // requests 3 again.
                if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
                sendRefreshComlete(false);
                break;

            default:
                break;
        }
    }

    private void procError(int command, String errors) {
        dismissProgress();
        switch (command) {
            case HttpCallbackCmd.GET_EVENT_WARNING_CALLBACK_CMD:
                // Same rollback as in procFailed.
                if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
                sendRefreshComlete(false);
                break;
            default:
                break;
        }
    }

    /**
     * type is the server type as a string, and state is set to null at every place it is built
     * here.
     */
    private class GetEventParam {
        String state;
        String type;
    }

    /**
     * With no logged-in user, no request is sent, the mode is left unchanged and the refresh is
     * ended as failed.
     */
    private void getEventNotify(int page, int cmd, GetEventParam getEventParam) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Writes the mode again just before the request, so the result is handled with this
            // cmd.
            setRefreshListStatus(cmd);

            // page is the value the handler read from the field when it handled the message.
            HttpEngine.getInstance().getEventWarning(userInfo.getUsessionid(), getEventParam.type, getEventParam.state,
                    page, page_size, callBack);
        } else {
            sendRefreshComlete(false);
        }
    }

    public GetEventParam getSendParam() {
        return sendParam;
    }

    public void setSendParam(GetEventParam sendParam) {
        this.sendParam = sendParam;
    }

    /**
     * The default constructor binds the handler to the thread that creates the activity, so
     * requests start and pull animations end on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.HANDLE_MSG_REFRESH_SUCC:// 刷新成功
                    refreshComplete();
                    break;

                case Constants.HANDLE_MSG_REFRESH_FAILED:// 刷新失败
                    refreshComplete();
                    break;

                case Constants.HANDLE_MSG_REFRESH_LIST:
                    // The mode is recorded before getEventNotify runs, so the response handling
                    // sees it even when no user is logged in.
                    setRefreshListStatus(msg.arg2);
                    getEventNotify(page, msg.arg2, (GetEventParam) msg.obj);
                    break;
            }

        }
    };

    /**
     * Success and failure both just end the pull animation, 20 ms after the request's result is
     * handled.
     */
    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
        } else {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
        }
    }

    private void refreshComplete() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * msg.obj holds the param as it is now, so a later setSendParam does not change a message
     * already in the queue.
     */
    private void sendGetEventMsg(int page, int cmd) {
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = cmd;
        msg.obj = getSendParam();
        handler.sendMessage(msg);
    }

    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down always starts again from page 1 and replaces the rows.
            page = 1;
            sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page is advanced before sending; if the request fails, procFailed or procError
            // steps it back.
            page++;
            sendGetEventMsg(page, Constants.ADD_LIST_AND_REFRESH);
        }
    };

    /**
     * Uses the default avatar while loading, for an empty URI and on failure; caches in memory
     * only, not on disk; reads EXIF orientation; resets the view before each load; and rounds the
     * corners with radius 5.
     */
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_default)
                .showImageForEmptyUri(R.mipmap.zyt_user_default)
                .showImageOnFail(R.mipmap.zyt_user_default)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(5))
                .build();
    }
}
