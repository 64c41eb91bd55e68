/*
 * Lets the user write feedback, keeps the unsent text as a draft stored with SPUtils under a key
 * made from the username, and posts it to the server after a confirm dialog. findView builds the
 * key and restores the draft into the EditText. The text watcher then limits the length and saves
 * the draft after each change, and the confirm button checks for empty input before the dialog's
 * send button calls postFeedback. Success, failure and error for the feedback command each show a
 * toast and close the screen. Only success erases the stored draft.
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
import com.pelnora.zytchat.http.response.FeedbackResponse;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.IosAlertDialog;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FeedbackActivity.class.getSimpleName();

    private EditText et_feedback;

    private HttpCallback<FeedbackResponse> callBack;

    /**
     * Current text, mirrored to storage after every change.
     */
    private String feedback = "";  // 用于缓存反馈信息

    private static final String FEEDBACK_INFO_TAG = "feedback_info";

    /**
     * Storage key for the draft, "feedback_info" followed by the username; it keeps its initial
     * value when no user is logged in.
     */
    private String release_tag = "";

    private static final int FEEDBACK_MAX_LEN = 512;  // 限制反馈的最大长度

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_feedback);
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<FeedbackResponse>(HttpCallbackCmd.FEEDBACK_CALLBACK_CMD, FeedbackResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    protected void findView() {
        et_feedback = (EditText)findViewById(R.id.et_feedback);

        String releaseTag = FEEDBACK_INFO_TAG;
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Because the key includes the username, one account's draft does not load for another
            // account.
            release_tag = releaseTag + getUserInfo().getUsername();  // 动态生产的Tag
        }
        // Restores the unsent draft, or an empty string if none is stored.
        feedback = (String)SPUtils.get(this, release_tag, "");
        et_feedback.setText(feedback);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_feedback));
        setLeftBack(View.VISIBLE);

        setTvRightTitle(getResString(R.string.zyt_confirm));
        setTvRight(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 动态版本缓存已经输入的反馈
                feedback = editable.toString();
                // setText runs this watcher again with the shortened text, and that call sets
                // feedback to the first 512 characters before this outer call saves it. Example:
                // pasting up to 600 characters shows the toast with "#" replaced by 512, and both
                // the field and the stored draft end at 512.
                if (feedback.length() > FEEDBACK_MAX_LEN) {
                    String disp = getResString(R.string.zyt_input_string_extend_max).replace("#", FEEDBACK_MAX_LEN + "");
                    showToast(disp);
                    et_feedback.setText(feedback.substring(0, FEEDBACK_MAX_LEN));
                }
                // Stored on every change, so the draft survives leaving the screen.
                SPUtils.put(getApplicationContext(), release_tag, feedback);
            }
        });
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onTvRight(View view) {
        // The send dialog opens only when the field has text.
        if (et_feedback.getText().length() == 0) {
            showToast(getResString(R.string.zyt_please_input_feedback));
        } else {
            IosAlertDialog iosAlertDialog = new IosAlertDialog(this).builder()
                    .setMsg(getResString(R.string.zyt_is_send))
                    .setTitleVisible(View.GONE)
                    .setShowTitle(false)
                    .setPositiveButton(getResString(R.string.zyt_send), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hides the keyboard before the request goes out.
                            closeInupt(FeedbackActivity.this);
                            postFeedback();
                        }
                    }).setNegativeButton(getResString(R.string.zyt_btn_return_modify), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

            iosAlertDialog.show();
        }
    }

    private void postFeedback() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Sends the text as it is in the field now. With no user, nothing is sent and the
            // screen stays open.
            HttpEngine.getInstance().feedBack(userInfo.getUsessionid(), et_feedback.getText().toString(), callBack);
        }
    }

        private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
            @Override
            public void onSuccess(int command, Object response) {
                switch (command) {
                    case HttpCallbackCmd.FEEDBACK_CALLBACK_CMD:
                        procSunc((FeedbackResponse)response);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onFailure(int command) {
                switch (command) {
                    case HttpCallbackCmd.FEEDBACK_CALLBACK_CMD:
                        procFailed(command);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onError(int command, String errors) {
                switch (command) {
                    case HttpCallbackCmd.FEEDBACK_CALLBACK_CMD:
                        procError(errors);
                        break;
                    default:
                        break;
                }
                return false;
            }
        };

    private void procSunc(FeedbackResponse response) {
        showToast(getResString(R.string.zyt_feedback_ok));
        // The stored draft is erased only here, after a successful send.
        SPUtils.put(getApplicationContext(), release_tag, "");  // 删除缓存当前账号的反馈信息
        finish();
    }

    private void procFailed(int commond) {
        showToast(getResString(R.string.zyt_feedback_failed));
        // The draft is not cleared, so reopening the screen restores the unsent text.
        finish();
    }

    private void procError(String errCode) {
        showToast(getResString(R.string.zyt_feedback_failed));
        // As with a failure, the draft stays stored for the next visit.
        finish();
    }


}
