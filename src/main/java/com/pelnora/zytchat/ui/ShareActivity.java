package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.pelnora.zytchat.adapter.ShareAdapter;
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
import com.pelnora.zytchat.widget.IosAlertDialog;
import com.pelnora.zytchat.widget.PopupDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = ShareActivity.class.getSimpleName();

    private HttpCallback<GetParkiInfoResponse> callBack;

    private IosAlertDialog iosAlertDialog;
    private EditText et_comment_content;
    private TextView tv_send;

    private ArrayList<ShareData> shareDatas = new ArrayList<>();
    private PullToRefreshListView listView;
    private ShareAdapter adapter;
    private int lastSendCommentPosition = -1;

    //当前页码
    private int page = 1;
    private int total = 0;
    private int pagesize = 5;
    private DisplayImageOptions options;

    private static final int MAX_COMMENT_CONTENT_LEN = 256;

    private String startType = "0";
    private String otherSessionID = "";

    private String otherName = "";
    private UserInfo otherUserInfo = null;

    //新消息提醒
    private LinearLayout layout_new_feedback;
    private TextView tv_new_feedback;
    private int lastGetCommentPosition = -1;
    private List<FeedbackMsg> newFeedbacks = new ArrayList<>();
    //自定义消息池
    private static final int CUSTOMER_HANDLER_MSG_GET_SHARE_DETAIL = 0x2000;
    private static final int CUSTOMER_HANDLER_MSG_DISP_FEEDBACK_LAYOUT = 0x2001;
    private HttpCallback<NewsLikeResponse> newsLikeCallBack;
    private HttpCallback<SendCommentResponse> sendCommentCallBack;

    private HttpCallback<GetCommentResponse> getCommentCallback;
    //新消息
    public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";


    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_share);
        startType = getIntent().getExtras().getString("string_data");
        if(startType.equals("2")){
            otherSessionID = getIntent().getExtras().getString("userId");
            otherName = getIntent().getExtras().getString("userName");
            otherUserInfo = (UserInfo) getIntent().getExtras().getSerializable("user_info");
        }
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {
        layout_new_feedback = (LinearLayout)findViewById(R.id.layout_new_feedback);
        tv_new_feedback = (TextView)findViewById(R.id.tv_new_feedback);
        initListView();
    }

    @Override
    protected void init() {
        if(startType.equals("2")){
            setMiddleTitleVisible(View.GONE);
            setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_signal_main_page));
            setLeftBack(View.VISIBLE);
        }else{
            setMiddleTitleVisible(View.GONE);
            setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_share));
            setLeftBack(View.VISIBLE);
            setImgRightView(R.drawable.zyt_selector_btn_pen_bg);
            setRight(View.VISIBLE);//设置发表图标栏可见
        }
        refreshNewFeedback();
        registerRefreshReceiver();
        page = 1;
        sendClearRefreshListMsg();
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
    protected void onResume() {
        super.onResume();
        if(DemoApplication.getInstance().isUpdateParkinfo()){
            page = 1;
            if(!handler.hasMessages(Constants.HANDLE_MSG_REFRESH_LIST)) sendClearRefreshListMsg();
            DemoApplication.getInstance().setUpdateParkinfo(false);
        }
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
            {
                if(resultCode == Constants.INTENT_RESULT_CMD_RESULT_CODE){
                    page = 1;
                    sendClearRefreshListMsg();
                }
            }
                break;
        }
    }

    @Override
    public void onImgRight(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ReleaseInfoActivity.class);
        startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    private void sendAddRefrehsListMsg(){
        if(!handler.hasMessages(Constants.HANDLE_MSG_REFRESH_LIST)){
            Message msg = new Message();
            msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
            msg.arg1 = page + 1;
            msg.arg2 = Constants.ADD_LIST_AND_REFRESH;
            handler.sendMessage(msg);
        }else{
            handler.removeMessages(Constants.HANDLE_MSG_REFRESH_LIST);
            refreshComplete();
        }
    }
    private void sendClearRefreshListMsg(){
        if(!handler.hasMessages(Constants.HANDLE_MSG_REFRESH_LIST)){
            Message msg = new Message();
            msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
            msg.arg1 = page;
            msg.arg2 = Constants.CLEAR_LIST_AND_REFRESH;
            handler.sendMessage(msg);
        }else{
            handler.removeMessages(Constants.HANDLE_MSG_REFRESH_LIST);
            refreshComplete();
        }
    }

    private void refreshNewFeedback(){
        if(newFeedbacks.size() > 0){
            newFeedbacks.clear();
        }
        List<FeedbackMsg> feedbackMsgs = DataHelper.getInstance(this).getFeedbackMsgList();
        if(feedbackMsgs != null && feedbackMsgs.size() > 0){
            for(FeedbackMsg feedbackMsg : feedbackMsgs){
                if(feedbackMsg.getStatus().equals("0")){
                    newFeedbacks.add(feedbackMsg);
                }
            }
        }
        if(newFeedbacks.size() > 0){
            String msg = getResString(R.string.zyt_you_have_new_feedback);
            String num = "" + newFeedbacks.size();
            msg = msg.replace("#", num);
            tv_new_feedback.setText(msg);
            layout_new_feedback.setVisibility(View.VISIBLE);
        }else{
            layout_new_feedback.setVisibility(View.GONE);
        }
    }
    private void posgGetCommentInfo(int position, ShareData shareData){
        UserInfo userInfo = getUserInfo();
        if(userInfo != null){
            lastGetCommentPosition = position;
            HttpEngine.getInstance().getComment(userInfo.getUsessionid(), shareData.getActivityId(), "0", "0", 1, 1000, getCommentCallback);
        }
    }

    private void sendRefreshComlete(boolean bsucc){
        if(bsucc){
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20L);
        }else{
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20L);
        }
    }

    private RefreshReceiver refreshReceiver = null;

    private void registerRefreshReceiver ()
    {
        if(refreshReceiver == null){
            refreshReceiver = new RefreshReceiver();

            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(REFRESH_RECEIVED_ACTION);
            registerReceiver(refreshReceiver, filter);
        }
    }

    private void unregisterRefreshReceiver ()
    {
        if(refreshReceiver != null){
            unregisterReceiver(refreshReceiver);
        }
    }

    private void refreshComplete(){
        if(listView != null){
            listView.onRefreshComplete();
        }
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        com.pelnora.zytchat.utils.PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new ShareAdapter(screenW, this, getApplicationContext(), shareDatas, options);
        adapter.setCallBack(new ShareAdapter.ShareFuncCallBack() {
            @Override
            public void extendCommentList(int position, boolean bExtend) {
                //处理扩展显示列表
                if(shareDatas.size() > 0 && position < shareDatas.size()){
                    ShareData shareData = shareDatas.get(position);

                    Message msg = new Message();
                    msg.what = CUSTOMER_HANDLER_MSG_GET_SHARE_DETAIL;
                    msg.arg1 = position;
                    msg.obj = shareData;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void sendComment(int position, ShareData shareData) {
                //发送评论
                procSendComment(position, shareData);
            }

            @Override
            public void realDing(int position, ShareData shareData) {
                //真顶
                procRealDing(position, shareData);
            }
            @Override
            public void onClickHeaderImage(ShareData shareData) {
                //处理点击头像的事件
                int btnNum = 2;
                UserInfo userInfo = getUserInfo();
                if(userInfo != null){
                    if(shareData.getPhone().equals(userInfo.getUsername())){
                        btnNum = 1;
                    }
                }
                popupSignalInfoDlg(shareData, btnNum);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(layout_new_feedback.getVisibility() == View.VISIBLE){
                    layout_new_feedback.setVisibility(View.GONE);
                }
                return false;
            }
        });
        layout_new_feedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startFeedbackCommentActivity();
                //hide
                layout_new_feedback.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //添加点击listview的事件
        }
    };

    private void startFeedbackCommentActivity(){
        if(newFeedbacks != null && newFeedbacks.size() > 0){
            for(FeedbackMsg feedbackMsg : newFeedbacks){
                if(feedbackMsg.getStatus().equals("0")){
                    //设置已查看
                    feedbackMsg.setStatus("1");
                    DataHelper.getInstance(this).updateFeedbackMsg(feedbackMsg, feedbackMsg.getNoticeid());
                }
            }
        }
        Intent intent = new Intent();
        intent.setClass(this, CommentListActivity.class);
        startActivity(intent);
    }

    private void startSignalMainActivity(String sessionID, ShareData shareData){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("string_data", "2");
        bundle.putString("userId", sessionID);
        bundle.putSerializable(" serializable_data", shareData);
        intent.putExtras(bundle);
        intent.setClass(this, OtherShareActivity.class);
        startActivity(intent);
    }

    private void popupSignalInfoDlg(final ShareData shareData, int btnNum){
        PopupDialog popupDialog = new PopupDialog(this, new PopupDialog.OnConfirmListener() {
            @Override
            public void onConfirmClick(View view) {
                startSignalMainActivity(shareData.getUsessionid(), shareData);
            }
        }, new PopupDialog.OnCancelListener() {
            @Override
            public void onCancelClick(View view) {
                startChatActivity(shareData.getPhone());
            }
        });
        popupDialog.showDialog(getString(R.string.zyt_signal_main_page), getString(R.string.zyt_message), shareData.getUserName(), shareData.getHeaderUrl(), btnNum);
    }

    private void startChatActivity(String userName) {
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", userName));
    }

    //发送评论
    private void procSendComment(final int position, final ShareData shareData){
        iosAlertDialog = new IosAlertDialog(this).builder().setShowTitle(false)
                .setAddViewVisible(View.VISIBLE).setAddViewSendCommentVisible(View.VISIBLE).setDissmissDlg(false)
                .setNegativeButton(getResString(R.string.zyt_send), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String sendInfo = et_comment_content.getText().toString();
                        if(!TextUtils.isEmpty(sendInfo)){
                            et_comment_content.clearFocus();
                            closeInupt(getApplicationContext(), et_comment_content);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserInfo userInfo = getUserInfo();
                                    if(userInfo != null){
                                        lastSendCommentPosition = position;
                                        HttpEngine.getInstance().sendComment(userInfo.getUsessionid(), shareData.getActivityId(),
                                                sendInfo, Common.formatToReleaeTime(), sendCommentCallBack);
                                    }
                                    iosAlertDialog.dissIosDlg();
                                }
                            });
                        }else{
                            showToast(getResString(R.string.zyt_send_comment_should_not_null));
                        }
                    }
                });
        comment_content = "";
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
                comment_content = editable.toString();
                if(comment_content.length() > MAX_COMMENT_CONTENT_LEN){
                    String disp = getResString(R.string.zyt_input_string_extend_max);
                    disp = disp.replace("#", "" + MAX_COMMENT_CONTENT_LEN);
                    showToast(disp);
                    et_comment_content.setText(comment_content.substring(0, MAX_COMMENT_CONTENT_LEN));
                }
            }
        });
        tv_send = (TextView) iosAlertDialog.findViewByIdForAddView(R.id.tv_send);


        iosAlertDialog.show();

    }
    //真顶
    private void procRealDing(final int position, final ShareData shareData){
        UserInfo userInfo = getUserInfo();
        if(userInfo != null){
            lastGetCommentPosition = position;
            HttpEngine.getInstance().newsLike(userInfo.getUsessionid(), shareData.getActivityId(), Common.formatToReleaeTime(),
                    newsLikeCallBack);
        }
    }

    private boolean refreshList = true;

    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

    //刷新列表
    private void postGetParkInfo(int page, int ntate){
        UserInfo userInfo = getUserInfo();
        if(userInfo != null){

            setRefreshListStatus(ntate);
            String sid = userInfo.getUsessionid();
            if (startType.equals("2")) {
                sid = otherSessionID;
            }
            if(sid != null){
                HttpEngine.getInstance().getParkinfo(sid, startType, sid, page, pagesize, callBack);
            }else{
                showToast(getResString(R.string.session_id_is_null));
            }
        }
    }

    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        //下拉刷新
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            sendClearRefreshListMsg();
            if(layout_new_feedback.getVisibility() == View.VISIBLE){
                layout_new_feedback.setVisibility(View.GONE);
            }
        }
        //上滑加载更多
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            sendAddRefrehsListMsg();
            if(layout_new_feedback.getVisibility() == View.VISIBLE){
                layout_new_feedback.setVisibility(View.GONE);
            }
        }

    };
    private void procSucc(int command, Object response){
        switch (command){
            case HttpCallbackCmd.GET_PARK_INFO_CALLBACK_CMD:
                procParkInfoSucc((GetParkiInfoResponse)response);
                break;
            case HttpCallbackCmd.SEND_COMMENT_CALLBACK_CMD:
                procSendCommentSucc((SendCommentResponse)response);
                break;
            case HttpCallbackCmd.NEWSLIKE_DING_CALLBACK_CMD:
                procNewLikeSucc((NewsLikeResponse)response);
                break;
            case HttpCallbackCmd.GET_COMMENT_LIST_CALLBACK_CMD:
                procGetCommentListSucc((GetCommentResponse)response);
                break;
        }

    }

    private void procNewLikeSucc(NewsLikeResponse response){
        List<PraiseInfo> tmpPraiseInfos = response.getBody();
        if(tmpPraiseInfos != null && tmpPraiseInfos.size() > 0){
            if(lastGetCommentPosition != -1 && lastGetCommentPosition < shareDatas.size()){
                ShareData shareData = shareDatas.get(lastGetCommentPosition);

                List<PraiseInfo> desPraiseInfos = new ArrayList<>();//所有赞
                List<PraiseInfo> dingPraiseInfos = new ArrayList<>();//顶

                for(PraiseInfo praiseInfo: tmpPraiseInfos){
                    if(!TextUtils.isEmpty(praiseInfo.getType()) && praiseInfo.getType().equals("1")){
                        //顶
                        dingPraiseInfos.add(praiseInfo);
                        Logger.e("Test", "ding userName = " + praiseInfo.getUsername() + " url = " + praiseInfo.getUserlogourl());
                    }
                    desPraiseInfos.add(0, praiseInfo);
                }
                //顶设置成功
                shareData.setPraisestate("2");
                //顶信息列表
                shareData.setDingListInfos(dingPraiseInfos);
                //所有列表
                shareData.setPraiseInfos(desPraiseInfos);
                shareData.setExtentSubList(true);
                lastGetCommentPosition = -1;
            }
        }
        adapter.refresh(shareDatas);
        sendRefreshComlete(true);
    }

    private void procGetCommentListSucc(GetCommentResponse response){
        List<PraiseInfo> tmpPraiseInfos = response.getBody();
        if(tmpPraiseInfos != null && tmpPraiseInfos.size() > 0){
            Logger.e("Test", "lastGetCommentPos = " + lastGetCommentPosition);
            if(lastGetCommentPosition != -1 && lastGetCommentPosition < shareDatas.size()){
                ShareData shareData = shareDatas.get(lastGetCommentPosition);

                List<PraiseInfo> desPraiseInfos = new ArrayList<>();//所有赞

                for(PraiseInfo praiseInfo: tmpPraiseInfos){
                    desPraiseInfos.add(0, praiseInfo);
                }
                //评论信息列表
                shareData.setCommentListInfos(desPraiseInfos);
                //所有列表
                shareData.setPraiseInfos(desPraiseInfos);
                shareData.setExtentSubList(true);
                lastGetCommentPosition = -1;
            }
        }
        adapter.refresh(shareDatas);
        sendRefreshComlete(true);
    }

    private void procSendCommentSucc(SendCommentResponse response){
        List<PraiseInfo> tmpPraiseInfos = response.getBody();
        int pos = -1;
        if(tmpPraiseInfos != null && tmpPraiseInfos.size() > 0){
            Logger.e("Test", "lastSendPos = " + lastSendCommentPosition);
            if(lastSendCommentPosition != -1 && lastSendCommentPosition < shareDatas.size()){
                pos = lastSendCommentPosition;
                ShareData shareData = shareDatas.get(lastSendCommentPosition);

                List<PraiseInfo> desPraiseInfos = new ArrayList<>();//所有赞
                List<PraiseInfo> commentPraiseInfos = new ArrayList<>();//评论

                if(tmpPraiseInfos != null){
                    for(PraiseInfo praiseInfo: tmpPraiseInfos){
                        if(praiseInfo.getType().equals("0")){
                            commentPraiseInfos.add(0, praiseInfo);
                        }
                        desPraiseInfos.add(0, praiseInfo);
                    }
                }

                //评论信息列表
                shareData.setCommentListInfos(commentPraiseInfos);
                //所有列表
                shareData.setPraiseInfos(desPraiseInfos);
                shareData.setExtentSubList(true);
                lastSendCommentPosition = -1;
            }
        }
        adapter.refresh(shareDatas, pos);
        sendRefreshComlete(true);
    }

    //判断是否存在相同项
    private boolean isExistItems(String activityid){
        int index = 0;
        if(shareDatas.size() > 0){
            for(ShareData shareData : shareDatas){
                if(index == 0){
                    index++;
                    continue;
                }
                if(shareData.getActivityId().equals(activityid)){
                    return true;
                }
            }
        }
        return false;
    }
    private void procParkInfoSucc(GetParkiInfoResponse response){
        if(getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH && shareDatas.size() > 0){
            shareDatas.clear();
        }
        if(getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH){
            page++;
        }
        List<ParkInfo> parkInfos = response.getBody();
        int index = 0;
        if(shareDatas.size() == 0){
            //第一条为发布的分享信息
            ShareData shareData = new ShareData();
            UserInfo userInfo;
            if(startType.equals("2")){
                userInfo = otherUserInfo;
            }else{
                userInfo = getUserInfo();
            }
            if(userInfo != null){
                shareData.setDateTime("");
                shareData.setItemId(index++);
                shareData.setUserName(userInfo.getName());
                shareData.setHeaderUrl(userInfo.getUserlogourl());
                shareData.setUsessionid(userInfo.getUsessionid());
                shareData.setPhone(userInfo.getPhone());
                shareData.setReleaseContent("");
                shareData.setExtentSubList(false);
                shareData.setActivityId("");
                shareData.setReleaseImgDatas(null);
                shareData.setPraiseInfos(null);
                shareData.setCommentListInfos(null);
                shareData.setDingListInfos(null);
                shareData.setPraisecount("0");
                shareData.setPraisestate("");
                shareDatas.add(shareData);
            }
        }
        if(parkInfos != null && parkInfos.size() > 0){
            for(ParkInfo parkInfo : parkInfos){
                if(!isExistItems(parkInfo.getActivityid())){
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
                    if(parkInfo.getPraiselist() != null && parkInfo.getPraiselist().size() > 0){
                        List<PraiseInfo> commentList = new ArrayList<>();
                        List<PraiseInfo> dingList = new ArrayList<>();
                        for(PraiseInfo praiseInfo : parkInfo.getPraiselist()){
                            //顶 or 评论
                            if(praiseInfo.getType().equals("1")){
                                //顶了
                                dingList.add(praiseInfo);
                            }else {
                                //评论的
                                commentList.add(praiseInfo);
                            }
                        }
                        shareData.setDingListInfos(dingList);
                        shareData.setCommentListInfos(commentList);
                    }else{
                        shareData.setDingListInfos(null);
                        shareData.setCommentListInfos(null);
                    }
                    shareData.setPraisecount(parkInfo.getPraisecount());
                    shareData.setPraisestate(parkInfo.getPraisestate());
                    shareData.setExtentSubList(false);
                    shareDatas.add(shareData);
                }else{
                    Logger.e(TAG, "same item activityid = " + parkInfo.getActivityid());
                }
            }
        }
        if(shareDatas.size() > total){
            total = shareDatas.size();
        }
        if(isRefreshList()){
            adapter.refresh(shareDatas);
        }else{
            setRefreshList(true);
        }

        sendRefreshComlete(true);
    }


    public boolean isRefreshList() {
        return refreshList;
    }

    public void setRefreshList(boolean refreshList) {
        this.refreshList = refreshList;
    }

    private void procFailed(int command) {
        sendRefreshComlete(false);
    }

    private boolean procError(int command, String errCode) {
        sendRefreshComlete(false);
        return false;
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
            return procError(command, errCode);
        }
    };

    private String comment_content = "";

    private void initDisplayImageOptions(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_default_image2)
                .showImageForEmptyUri(R.mipmap.zyt_default_image2)
                .showImageOnFail(R.mipmap.zyt_default_image2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(Common.Dp2Px(this, 4.0F)))
                .build();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    postGetParkInfo(msg.arg1, msg.arg2);
                    break;
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;
                case CUSTOMER_HANDLER_MSG_GET_SHARE_DETAIL:
                    {
                        posgGetCommentInfo(msg.arg1, (ShareData)msg.obj);
                    }
                    break;
                case CUSTOMER_HANDLER_MSG_DISP_FEEDBACK_LAYOUT:
                {
                    refreshNewFeedback();
                }
                break;
            }
        }
    };

    private class RefreshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REFRESH_RECEIVED_ACTION.equals(intent.getAction())) {
                handler.sendEmptyMessage(CUSTOMER_HANDLER_MSG_DISP_FEEDBACK_LAYOUT);
            }
        }
    }
}
