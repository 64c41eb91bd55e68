/*
 * Lets the user write a parent request and send it to the server. The draft is kept in SPUtils
 * under SEND_PARENT_TAG: findView restores it, each text change saves it, and a successful send
 * clears it. Confirm rejects empty text, disables itself and posts the request. The callback
 * handlers re-enable confirm, and on success they also show a toast and close the screen.
 */
package com.pelnora.zytchat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.SendParentsEventResponse;
import com.pelnora.zytchat.utils.SPUtils;

/**
 * 发送家长申请
 */
public class SendParentReqActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Preference key that holds the unsent draft.
     */
    private static final String SEND_PARENT_TAG = "send_parent_request";
    //家长申请内容最大长度
    private static final int PARENT_REQUEST_CONTENT_MAX_LEN = 256;
    private EditText et_parent_request_content;
    /**
     * Mirrors the edit text. afterTextChanged keeps it current, and onTvRight checks it for
     * emptiness.
     */
    private String parent_request_content = "";

    private HttpCallback<SendParentsEventResponse> callBack = null;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_send_parent_req);
    }

    @Override
    protected void findView() {
        et_parent_request_content = (EditText)findViewById(R.id.et_parent_request_content);

        // Restores the last unsent draft, or an empty string if none was saved.
        parent_request_content = (String)SPUtils.get(getApplicationContext(), SEND_PARENT_TAG, "");
        et_parent_request_content.setText(parent_request_content);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_send_parent_requet));
        setLeftBack(View.VISIBLE);
        setTvRightTitle(getResString(R.string.zyt_confirm));
        setTvRight(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        et_parent_request_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                parent_request_content = s.toString();
                // Text over 256 characters is cut back. setText calls this method again with the
                // 256-character text, which updates the field and saves it, so the outer call's
                // save below also stores the cut text. For example, pasting 300 characters shows
                // the toast once and keeps the first 256.
                if (parent_request_content.length() > PARENT_REQUEST_CONTENT_MAX_LEN) {
                    // The "#" in the resource string is replaced with the limit.
                    String disp = getResString(R.string.zyt_input_string_extend_max).replace("#", PARENT_REQUEST_CONTENT_MAX_LEN+"");
                    showToast(disp);
                    et_parent_request_content.setText(parent_request_content.substring(0, PARENT_REQUEST_CONTENT_MAX_LEN));
                }
                SPUtils.put(getApplicationContext(), SEND_PARENT_TAG, parent_request_content);
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<>(HttpCallbackCmd.CREATED_PARENT_SEVENT_CALLBACK_CMD, SendParentsEventResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onTvRight(View view) {
        if(parent_request_content == null || parent_request_content.length() == 0) {
            showToast(getResString(R.string.zyt_send_parent_request_cannot_null));
            return;
        }
        // Confirm stays disabled until a callback handler re-enables it.
        setTvRightClickable(false);
        postParentRequest();
    }

    private void postParentRequest() {
        UserInfo userInfo = getUserInfo();
        // Sends the edit text's current content with the user's session id. Nothing is sent
        // without user info.
        if(userInfo !=null && et_parent_request_content.getText().length() > 0) {
            HttpEngine.getInstance().createdParentEvent(userInfo.getUsessionid(), et_parent_request_content.getText().toString(), callBack);
        }
    }

    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int command, Object resObj) {
            procSucc(command, resObj);
        }

        @Override
        public void onFailure(int command) {
            procFailed(command);
        }

        @Override
        public boolean onError(int command, String message) {
            procError(message);
            // Always reports false back to HttpCallback.
            return false;
        }
    };

    private void procSucc(int command, Object resObj) {
        setTvRightClickable(true);
        switch(command) {
            case HttpCallbackCmd.CREATED_PARENT_SEVENT_CALLBACK_CMD:
                //值置空
                SPUtils.put(getApplicationContext(), SEND_PARENT_TAG, "");
                procSendParentRequestSucc((SendParentsEventResponse)resObj);
                break;
        }
    }

    private void procSendParentRequestSucc(SendParentsEventResponse response) {
        showToast(getResString(R.string.zyt_send_parent_requet_ok));
        finish();
    }

    /**
     * Failure and error give the same toast and re-enable confirm. The saved draft is left in
     * place for a retry.
     */
    private void procFailed(int command) {
        setTvRightClickable(true);
        showToast(getResString(R.string.zyt_send_parent_requet_failed));
    }

    private void procError(String message) {
        setTvRightClickable(true);
        showToast(getResString(R.string.zyt_send_parent_requet_failed));
    }
}
