/*
 * Shows replies to the user's comments in a pull-to-refresh list, lets the user answer one in a
 * dialog, and can empty the list. Every list load goes through the handler: a posted message makes
 * it call getCommentList, which records whether the result replaces or extends praiseInfos and
 * then asks HttpEngine for one page. Both HTTP callbacks share one listener, which routes by
 * command to the success, failure or error path. Those paths update praiseInfos and the adapter
 * and end the pull gesture through a delayed handler message. The fields page and
 * refreshListStatus carry state from each request to its response.
 */
package com.pelnora.zytchat.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.CommentListAdapter;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.PraiseInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.CommentReplyResponse;
import com.pelnora.zytchat.http.response.GetCommentResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.PullListView;
import com.pelnora.zytchat.widget.IosAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:
 * 评论回复
 * 
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    private CommentListAdapter adapter;

    private DisplayImageOptions options;

    private HttpCallback<GetCommentResponse> callBack;
    /**
     * Current page, starting at 1: pull-down resets it to 1 and pull-up raises it before asking,
     * so after loading page 3 it holds 3.
     */
    private int page;
    /**
     * Number of items asked for in every getComment call.
     */
    private int page_size = 10;

    /**
     * The one list given to the adapter at construction and again on every refresh, so clearing or
     * appending here changes what is shown after the next adapter.refresh.
     */
    private List<PraiseInfo> praiseInfos = new ArrayList<PraiseInfo>();

    /**
     * One listener serves both the comment-list and the reply callbacks; the command number it
     * forwards is what lets the proc methods tell the two requests apart.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        public void onSuccess(int command, Object response) {
            procSucc(command, response);
        }

        public void onFailure(int command) {
            procFailed(command);
        }

        public boolean onError(int command, String errCode) {
            return procError(command, errCode);
        }

    };

    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

        // Pull-down starts over at page 1 with the replace status, so the response overwrites the
        // rows already listed.
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
        }

        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up asks for the next page with status 24576, so the response is appended. The
            // page moves forward before the request and is moved back if the request fails.
            page = page + 1;
            sendGetEventMsg(page, Constants.ADD_LIST_AND_REFRESH);
        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_comment_list);
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {
        initListView();
    }

    @Override
    protected void init() {
        // Sets up the title bar with a back arrow and a right-side clear action, then posts the
        // first load of page 1 with the replace status.
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_reply_you_comment));
        setLeftBack(View.VISIBLE);

        setTvRightTitle(getResString(R.string.zyt_clear));
        setTvRight(View.VISIBLE);

        page = 1;
        sendGetEventMsg(page, Constants.CLEAR_LIST_AND_REFRESH);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initHttpCallBack() {
        // Two callbacks with different command numbers share one listener; the command is what
        // procSucc, procFailed and procError switch on.
        callBack = new HttpCallback<GetCommentResponse>(HttpCallbackCmd.GET_COMMENT_LIST_CALLBACK_CMD, GetCommentResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);

        replayCallBack = new HttpCallback<CommentReplyResponse>(HttpCallbackCmd.COMMENT_REPLY_CALLBACK_CMD,
                CommentReplyResponse.class);
        replayCallBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onTvRight(View view) {
        procClearUnReadComment();
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);

        // options must already be built by initDisplayImageOptions when this runs, or the adapter
        // receives null.
        adapter = new CommentListAdapter(this, praiseInfos, options);
        listView.setAdapter(adapter);

        // Reply taps inside a row come back here with the row position and its PraiseInfo, which
        // procCommentReply uses to address the reply.
        adapter.setOnCommentReplyCallback(new CommentListAdapter.OnCommentReplyCallback() {
            @Override
            public void onCommentReply(View view, int pos, PraiseInfo praiseInfo) {
                procCommentReply(pos, praiseInfo);
            }
        });
    }

    /**
     * Reply text as last seen by the dialog's TextWatcher; this is what commentReply sends, while
     * the empty check reads the input box itself.
     */
    private String comment_replay = "";
    private EditText et_comment_content;
    private HttpCallback<CommentReplyResponse> replayCallBack;

    /**
     * Builds a new dialog with an input box on each call. On send with non-empty text it hides the
     * keyboard and, when a user is logged in, sends the reply addressed by the item's phone and
     * activity id. The result reaches the shared listener as COMMENT_REPLY_CALLBACK_CMD.
     */
    private void procCommentReply(final int pos, final PraiseInfo praiseInfo) {
        final IosAlertDialog iosAlertDialog = new IosAlertDialog(this).builder().setShowTitle(false)
                .setAddViewVisible(View.VISIBLE).setAddViewSendCommentVisible(View.VISIBLE);
        iosAlertDialog.setNegativeButton(getResString(R.string.zyt_send), new View.OnClickListener() {
            public void onClick(View v) {
                // The field et_comment_content holds the input box of the most recently built
                // dialog.
                String sendInfo = et_comment_content.getText().toString();
                if (sendInfo.length() == 0) {
                    return;
                }
                et_comment_content.clearFocus();
                closeInupt(getApplicationContext());
                UserInfo userInfo = getUserInfo();
                if (userInfo != null) {
                    // The timestamp is taken when send is pressed and formatted with the pattern
                    // yyyyMMddHHmmss, giving 14 digits.
                    Date date = new Date();
                    HttpEngine.getInstance().commentReply(userInfo.getUsessionid(), praiseInfo.getPhone(),
                                    praiseInfo.getActivityid(), userInfo.getUsername(), comment_replay, Common.formatDateToTime(date, "yyyyMMddHHmmss"), replayCallBack);
                }
            }
        });

        et_comment_content = (EditText)iosAlertDialog.findViewByIdForAddView(R.id.et_send_comment);
        iosAlertDialog.show();
        // The button starts disabled when the box opens empty, and the watcher below enables it on
        // the first edit; the empty check in the send handler still stops blank text from being
        // sent.
        if (et_comment_content.getText().toString().length() == 0) {
            iosAlertDialog.setNegativeButtonEnable(false);
        }
        // 设置输入框监听事件
        et_comment_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iosAlertDialog.setNegativeButtonEnable(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored after every edit so the send handler uses the final text.
                comment_replay = s.toString();
            }
        });
    }

    /**
     * Shows a small popup left of the anchor view and centred on it vertically, sized from the
     * screen width: for screenW 1080 it is 360 by 270. With the anchor at screen position (900,
     * 500) and 100 high, it appears at x 900-360=540 and y 500+50-135=415. Tapping its icon or its
     * text only dismisses it.
     */
    private void showPopUp(View view, final int i) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View popUpview = inflater.inflate(R.layout.zyt_layout_popup_love_ding, null);
        TextView tv_popup_conmment = (TextView) popUpview.findViewById(R.id.tv_popup_conmment);
        tv_popup_conmment.setText(getResString(R.string.zyt_reply));
        int w = screenW / 3;
        int h = (w * 3) / 4;
        final PopupWindow popupWindow = new PopupWindow(popUpview, w, h);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1]
                + view.getHeight() / 2 - popupWindow.getHeight() / 2);

        popUpview.findViewById(R.id.img_popup_ding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popUpview.findViewById(R.id.tv_popup_conmment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Empties the shown list and calls clearFeedbackMsg on the local database helper, then redraws
     * the adapter and ends any pull gesture as successful; no network request is made.
     */
    private void procClearUnReadComment() {
        if (praiseInfos.size() > 0) {
            praiseInfos.clear();
        }
        DataHelper.getInstance(this).clearFeedbackMsg();
        adapter.refresh(praiseInfos);
        sendRefreshComlete(true);
    }

    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.GET_COMMENT_LIST_CALLBACK_CMD:
                procGetCommentListSucc((GetCommentResponse) response);
                break;
            case HttpCallbackCmd.COMMENT_REPLY_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_comment_reply_ok));
                break;
        }
    }

    private void procGetCommentListSucc(GetCommentResponse response) {
        // Rows are cleared only for the replace status; for append the new page goes after the
        // existing rows. Example: page 1 brings 10 rows and a pull-up brings 4 more, giving 14; a
        // later pull-down leaves only the fresh page.
        if (praiseInfos.size() > 0 && getRefreshListStatus() == Constants.CLEAR_LIST_AND_REFRESH) {
            praiseInfos.clear();
        }
        List<PraiseInfo> tmpPraiseInfos = response.getBody();
        // A null or empty body adds nothing, but the adapter is still refreshed and the gesture
        // ended.
        if (null != tmpPraiseInfos && tmpPraiseInfos.size() > 0) {
            praiseInfos.addAll(tmpPraiseInfos);
        }

        adapter.refresh(praiseInfos);
        sendRefreshComlete(true);
    }

    private void procFailed(int command) {
        switch (command) {
            case HttpCallbackCmd.GET_COMMENT_LIST_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_get_comment_list_failed));
                // Only an append request rolls the page back, and never below 1: a failed load of
                // page 3 leaves page at 2, so the next pull-up asks for page 3 again.
                if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
                sendRefreshComlete(false);
                break;
            case HttpCallbackCmd.COMMENT_REPLY_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_comment_reply_failed));
                break;
        }
    }

    /**
     * Handles both commands the same way procFailed does and returns false in every case.
     */
    private boolean procError(int command, String errCode) {
        switch (command) {
            case HttpCallbackCmd.GET_COMMENT_LIST_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_get_comment_list_failed));
                if (getRefreshListStatus() == Constants.ADD_LIST_AND_REFRESH && page > 1) page--;
                sendRefreshComlete(false);
                break;
            case HttpCallbackCmd.COMMENT_REPLY_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_comment_reply_failed));
                break;
        }
        return false;
    }

    // 获取评论信息
    private void getCommentList(int page, int status) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // The status is stored before the request so procGetCommentListSucc knows whether to
            // replace or append. With no logged-in user nothing is sent, the status is unchanged
            // and the refresh is ended as failed.
            setRefreshListStatus(status);
            HttpEngine.getInstance().getComment(userInfo.getUsessionid(), null, "0", "1", page, page_size, callBack);
        } else {
            sendRefreshComlete(false);
        }
    }

    // for pull-to-refresh listview
    private int refreshListStatus = Constants.ADD_LIST_AND_REFRESH;

    /**
     * Read by procGetCommentListSucc, procFailed and procError. It holds the status of the latest
     * request actually sent; before the first one it is the append status.
     */
    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    /**
     * Ends the pull gesture through a message posted 20 ms later instead of calling
     * refreshComplete directly, so the list finishes its refresh on a later pass of the main loop.
     * Success and failure post different codes, but the handler treats both alike.
     */
    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_SUCC, 20);
        } else {
            handler.sendEmptyMessageDelayed(Constants.HANDLE_MSG_REFRESH_FAILED, 20);
        }
    }

    private void refreshComplete() {
        if (null != listView) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Posts a load request to the handler. arg2 carries the replace-or-append status; arg1 is
     * filled with the page, but the handler passes the field page instead.
     */
    private void sendGetEventMsg(int page, int cmd) {
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH_LIST;
        msg.arg1 = page;
        msg.arg2 = cmd;
        handler.sendMessage(msg);
    }

    /**
     * Bound to the looper of the thread that creates the activity; it turns list-load messages
     * into getCommentList calls and both refresh-end messages into refreshComplete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    getCommentList(page, msg.arg2);
                    break;
                case Constants.HANDLE_MSG_REFRESH_SUCC:
                case Constants.HANDLE_MSG_REFRESH_FAILED:
                    refreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Avatar options: the default user image while loading, for an empty URI and on failure;
     * memory cache on and disk cache off; EXIF orientation honoured; the view reset before each
     * load; corners rounded with radius 5.
     */
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_default).showImageForEmptyUri(R.mipmap.zyt_user_default).showImageOnFail(R.mipmap.zyt_user_default).cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(true).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();
    }

}
