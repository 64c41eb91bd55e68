/*
 * Lists class announcements page by page and lets the class teacher cancel them. Every load goes
 * through a handler message to getClassNotifyMsgs, which records whether to clear or append and
 * calls HttpEngine. A successful response is merged into announcementInfos, each item is written
 * to DataHelper, and the list on screen is rebuilt from the stored messages, sorted. page and
 * refreshListStatus are shared between the pull, resume, broadcast and cancel paths and the
 * response handlers. A pull-up appends the next page, while resume, pull-down, the refresh
 * broadcast and a successful cancel all reload from page 1. Tapping a row opens
 * ClassNotifyDetailActivity.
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
import com.pelnora.zytchat.adapter.ClassNotifyAdapter;
import com.pelnora.zytchat.database.ClassNotifyMsg;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.ReceClassNotifyMsg;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.AnnouncementInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.CancelClassAnnouncementResponse;
import com.pelnora.zytchat.http.response.GetClassAnnouncementResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.utils.SortComparatorClassNotfifyMsg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ClassNotifyInfoActivity extends BaseActivity implements View.OnClickListener{

    private PullToRefreshListView listView;
    private ClassNotifyAdapter adapter;
    private DisplayImageOptions options;

    private HttpCallback<GetClassAnnouncementResponse> callBack;
    private HttpCallback<CancelClassAnnouncementResponse> cancelNotifyCallback;
    /**
     * Holds every server item received since the last clear, across pages; each success writes all
     * of them to the database again, not only the newest page.
     */
    private List<AnnouncementInfo> announcementInfos = new ArrayList<AnnouncementInfo>();
    /**
     * The same list object is given to the adapter in initListView, so it is cleared and refilled
     * in place before adapter.refresh.
     */
    private List<ClassNotifyMsg> classNotifyMsgs = new ArrayList<ClassNotifyMsg>();
    /**
     * page is 1-based and sent as text together with page_size, so the third page is requested as
     * "3" with size "10".
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Any broadcast with this action reloads page 1 while the receiver is registered, from init
     * until onDestroy.
     */
    public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_class_notify);
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {
        initListView();
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_class_notify));
        setLeftBack(View.VISIBLE);
        registerRefreshReceiver();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pull-to-refresh list counts its header row, so the clicked position is one
                // higher than the index into classNotifyMsgs.
                int pos = position - 1;
                // The rows shown are classNotifyMsgs (the database list, sorted).
                if(pos < classNotifyMsgs.size()) {
                    ClassNotifyMsg classNotifyMsg = classNotifyMsgs.get(pos);
                    // state "2": cancelled notice, only the class teacher may open it
                    if(!isTeacherLeader() && classNotifyMsg.getState().equals("2")){
                        return;
                    }
                    startClassNotifyDetailActivity(classNotifyMsg.getNoticeid(), classNotifyMsg.getTitle());
                }
            }
        });

        adapter.setOnClassNotifyCallBack(new ClassNotifyAdapter.OnClassNotifyCallBack() {
            @Override
            public void onCancelNotify(ClassNotifyMsg classNotifyMsg) {
                // The row is not changed locally; it changes only when the list is reloaded after
                // the server confirms the cancel.
                postCancelNotifyMsg(classNotifyMsg);
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        // 53: announcement list request, 72: cancel announcement request
        callBack = new HttpCallback<GetClassAnnouncementResponse>(HttpCallbackCmd.GET_CLASS_ANNOUNCEMENT_CALLBACK_CMD, GetClassAnnouncementResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
        cancelNotifyCallback = new HttpCallback<CancelClassAnnouncementResponse>(HttpCallbackCmd.CANCEL_CLASS_ANNOUNCEMENT_CALLBACK_CMD, CancelClassAnnouncementResponse.class);
        cancelNotifyCallback.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first, so pages appended by pull-up
        // are dropped and page 1 is loaded again.
        page = 1;
        sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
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
            // procError always answers false, and that value is passed back to HttpCallback.
            return procError(command, errCode);
        }
    };

    // 24577: reload from the first page, 24576: load the next page
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page number is raised before the request is sent; procFailed and procError lower
            // it again if the request does not succeed.
            page++;
            sendRefreshMsg(page, Constants.ADD_LIST_AND_REFRESH);
        }
    };

    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_RECEIVED_ACTION.equals(intent.getAction())) {
                page = 1;
                sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
            }
        }
    };

    private RefreshReceiver refreshReceiver = null;

    private void registerRefreshReceiver() {
        if(refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            // Priority only affects ordered broadcasts; a normal broadcast of this action reaches
            // the receiver either way.
            filter.setPriority(1000);
            filter.addAction(REFRESH_RECEIVED_ACTION);
            registerReceiver(refreshReceiver, filter);
        }
    }

    private void unregisterRefreshReceiver() {
        if(refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    private void startClassNotifyDetailActivity(String noticeId, String title) {
        Intent intent = new Intent();
        intent.setClass(this, ClassNotifyDetailActivity.class);
        // ClassNotifyDetailActivity reads the id as a plain extra and the title from the extras
        // Bundle, matching the two different put calls here.
        intent.putExtra("string_data", noticeId);
        Bundle bundle = new Bundle();
        bundle.putString("filter_string_data_ex", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.GET_CLASS_ANNOUNCEMENT_CALLBACK_CMD:
                procGetClassAnnouncementSucc((GetClassAnnouncementResponse)response);
                break;
            case HttpCallbackCmd.CANCEL_CLASS_ANNOUNCEMENT_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_cancel_notify_ok));
                // Reloading from page 1 shows the cancelled notice's new state from the server and
                // discards any appended pages.
                page = 1;
                sendRefreshMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
                break;
            default:
                break;
        }
    }

    private void procGetClassAnnouncementSucc(GetClassAnnouncementResponse response) {
        // refreshListStatus was set when the request was sent, so a pull-up response appends and
        // any other response replaces.
        if(getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH) {
            if(announcementInfos.size() > 0) {
                announcementInfos.clear();
            }
        }
        List<AnnouncementInfo> tmpAnnouncementInfos = response.getBody();
        if(tmpAnnouncementInfos != null && tmpAnnouncementInfos.size() > 0) {
            announcementInfos.addAll(tmpAnnouncementInfos);
        }
        // Every accumulated item is turned into a ClassNotifyMsg and passed to saveClassNotifyMsg,
        // with its notice id as the key argument.
        for (AnnouncementInfo announcementInfo : announcementInfos) {
            ClassNotifyMsg classNotifyMsg = new ClassNotifyMsg();
            classNotifyMsg.setNoticeid(announcementInfo.getAnnouncementid());
            classNotifyMsg.setContent(announcementInfo.getContent());
            classNotifyMsg.setTitle(announcementInfo.getTitle());
            classNotifyMsg.setApprovalstatus(announcementInfo.getApprovalstatus());
            classNotifyMsg.setState(announcementInfo.getState());
            // The read flag is inverted into status: readstate "1" is stored as status "0", and
            // any other value, such as "0", is stored as "1".
            if(announcementInfo.getReadstate().equals("1")) {
                classNotifyMsg.setStatus("0");
            }else{
                classNotifyMsg.setStatus("1");
            }
            // createtime is parsed with the pattern yyyyMMddHHmmss and stored as epoch
            // milliseconds in text, so a Date whose getTime is 1500 is saved as "1500".
            Date date = Common.converToDate(announcementInfo.getCreatetime(), "yyyyMMddHHmmss");
            classNotifyMsg.setCreated("" + date.getTime());
            DataHelper.getInstance(ClassNotifyInfoActivity.this).saveClassNotifyMsg(classNotifyMsg, classNotifyMsg.getNoticeid());
        }

        if(classNotifyMsgs.size() > 0) {
            classNotifyMsgs.clear();
        }
        // The rows shown come from the whole stored message list, not only from what this response
        // returned.
        List<ClassNotifyMsg> tmpClassNotifyMsgs = DataHelper.getInstance(ClassNotifyInfoActivity.this).getClassNotifyMsgList();
        if(tmpAnnouncementInfos != null && tmpAnnouncementInfos.size() > 0) {
            Comparator comp = new SortComparatorClassNotfifyMsg(1);
            Collections.sort(tmpClassNotifyMsgs, comp);
            classNotifyMsgs.addAll(tmpClassNotifyMsgs);
        }
        adapter.refresh(classNotifyMsgs);
        // The pushed class notices are now listed: mark them read (the messages tab counts the unread ones).
        for (ReceClassNotifyMsg receClassNotifyMsg : DataHelper.getInstance(ClassNotifyInfoActivity.this).getReceClassNotifyMsgList()) {
            receClassNotifyMsg.setStatus("1");
            DataHelper.getInstance(ClassNotifyInfoActivity.this).saveReceClassNotifyMsg(receClassNotifyMsg, receClassNotifyMsg.getNoticeid());
        }
        sendRefreshComlete(true);
    }

    private void procFailed(int command) {
        switch (command) {
            case HttpCallbackCmd.GET_CLASS_ANNOUNCEMENT_CALLBACK_CMD:
                // A failed list request stops the refresh indicator and steps a pulled-up page
                // number back. The current list is kept.
                if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
                sendRefreshComlete(false);
                break;
            case HttpCallbackCmd.CANCEL_CLASS_ANNOUNCEMENT_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_cancel_notify_failed));
                break;
            default:
                break;
        }
    }

    private boolean procError(int command, String errCode) {
        switch (command) {
            case HttpCallbackCmd.GET_CLASS_ANNOUNCEMENT_CALLBACK_CMD:
                // Errors are handled like failures. For example, if a pull-up to page 3 fails,
                // page goes back to 2, so the next pull-up asks for page 3 again.
                if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
                sendRefreshComlete(false);
                break;
            case HttpCallbackCmd.CANCEL_CLASS_ANNOUNCEMENT_CALLBACK_CMD:
                // A failed cancel only shows a toast; the list is not reloaded, so the row keeps
                // its old state.
                showToast(getResString(R.string.zyt_cancel_notify_failed));
                break;
            default:
                break;
        }
        return false;
    }

    private void postCancelNotifyMsg(ClassNotifyMsg classNotifyMsg) {
        UserInfo userInfo = getUserInfo();
        if(userInfo != null) {
            // The cancel request sends only the session id and the row's notice id; the response
            // is matched by the cancel command value.
            HttpEngine.getInstance().cancelClassNotify(userInfo.getUsessionid(), classNotifyMsg.getNoticeid(), cancelNotifyCallback);
        }
    }

    private void getClassNotifyMsgs(int cpage, int status) {
        UserInfo userInfo = getUserInfo();
        if(userInfo != null) {
            // Without a session user nothing is sent, the status is not updated, and the refresh
            // is ended as failed.
            setRefreshListStatus(status);
            HttpEngine.getInstance().getClassAnnouncement(userInfo.getUsessionid(), String.valueOf(cpage), String.valueOf(page_size), callBack);
        } else {
            sendRefreshComlete(false);
        }
    }

    /**
     * Starts as append and is overwritten on each request that is actually sent, so it always
     * reflects the most recently sent request.
     */
    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;
    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    private void sendRefreshMsg(int page, int status) {
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = status;
        // The no-argument Handler is bound to the thread that created the activity. Loads started
        // from the receiver or from HTTP callbacks therefore run there, in the order they were
        // posted.
        handler.sendMessage(msg);
    }

    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            // Success and failure both end with refreshComplete after a 20 ms delay, so the pull
            // indicator is closed on a later pass of the message loop instead of inside the
            // current callback.
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
        } else {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
        }
    }

    private void refreshComplete() {
        if(listView != null) {
            // The null check covers a completion message that arrives before the list view has
            // been found.
            listView.onRefreshComplete();
        }
    }

    // 12290: load a page, 12288/12289: refresh finished (success/failure)
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    getClassNotifyMsgs(msg.arg1, msg.arg2);
                    break;
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;
                default:break;
            }
        }
    };

    private void initListView(){
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        // Pull-down reloads the first page and pull-up loads the next one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // isTeacherLeader is read once here for the adapter, while the click listener checks it
        // again on each tap.
        adapter = new ClassNotifyAdapter(this, classNotifyMsgs, options, isTeacherLeader());
        listView.setAdapter(adapter);
    }

    // role "3": class teacher
    private boolean isTeacherLeader() {
        UserInfo userInfo = getUserInfo();
        // Without a session user, or with any role other than "3", this is false.
        if(userInfo != null && userInfo.getRole().equals("3")){
            return true;
        }else{
            return false;
        }
    }

    private void initDisplayImageOptions() {
        // The user icon is shown while an image loads, for an empty URI and on failure. Images are
        // cached in memory and on disk, EXIF orientation is honoured, and the rounded displayer
        // uses a corner radius of 0.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_icon).showImageForEmptyUri
                        (R.mipmap.zyt_user_icon).showImageOnFail(R.mipmap.zyt_user_icon)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams
                        (true).resetViewBeforeLoading
                        (true).displayer(new RoundedBitmapDisplayer(0)).build();
    }
}
