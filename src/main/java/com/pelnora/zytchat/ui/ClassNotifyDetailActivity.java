/*
 * Shows the full text of one class announcement, fetched from the server by its id. The id arrives
 * as the "string_data" extra and the title inside the extras Bundle under "filter_string_data_ex",
 * the keys ClassNotifyInfoActivity writes. init sends the detail request only when an id is
 * present. On success the title goes into the left title bar and the body content into the text
 * view.
 */
package com.pelnora.zytchat.ui;

import android.view.View;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetClassAnnouncementInfoResponse;
import com.pelnora.zytchat.utils.Logger;

public class ClassNotifyDetailActivity extends BaseActivity implements View.OnClickListener {

    private HttpCallback<GetClassAnnouncementInfoResponse> callBack;

    private TextView tv_content;

    private String announcementid = "";
    private String title = "";

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_class_notify_detail);
        // The id is a direct string extra while the title is read from the Bundle; a caller must
        // use these same two keys or the screen opens blank.
        announcementid = getIntent().getStringExtra("string_data");
        title = getIntent().getExtras().getString("filter_string_data_ex");
        Logger.e("Test", "aid = " + announcementid + " title = " + title);
    }

    @Override
    protected void findView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        // The left title starts empty and is filled only in procGetClassNotifyInfoSucc, so a
        // failed request leaves the bar without a title.
        setLayoutLeftTitleVisible(View.VISIBLE, "");
        setLeftBack(View.VISIBLE);
        // A null or empty id sends no request, and the content view keeps its layout text.
        if(announcementid != null && announcementid.length() > 0){
            postGetClassNotifyDetailInfo();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initHttpCallBack() {
        // 54: class announcement detail request
        callBack = new HttpCallback<GetClassAnnouncementInfoResponse>(HttpCallbackCmd.GET_CLASS_ANNOUNCEMENT_INFO_CALLBACK_CMD, GetClassAnnouncementInfoResponse.class);
        // postGetClassNotifyDetailInfo passes this callBack to HttpEngine, so it has to be built
        // before init sends the request.
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View v) {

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
        switch(command){
            case HttpCallbackCmd.GET_CLASS_ANNOUNCEMENT_INFO_CALLBACK_CMD:
                procGetClassNotifyInfoSucc((GetClassAnnouncementInfoResponse)response);
                break;
            default:
                break;
        }
    }

    private void procGetClassNotifyInfoSucc(GetClassAnnouncementInfoResponse response) {
        setLayoutLeftTitleVisible(View.VISIBLE, title);
        // Only the body's content string is displayed; the title comes from the intent, not from
        // the response.
        tv_content.setText(response.getBody().getContent());
    }

    private void procFailed(int command) {
    }

    private void procError(int command, String errCode) {
    }

    private void postGetClassNotifyDetailInfo() {
        UserInfo userInfo = getUserInfo();
        // Without a session user nothing is sent and the screen stays empty with no message.
        if(userInfo != null) {
            HttpEngine.getInstance().getClassAnnouncementInfo(userInfo.getUsessionid(), announcementid, callBack);
        }
    }
}
