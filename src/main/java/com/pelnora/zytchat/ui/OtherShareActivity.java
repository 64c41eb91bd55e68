/*
 * Shows a paged, pull-to-refresh feed of shared posts, either the current user's feed or, when
 * started with type "2", another user's page with that user's post pinned as a header row. Pulls,
 * resume and a returning release screen set `page` and queue a HANDLE_MSG_REFRESH_LIST message;
 * the handler turns it into a postGetParkInfo request. One listener routes every HTTP result by
 * command, so the feed response reaches procParkInfoSucc, which clears or appends to shareDatas
 * according to refreshListStatus. Comment, like and comment-list requests remember their row index
 * so the matching success handler can patch that row. Each result then posts a short delayed
 * message that stops the refresh indicator.
 */
package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.OtherShareAdapter;
import com.pelnora.zytchat.data.ShareData;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.FeedbackMsg;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.ParkInfo;
import com.pelnora.zytchat.http.data.PraiseInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetCommentResponse;
import com.pelnora.zytchat.http.response.GetParkiInfoResponse;
import com.pelnora.zytchat.http.response.NewsLikeResponse;
import com.pelnora.zytchat.http.response.SendCommentResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.widget.IosAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 分享
 */

public class OtherShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used when a duplicate activity id is skipped while appending a page.
     */
    private final static String TAG = ShareActivity.class.getSimpleName();
    /**
     * Action that RefreshReceiver listens for; receiving it makes the handler re-read unread
     * feedback and update the banner.
     */
    public final static String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";
    /**
     * Private handler codes; they share one switch with the Constants.HANDLE_MSG_* codes, so they
     * must differ from those to compile.
     */
    private final static int CUSTOMER_HANDLER_MSG_GET_SHARE_DETAIL        = 0x2000;
    private final static int CUSTOMER_HANDLER_MSG_DISP_FEEDBACK_LAYOUT    = 0x2001;
    /**
     * Comment input is cut to this many characters in afterTextChanged, with a toast whose "#" is
     * replaced by this limit.
     */
    private final static int MAX_COMMENT_CONTENT_LEN = 256;

    private PullToRefreshListView listView;
    private OtherShareAdapter adapter;
    private LinearLayout layout_new_feedback;
    /**
     * Backing list shared with OtherShareAdapter; on another user's page row 0 can be the pinned
     * header built from otherShareData.
     */
    private ArrayList<ShareData> shareDatas = new ArrayList<>();
    private HttpCallback<GetParkiInfoResponse> callBack;
    private HttpCallback<NewsLikeResponse>     newsLikeCallBack;
    private HttpCallback<SendCommentResponse>  sendCommentCallBack;
    private HttpCallback<GetCommentResponse> getCommentCallback;
    private TextView tv_send;
    /**
     * Row index of the comment request in flight, or -1 when none; procSendCommentSucc reads it
     * and resets it to -1.
     */
    private int lastSendCommentPosition = -1;
    /**
     * One-based page number; pagesize is the number of posts asked for per request, and total only
     * ever grows to the largest list size seen.
     */
    private int page = 1;
    private int total = 0;
    private int pagesize = 5;
    /**
     * Taken from the "string_data" extra; "2" switches to another user's page and the value is
     * also sent to the server as the request type.
     */
    private String startType = "0";
    /**
     * Session id of the user whose page is shown; postGetParkInfo uses it as the target instead of
     * the caller's own id when startType is "2".
     */
    private String otherSessionID = "";
    private ShareData otherShareData;
    /**
     * Shared by all four HttpCallback instances; the command argument tells which request
     * finished, and procSucc, procFailed and procError branch on it.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object response) {
            procSucc(command,response);
        }

        @Override
        public void onFailure(int command) {
            procFailed(command);
        }

        @Override
        public boolean onError(int command, String errCode) {
            procError(command,errCode);
            return false;
        }

    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    /**
     * Pull down resets to page 1 and clears the list; pull up advances the page first and appends,
     * and procFailed or procError step it back if the feed request fails.
     */
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2(){


        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            sendClearRefreshListMsg();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            page++;
            sendAddRefrehsListMsg();
        }
    };
    /**
     * Feedback entries found with status "0" by the last refreshNewFeedback; its size is the count
     * shown in the banner.
     */
    private List<FeedbackMsg> newFeedbacks = new ArrayList<>();


    /**
     * Created as a field, so it is bound to the Looper of the thread that builds the activity and
     * all list requests and UI updates below run there in queue order.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CUSTOMER_HANDLER_MSG_DISP_FEEDBACK_LAYOUT:
                    // Hides the new-feedback banner once a feed page has loaded.
                    if (layout_new_feedback.getVisibility() == View.VISIBLE) {
                        layout_new_feedback.setVisibility(View.GONE);
                    }
                    break;
                case CUSTOMER_HANDLER_MSG_GET_SHARE_DETAIL:
                    // arg1 carries the row index and obj the row, both set in extendCommentList.
                    posgGetCommentInfo(msg.arg1,(ShareData) msg.obj);
                    break;
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    // arg1 is the page captured when the message was queued, arg2 says whether to
                    // clear or append.
                    postGetParkInfo(msg.arg1,msg.arg2);
                    break;
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                // Success and failure are handled the same way: only the pull indicator is
                // stopped.
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;
                case Constants.HANDLE_MSG_REFRESH:
                    refreshNewFeedback();
                    break;
            }
        }
    };
    private RefreshReceiver refreshReceiver = null;
    private IosAlertDialog iosAlertDialog = null;
    private EditText et_comment_content;
    private String comment_content = "";
    private DisplayImageOptions options;
    /**
     * Written by postGetParkInfo when a request is sent and read when its response or failure
     * arrives; there is one value for all requests, so the latest request decides it.
     */
    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;
    /**
     * Row index for the pending like or comment-list request, or -1; both kinds share this single
     * field.
     */
    private int lastGetCommentPosition = -1;

    @Override
    public void onBackClick(View view){
        super.onBackClick(view);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_share);
        // startType drives the title setup in init, the target id in postGetParkInfo and the
        // header row logic in procParkInfoSucc and isExistItems.
        startType = getIntent().getExtras().getString("string_data");
        if (startType.equals("2")) {
            // Only a type "2" start reads the other user's id and the post shown as the header
            // row.
            otherSessionID = getIntent().getExtras().getString("userId");
            otherShareData = (ShareData)getIntent().getExtras().getSerializable(" serializable_data");
        }
        // Builds the image options that initListView hands to OtherShareAdapter.
        initDisplayImageOptions();
    }

    @Override
    public void networkConnct(boolean isConnnect){

    }

    @Override
    protected void findView() {
        layout_new_feedback = (LinearLayout) findViewById(R.id.layout_new_feedback);
        // Assigned here although the field is declared further down, beside refreshNewFeedback.
        tv_new_feedback = (TextView) findViewById(R.id.tv_new_feedback);
        initListView();
    }

    @Override
    protected void init() {
        // Another user's page gets its own title and only a back button; the own feed also gets
        // the pen button that opens ReleaseInfoActivity through onImgRight.
        if (startType.equals("2")) {
            setMiddleTitle(getString(R.string.zyt_signal_main_page));
            setLeftBack(0);
        } else {
            setMiddleTitle(getResString(R.string.zyt_share));
            setLeftBack(0);
            setImgRightView(R.drawable.zyt_selector_btn_pen_bg);
            setRight(0);
        }
        setMainTitleVisible(View.GONE);

        page = 1;
        // Only the feedback banner is prepared here; the feed itself is loaded from onResume.
        refreshNewFeedback();
        registerRefreshReceiver();
    }

    @Override
    public void onImgRight(View view){
        Intent intent = new Intent();
        intent.setClass(OtherShareActivity.this,ReleaseInfoActivity.class);
        // The result comes back in onActivityResult, which reloads page 1 when the release screen
        // reports success.
        startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<>(HttpCallbackCmd.GET_PARK_INFO_CALLBACK_CMD, GetParkiInfoResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
        newsLikeCallBack = new HttpCallback<>(HttpCallbackCmd.NEWSLIKE_DING_CALLBACK_CMD, NewsLikeResponse.class);
        newsLikeCallBack.setOnCallbackListener(onCallbackListener);
        sendCommentCallBack = new HttpCallback<>(HttpCallbackCmd.SEND_COMMENT_CALLBACK_CMD, SendCommentResponse.class);
        sendCommentCallBack.setOnCallbackListener(onCallbackListener);
        getCommentCallback = new HttpCallback<>(HttpCallbackCmd.GET_COMMENT_LIST_CALLBACK_CMD, GetCommentResponse.class);
        getCommentCallback.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 with a clear, so the list is rebuilt after returning from
        // chat, release or any other screen.
        page = 1;
        sendClearRefreshListMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
                // Only the expected result code triggers a reload; any other result leaves the
                // list as it is.
                if (resultCode == Constants.INTENT_RESULT_CMD_RESULT_CODE){
                    page = 1;
                    sendClearRefreshListMsg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送添加数据到listview的消息
     */
    private void sendAddRefrehsListMsg(){
        // Coalesces requests: if a list message is still queued, it is removed instead of adding a
        // second one, nothing is sent, and the indicator is stopped.
        if (!handler.hasMessages(Constants.HANDLE_MSG_REFRESH_LIST)) {
            Message msg = new Message();
            msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
            // The page is captured now, so a later change to the field does not alter this
            // request.
            msg.arg1 = page;
            msg.arg2 = Constants.ADD_LIST_AND_REFRESH;
            handler.sendMessage(msg);
        } else {
            handler.removeMessages(Constants.HANDLE_MSG_REFRESH_LIST);
            refreshComplete();
        }
    }

    /**
     * 发送清空listview的消息
     */
    private void sendClearRefreshListMsg(){
        // Same coalescing as sendAddRefrehsListMsg, but the queued request clears the list before
        // adding the response.
        if (!handler.hasMessages(Constants.HANDLE_MSG_REFRESH_LIST)) {
            Message msg = new Message();
            msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
            msg.arg1 = page;
            msg.arg2 = Constants.CLEAR_LIST_AND_REFRESH;
            handler.sendMessage(msg);
        } else {
            handler.removeMessages(Constants.HANDLE_MSG_REFRESH_LIST);
            refreshComplete();
        }
    }

    /**
     * Re-reads all stored feedback, and every entry with status "0" is counted and saved back with
     * status "1", so each one appears in the banner only once. With three such entries the "#" in
     * the banner text becomes "3".
     */
    private void refreshNewFeedback(){
        if(newFeedbacks.size() > 0){
            newFeedbacks.clear();
        }
        List<FeedbackMsg> feedbackMsgs = DataHelper.getInstance(this).getFeedbackMsgList();
        if(feedbackMsgs != null && feedbackMsgs.size() > 0){
            for(FeedbackMsg feedbackMsg : feedbackMsgs){
                if(feedbackMsg.getStatus().equals("0")){
                    newFeedbacks.add(feedbackMsg);
                    feedbackMsg.setStatus("1");
                    DataHelper.getInstance(this).updateFeedbackMsg(feedbackMsg,feedbackMsg.getNoticeid());
                }
            }
        }
        if(newFeedbacks.size() > 0){
            String msg = getResString(R.string.zyt_you_have_new_feedback);
            String num = ""+newFeedbacks.size();
            msg = msg.replace("#",num);
            tv_new_feedback.setText(msg);
            layout_new_feedback.setVisibility(View.VISIBLE);
        }else{
            layout_new_feedback.setVisibility(View.GONE);
        }
    }
    private TextView tv_new_feedback;
    /**
     * 延迟发送刷新完成的消息
     * @param bsucc
     */
    private void sendRefreshComlete(boolean bsucc){
        // Both outcomes post a message 20 ms later; the handler treats them alike and calls
        // refreshComplete.
        if(bsucc) {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
        }else{
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
        }
    }
    private void registerRefreshReceiver() {

        // The null check keeps a repeated call from registering a second receiver.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(REFRESH_RECEIVED_ACTION);
            registerReceiver(refreshReceiver, filter);
        }
    }

    private void unregisterRefreshReceiver() {

        // Unregisters only a receiver that was registered, since unregistering an unknown receiver
        // throws.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * listView is null until initListView has run, so the indicator is stopped only when it
     * exists.
     */
    private void refreshComplete() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Work is handed to the handler rather than done inside onReceive, so the banner
            // update goes through the same message queue as the list messages.
            if (REFRESH_RECEIVED_ACTION.equals(intent.getAction())) {
                handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH);
            }
        }
    }

    private void initListView(){
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        // BOTH enables pull down and pull up, the two paths in onRefreshListener2.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter gets the shareDatas list itself, so later refresh calls pass the same list
        // back after it has been edited here.
        adapter = new OtherShareAdapter(screenW,this,getApplicationContext(), shareDatas,options);
        adapter.setCallBack(new OtherShareAdapter.ShareFuncCallBack() {
            @Override
            public void onClickHeaderImage(ShareData item) {

            }

            @Override
            public void onClickBtnMessage(ShareData item) {
                // The chat target is the post's phone field, which procParkInfoSucc fills from the
                // post's username.
                startChatActivity(item.getPhone());
            }

            @Override
            public void onClickBack(ShareData item) {
                finish();
            }

            @Override
            public void extendCommentList(int position,boolean isExtend) {
                // The adapter's index is checked against the current list before use, because the
                // list can be rebuilt between a tap and this callback.
                if(shareDatas.size() > 0 && position < shareDatas.size()){
                    ShareData shareData = shareDatas.get(position);
                    Message message = new Message();
                    message.what = CUSTOMER_HANDLER_MSG_GET_SHARE_DETAIL;
                    message.arg1 = position;
                    message.obj = shareData;
                    handler.sendMessage(message);

                }
            }

            @Override
            public void sendComment(final int position, ShareData shareData) {
                procSendComment(position,shareData);
            }

            @Override
            public void realDing(final int position, ShareData shareData) {
                procRealDing(position,shareData);
            }
        });
        listView.setAdapter(adapter);
        // Any touch on the list hides the banner; returning false lets the list still scroll and
        // pull.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (layout_new_feedback.getVisibility() == View.VISIBLE) {
                    layout_new_feedback.setVisibility(View.GONE);
                }
                return false;
            }
        });
        layout_new_feedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the banner hides it; returning false leaves the touch to other handlers.
                layout_new_feedback.setVisibility(View.GONE);
                return false;
            }
        });
    }
    private void startChatActivity(String userName){
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", userName));
    }
    private void procSendComment(final int position, final ShareData shareData) {
        // The dialog stays open on an empty comment and shows a toast; a non-empty comment is sent
        // when a user is logged in, and the dialog is then closed.
        iosAlertDialog = new IosAlertDialog(this).builder().setShowTitle(false).setAddViewVisible(View.VISIBLE).setAddViewSendCommentVisible(View.VISIBLE)
                .setDissmissDlg(false).setNegativeButton(getResString(R.string.zyt_send), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        et_comment_content.clearFocus();
                        closeInupt(getApplicationContext(), et_comment_content);
                        String sendInfo = et_comment_content.getText().toString();
                        if (TextUtils.isEmpty(sendInfo)) {
                            showToast(getApplicationContext(),getResString(R.string.zyt_comment_can_not_null));
                        } else {
                            UserInfo userInfo = getUserInfo();
                            if (userInfo != null) {
                                // The row is remembered before the request so procSendCommentSucc
                                // can update that row.
                                lastSendCommentPosition = position;
                                HttpEngine.getInstance().sendComment(userInfo.getUsessionid(), shareData.getActivityId(), sendInfo, Common.formatToReleaeTime(),sendCommentCallBack);
                            }
                            iosAlertDialog.dissIosDlg();
                        }
                    }
                });
        // The field is reset for each new dialog, so the send button always reads the current
        // dialog's input.
        et_comment_content = (EditText) iosAlertDialog.findViewByIdForAddView(R.id.et_send_comment);
        et_comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: pasting 300 characters sets the text to the first 256; this method then
                // runs again with 256 characters, which is not over the limit, so it stops there.
                comment_content = editable.toString();
                if (comment_content.length() > MAX_COMMENT_CONTENT_LEN){
                    String disp = getResString(R.string.zyt_input_string_extend_max).replace("#", ""+ MAX_COMMENT_CONTENT_LEN);
                    showToast(disp);
                    et_comment_content.setText(comment_content.substring(0, MAX_COMMENT_CONTENT_LEN));
                }
            }
        });
        tv_send = (TextView) iosAlertDialog.findViewByIdForAddView(R.id.tv_send);
        iosAlertDialog.show();
    }
    /**
     * Sends a like for the row's activity id and records the row in lastGetCommentPosition, the
     * same field the comment-list request uses.
     */
    private void procRealDing(int position,ShareData shareData){
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            lastGetCommentPosition = position;
            HttpEngine.getInstance().newsLike(userInfo.getUsessionid(), shareData.getActivityId(), Common.formatToReleaeTime(),newsLikeCallBack);
        }
    }

    /**
     * Read when a feed response or failure arrives to decide between clearing and appending.
     */
    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    private void posgGetCommentInfo(int position, ShareData shareData){

        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            lastGetCommentPosition = position;
            // The reply goes through getCommentCallback to procGetCommentListSucc, which finds the
            // row again through lastGetCommentPosition.
            HttpEngine.getInstance().getComment(userInfo.getUsessionid(), shareData.getActivityId(),"0","0",1,1000,getCommentCallback);
        }
    }
    /*
     * 请求获取圈子信息
     * @params refreshStatus 修改listview的方式
     */
    private void postGetParkInfo(int page,int refreshStatus) {

        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // The mode is stored before the request so the response handler knows whether to clear
            // the list.
            setRefreshListStatus(refreshStatus);
            String sid = userInfo.getUsessionid();
            // On another user's page the target is that user's session id; the caller's own id is
            // still sent as the third argument.
            if (startType.equals("2")){
                sid = otherSessionID;
            }
            if (sid != null) {
                HttpEngine.getInstance().getParkinfo(sid, startType, userInfo.getUsessionid(), page, pagesize,callBack);
            } else {
                // A null target id, for example when no "userId" extra was given, sends nothing
                // and only shows a toast.
                showToast(getResString(R.string.session_id_is_null));
            }
        }
    }

    /**
     * Casts the response to the class registered for the same command in initHttpCallBack.
     */
    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.GET_PARK_INFO_CALLBACK_CMD:
                procParkInfoSucc((GetParkiInfoResponse) response);
                break;
            case HttpCallbackCmd.SEND_COMMENT_CALLBACK_CMD:
                procSendCommentSucc((SendCommentResponse) response);
                break;
            case HttpCallbackCmd.NEWSLIKE_DING_CALLBACK_CMD:
                procNewLikeSucc((NewsLikeResponse) response);
                break;
            case HttpCallbackCmd.GET_COMMENT_LIST_CALLBACK_CMD:
                procGetCommentListSucc((GetCommentResponse) response);
                break;
            default:
                break;
        }
    }
    /**
     * Reverses the returned entries into the row's praise list and copies type "1" entries into
     * its like list in their original order. Example: body [A, B, C] with B of type "1" gives
     * likes [B] and praise [C, B, A]. The row is then marked with praise state "2" and expanded.
     */
    private void procNewLikeSucc(NewsLikeResponse response){
        List<PraiseInfo> tmpPraiseInfos = response.getBody();
        if (tmpPraiseInfos != null && tmpPraiseInfos.size() > 0) {
            if (lastGetCommentPosition != -1 && lastGetCommentPosition < shareDatas.size()) {
                ShareData shareData = shareDatas.get(lastGetCommentPosition);
                List<PraiseInfo> desPraiseInfos = new ArrayList<PraiseInfo>();
                List<PraiseInfo> dingPraiseInfos =  new ArrayList<PraiseInfo>();
                for (PraiseInfo praiseInfo : tmpPraiseInfos) {
                    if(!TextUtils.isEmpty(praiseInfo.getType()) && praiseInfo.getType().equals("1")){
                        dingPraiseInfos.add(praiseInfo);
                    }
                    desPraiseInfos.add(0,praiseInfo);
                }
                shareData.setPraisestate("2");
                shareData.setDingListInfos(dingPraiseInfos);
                shareData.setPraiseInfos(desPraiseInfos);
                shareData.setExtentSubList(true);
                lastGetCommentPosition = -1;
            }
        }
        // The adapter is refreshed and the indicator stopped even when the body is empty or the
        // row index is no longer valid.
        adapter.refresh(shareDatas);
        sendRefreshComlete(true);
    }
    /**
     * Every returned entry is reversed into one new list, and the row uses that same list object
     * as both its comment list and its praise list.
     */
    private void procGetCommentListSucc(GetCommentResponse response) {
        List<PraiseInfo> tmpPraiseInfos = response.getBody();
        if (tmpPraiseInfos != null && tmpPraiseInfos.size() > 0) {
            if (lastGetCommentPosition != -1 && lastGetCommentPosition < shareDatas.size()) {
                ShareData shareData = shareDatas.get(lastGetCommentPosition);
                List<PraiseInfo> desPraiseInfos = new ArrayList<PraiseInfo>();
                if (tmpPraiseInfos != null) {
                    for (PraiseInfo praiseInfo : tmpPraiseInfos) {
                        desPraiseInfos.add(0, praiseInfo);

                    }
                }
                shareData.setCommentListInfos(desPraiseInfos);
                shareData.setPraiseInfos(desPraiseInfos);
                shareData.setExtentSubList(true);
                lastGetCommentPosition = -1;
            }
        }
        adapter.refresh(shareDatas);
        sendRefreshComlete(true);
    }
    /**
     * Sets the application-wide update flag before anything else, even when the body is empty.
     * Type "0" entries become the comment list and all entries the praise list, both reversed.
     * Example: [A (type 0), B (type 1)] gives comments [A] and praise [B, A].
     */
    private void procSendCommentSucc(SendCommentResponse response){
        DemoApplication.getInstance().setUpdateParkinfo(true);
        List<PraiseInfo> tmpPraiseInfos = response.getBody();
        if (tmpPraiseInfos != null && tmpPraiseInfos.size() > 0) {
            if (lastSendCommentPosition != -1 && lastSendCommentPosition < shareDatas.size()) {
                ShareData shareData = shareDatas.get(lastSendCommentPosition);
                List<PraiseInfo> desPraiseInfos = new ArrayList<PraiseInfo>();
                List<PraiseInfo> commentPraiseInfos = new ArrayList<PraiseInfo>();
                if (tmpPraiseInfos != null) {
                    for (PraiseInfo praiseInfo : tmpPraiseInfos) {
                        if(praiseInfo.getType().equals("0")) {
                            commentPraiseInfos.add(0,praiseInfo);
                        }

                        desPraiseInfos.add(0,praiseInfo);
                    }
                }
                shareData.setCommentListInfos(commentPraiseInfos);
                shareData.setPraiseInfos(desPraiseInfos);
                shareData.setExtentSubList(true);
                lastSendCommentPosition = -1;
            }
        }
        adapter.refresh(shareDatas);
        sendRefreshComlete(true);
    }


    // the first item is skipped in the comparison when it is the extra header item
    private boolean isExistItems(String activityid){

        // Checks every row for each incoming post and returns true on the first matching activity
        // id.
        if(shareDatas.size() > 0){
            int index = 0;
            for(ShareData shareData : shareDatas){
                if (index ==0 && startType.equals("2") && otherShareData != null){
                    index++;
                    continue;
                }
                // The header row carries the pinned post's activity id, so skipping it lets the
                // same post still appear once in the feed below.
                if(shareData.getActivityId().equals(activityid)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Clears the list when the stored mode says so, adds the header row to an empty list on
     * another user's page, then appends each post whose activity id is not already present.
     */
    private void procParkInfoSucc(GetParkiInfoResponse response){
        if (getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH) {
            if (shareDatas.size() > 0) {
                shareDatas.clear();
            }
        }

        List<ParkInfo> parkInfos = response.getBody();
        // Item ids continue from the page: with pagesize 5, page 3 starts at 10, and a header row
        // takes the first id.
        int index =(page-1)*pagesize;
        if(shareDatas.size() == 0){
            ShareData shareData = new ShareData();
            if (startType.equals("2") && otherShareData != null){
                shareData.setDateTime("");
                shareData.setItemId(index++);
                shareData.setUserName(otherShareData.getUserName());
                shareData.setHeaderUrl(otherShareData.getHeaderUrl());
                shareData.setUsessionid(otherShareData.getUsessionid());
                shareData.setPhone(otherShareData.getPhone());
                shareData.setReleaseContent(otherShareData.getReleaseContent());
                shareData.setActivityId(otherShareData.getActivityId());
                shareData.setReleaseImgDatas(null);
                shareData.setPraiseInfos(null);
                shareData.setExtentSubList(false);
                shareData.setCommentListInfos(null);
                shareData.setDingListInfos(null);
                shareData.setPraisecount("0");
                shareData.setPraisestate("");
                shareDatas.add(shareData);
            }
        }
        Logger.e("Test","size = "+(parkInfos == null ? 0 : parkInfos.size()));
        if(parkInfos != null && parkInfos.size() > 0) {
            for (ParkInfo parkInfo : parkInfos) {
                if (isExistItems(parkInfo.getActivityid())) {
                    Logger.e(TAG,"same item activityid = "+parkInfo.getActivityid());
                    continue;
                }
                ShareData shareData = new ShareData();
                shareData.setDateTime(parkInfo.getContenttime());
                shareData.setItemId(index++);
                shareData.setUserName(parkInfo.getCreatornickname());
                shareData.setUsessionid(parkInfo.getUsessionid());
                shareData.setPhone(parkInfo.getUsername());
                shareData.setHeaderUrl(parkInfo.getCreatorlogo());
                shareData.setReleaseContent(parkInfo.getContent());
                shareData.setActivityId(parkInfo.getActivityid());
                shareData.setReleaseImgDatas(parkInfo.getBitmap_list());
                shareData.setPraiseInfos(parkInfo.getPraiselist());
                // Each post's praise list is split: type "1" entries go to the like list and all
                // others to the comment list, while the full list also stays as the praise list.
                if (parkInfo.getPraiselist() != null && parkInfo.getPraiselist().size() > 0) {
                    List<PraiseInfo> commentList = new ArrayList<PraiseInfo>();
                    List<PraiseInfo> dingList = new ArrayList<PraiseInfo>();
                    for (PraiseInfo praiseInfo : parkInfo.getPraiselist()) {
                        if(praiseInfo.getType().equals("1")){
                            dingList.add(praiseInfo);
                        }else {
                            commentList.add(praiseInfo);
                        }
                    }
                    shareData.setDingListInfos(dingList);
                    shareData.setCommentListInfos(commentList);
                } else {
                    shareData.setDingListInfos(null);
                    shareData.setCommentListInfos(null);
                }
                shareData.setPraisecount(parkInfo.getPraisecount());
                shareData.setPraisestate(parkInfo.getPraisestate());
                shareData.setExtentSubList(false);
                shareDatas.add(shareData);

            }
        }
        // total follows the largest list size seen and is never lowered by a clear.
        if (shareDatas.size() > total){
            total = shareDatas.size();
        }
        adapter.refresh(shareDatas);
        sendRefreshComlete(true);
        // Hides the feedback banner after each loaded page.
        handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_DISP_FEEDBACK_LAYOUT);

    }

    /**
     * A failure stops the indicator and steps a pulled-up page number back; the list is left as
     * it is.
     */
    private void procFailed(int command) {
        // Example: a pull-up to page 3 that fails sets page back to 2, so the next pull-up asks
        // for page 3 again; the page > 1 check keeps it from dropping below 1.
        if (command == HttpCallbackCmd.GET_PARK_INFO_CALLBACK_CMD && getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
        sendRefreshComlete(false);
    }

    private void procError(int command,String errCode) {
        // An error reply is handled the same way as a failed request.
        if (command == HttpCallbackCmd.GET_PARK_INFO_CALLBACK_CMD && getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
        sendRefreshComlete(false);
    }
    /**
     * Loading, empty address and failed load all show the same default image; images are cached in
     * memory and on disk, EXIF orientation is applied, and the displayer uses a corner radius of
     * 0.
     */
    private void initDisplayImageOptions(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_default_image)
                .showImageForEmptyUri(R.mipmap.zyt_default_image)
                .showImageOnFail(R.mipmap.zyt_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }
}
