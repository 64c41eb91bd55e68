/*
 * Shows one event reminder and lets the user act on it. It starts from the WarningInfo passed in
 * the launching intent, fetches a fresh copy through HttpEngine, and draws the poster, the
 * reminder times and one row per feedback entry. Every server reply goes to the shared
 * onCallbackListener, which dispatches by command id; a successful fetch replaces warningInfo and
 * posts a refresh message to the handler, which redraws the views. Sending feedback or receiving
 * REFRESH_RECEIVED_ACTION triggers a new fetch, and a successful delete closes the screen. Users
 * with role "0" can delete the event and open each feedback result; others can answer a pending
 * reminder as normal or exceptional.
 */
package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.EventTime;
import com.pelnora.zytchat.http.data.FeedbackContent;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.data.WarningInfo;
import com.pelnora.zytchat.http.response.DelEventWarningResponse;
import com.pelnora.zytchat.http.response.GetEventWarningInfoResponse;
import com.pelnora.zytchat.http.response.SendEventFeedbackResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.widget.CommitEventExceptionDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class EventNotifyDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = EventNotifyDetailActivity.class.getSimpleName();
    /**
     * Private message code handled by the handler below; it starts a fetch of the event details,
     * while Constants.HANDLE_MSG_REFRESH redraws from the data already held.
     */
    private static final int CUSTOMER_HANDLER_MSG_GET_DETAIL_INFO = 0x00002000;
    /**
     * Action other components broadcast to make an open detail screen fetch the event again;
     * RefreshReceiver listens for it.
     */
    public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";

    private ImageView img_header;
    private TextView tv_user_name;
    private TextView tv_time;
    private TextView tv_event_title;
    private TextView tv_event_hint_time;
    private TextView tv_event_content;
    private Button btn_cancel_hint_event;
    private LinearLayout layout_feedback_status;

    /**
     * Current event being shown. It starts as the intent extra and is replaced only when a fetch
     * returns a non-null body, so a failed fetch leaves the previous data on screen.
     */
    private WarningInfo warningInfo;
    private List<Integer> eventTimesStatusList = new ArrayList<>();

    private DisplayImageOptions options;
    /**
     * Each callback is tied to one command id, and all three share onCallbackListener, which uses
     * that id to tell the replies apart.
     */
    private HttpCallback<SendEventFeedbackResponse> callBack;
    private HttpCallback<DelEventWarningResponse> delEventCallBack;
    private HttpCallback<GetEventWarningInfoResponse> getWarningInfoCallback;

    /**
     * Single listener for all HTTP replies. The command id passed back is the one given to the
     * matching HttpCallback in initHttpCallBack.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        public void onSuccess(int command, Object response) {
            procSucc(command, response);
        }

        public void onFailure(int command) {
            procFailed(command);
        }

        public boolean onError(int command, String error) {
            procError(command, error);
            return false;
        }
    };

    private RefreshReceiver refreshReceiver = null;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_event_notify_detail);
        initDisplayImageOptions();
        // The key includes a leading space and must match the one startFeedbackActivity writes.
        // The handler reads warningInfo.getEventid() when it runs, so this must be set before the
        // first fetch message is handled.
        warningInfo = (WarningInfo) getIntent().getExtras().getSerializable(" serializable_data");
    }

    @Override
    protected void findView() {
        img_header = (ImageView) findViewById(R.id.img_header);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_event_title = (TextView) findViewById(R.id.tv_event_title);
        tv_event_hint_time = (TextView) findViewById(R.id.tv_event_hint_time);
        tv_event_content = (TextView) findViewById(R.id.tv_event_content);
        btn_cancel_hint_event = (Button) findViewById(R.id.btn_cancel_hint_event);
        layout_feedback_status = (LinearLayout) findViewById(R.id.layout_feedback_status);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_event_detail));
        setLeftBack(View.VISIBLE);
        // The receiver is registered here and released in onDestroy.
        registerRefreshReceiver();
        // Fetching goes through the handler rather than being called directly, so the request
        // starts after init returns, through the same path used after feedback is sent.
        Message msg = new Message();
        msg.what = CUSTOMER_HANDLER_MSG_GET_DETAIL_INFO;
        handler.sendMessage(msg);
    }

    @Override
    protected void setListener() {
        btn_cancel_hint_event.setOnClickListener(this);
    }

    @Override
    public void initHttpCallBack() {
        // The three callbacks must exist before any request is made, because each HttpEngine call
        // is given one of these fields.
        callBack = new HttpCallback<SendEventFeedbackResponse>(HttpCallbackCmd.SEND_EVENT_FEEDBACK_CALLBACK_CMD, SendEventFeedbackResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);

        delEventCallBack = new HttpCallback<DelEventWarningResponse>(HttpCallbackCmd.DELETE_EVENT_WARNING_CALLBACK_CMD, DelEventWarningResponse.class);
        delEventCallBack.setOnCallbackListener(onCallbackListener);

        getWarningInfoCallback = new HttpCallback<GetEventWarningInfoResponse>(HttpCallbackCmd.GET_EVENT_WARNING_INFO_CALLBACK_CMD, GetEventWarningInfoResponse.class);
        getWarningInfoCallback.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean connected) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_hint_event:
                // Only the delete button is wired to this listener; the feedback row buttons get
                // their own anonymous listeners in addFeedbackResultView.
                procCancelHintEvent(warningInfo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
    }

    private void registerRefreshReceiver() {
        // The null check keeps a repeated call from registering a second receiver.
        if (null == refreshReceiver) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);  //广播的最高响应优先级
            filter.addAction(REFRESH_RECEIVED_ACTION);
            registerReceiver(refreshReceiver, filter);
        }
    }

    private void unregisterRefreshReceiver() {
        // Skips the unregister call when nothing was registered.
        if (null != refreshReceiver) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on the
     * thread that created it, where the views may be changed. Both network-triggered paths end
     * here before the views are touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CUSTOMER_HANDLER_MSG_GET_DETAIL_INFO:
                    // Uses the event id of whatever warningInfo is current, so later fetches
                    // follow a replaced object.
                    postRefreshWarningInfo(warningInfo.getEventid());
                    break;

                case Constants.HANDLE_MSG_REFRESH:
                    refresh();
                    break;

                default:
                    break;
            }
        }
    };

    private void refresh() {
        // The delete button starts out visible only for users with role "0"; further down it may
        // be hidden again.
        if (isLeader()) {
            btn_cancel_hint_event.setVisibility(View.VISIBLE);
        } else {
            btn_cancel_hint_event.setVisibility(View.GONE);
        }

        // A null logo URL is passed on as null, so the image loader shows its empty-URI
        // placeholder; otherwise the URL is trimmed before loading.
        ImageLoader.getInstance().displayImage(null != warningInfo.getUserlogourl() ? warningInfo.getUserlogourl().trim() : null, img_header, options);
        String dispName;
        // Prefers the name and falls back to the username when the name is null or empty.
        if (null != warningInfo.getName() && warningInfo.getName().length() > 0) {
            dispName = warningInfo.getName();
        } else {
            dispName = warningInfo.getUsername();
        }
        tv_user_name.setText(dispName);

        tv_time.setText(Common.formatDispTime(warningInfo.getCreatetime()));

        tv_event_title.setText(warningInfo.getEventtitle());

        List<EventTime> eventTimes = warningInfo.getEventtimelist();
        List<FeedbackContent> feedbackContentList = warningInfo.getFeedbacklist();

        // Draws the reminder times with per-line colours; its true/false result is not used here.
        procDispEventTimes(eventTimes, feedbackContentList);

        // Feedback rows are rebuilt from scratch on each refresh: old rows are removed first so
        // repeated refreshes do not stack duplicates.
        if (null != feedbackContentList && feedbackContentList.size() > 0) {
            if (layout_feedback_status.getChildCount() > 0) {
                layout_feedback_status.removeAllViews();
            }
            int index = 0;
            for (FeedbackContent feedbackContent : feedbackContentList) {
                int state;
                // A missing state becomes 4, which addFeedbackResultView treats as not yet
                // answered. A non-numeric state string makes parseInt throw.
                if (feedbackContent.getState() == null) {
                    state = 4;
                } else {
                    state = Integer.parseInt(feedbackContent.getState());
                }
                Logger.e("Test", "state = " + state + " index = " + index);
                // addFeedbackResultView labels rows from a five-entry array, so at most five rows
                // are built; a sixth entry shows a toast with the total count and stops the loop.
                if (index >= 5) {
                    showToast("反馈大于5条 总条数为" + feedbackContentList.size());
                    break;
                }
                addFeedbackResultView(layout_feedback_status, state, index);
                index++;
            }

            // When every reminder time has a feedback entry and the first time is one-time (type
            // 0), the leader's delete button is hidden. This reads eventTimes.get(0), so it relies
            // on the time list being present here.
            if (eventTimes.size() == feedbackContentList.size()) {
                if (getEventTimeType(eventTimes.get(0)) == 0) {
                    if (isLeader()) {
                        btn_cancel_hint_event.setVisibility(View.GONE);
                    }
                }
            }
        }

        String eventContent = getResources().getString(R.string.zyt_content) + warningInfo.getEventcontent();
        SpannableString msp = new SpannableString(eventContent);
        // Bolds characters 0 to 3 of the text, the start of the zyt_content prefix, and leaves the
        // event content plain.
        msp.setSpan(new StyleSpan(Typeface.BOLD),0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_event_content.setText(msp);
    }

    /**
     * @return 1: weekly, 2: monthly, 3: daily, 0: once
     */
    private int getEventTimeType(EventTime eventTime) {
        // Checks fields in a fixed order, so the first non-empty one wins. Example: weektype "3"
        // gives 1 even if monthday is set; empty weektype with monthday "15" gives 2; both empty
        // with remindtime "1010" (four characters) gives 3; remindtime "202401011010" gives 0.
        return !TextUtils.isEmpty(eventTime.getWeektype()) ? 1
                : !TextUtils.isEmpty(eventTime.getMonthday()) ? 2
                : !TextUtils.isEmpty(eventTime.getRemindtime())
                && eventTime.getRemindtime().length() == 4 ? 3 : 0;
    }

    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.DELETE_EVENT_WARNING_CALLBACK_CMD:
                // A delete ends the screen, because the event it shows no longer exists on the
                // server.
                showToast(getResString(R.string.zyt_del_event_hint_ok));
                finish();
                break;

            case HttpCallbackCmd.GET_EVENT_WARNING_INFO_CALLBACK_CMD:
                procGetWarningInfoSucc((GetEventWarningInfoResponse) response);
                break;

            case HttpCallbackCmd.SEND_EVENT_FEEDBACK_CALLBACK_CMD:
                // After feedback is accepted, details are fetched again so the rows show the new
                // state.
                showToast(getResString(R.string.zyt_send_event_feedback_ok));
                Message msg = new Message();
                msg.what = CUSTOMER_HANDLER_MSG_GET_DETAIL_INFO;
                handler.sendMessage(msg);
                break;
        }
    }

    private void procGetWarningInfoSucc(GetEventWarningInfoResponse response) {
        WarningInfo tmpWarningInfo = response.getBody();
        if (null != tmpWarningInfo) {
            // A null body keeps the old data, but the refresh is still posted, so the views are
            // redrawn from it.
            warningInfo = tmpWarningInfo;
        }
        Message msg = new Message();
        msg.what = Constants.HANDLE_MSG_REFRESH;
        handler.sendMessage(msg);
    }

    private void procFailed(int command) {
        // A failed detail fetch is not handled here, so the screen stays as it was; failed delete
        // or feedback shows a toast and closes the screen.
        switch (command) {
            case HttpCallbackCmd.DELETE_EVENT_WARNING_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_del_event_hint_failed));
                finish();
                break;

            case HttpCallbackCmd.SEND_EVENT_FEEDBACK_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_send_event_feedback_falied));
                finish();
                break;
        }
    }

    /**
     * Same handling as procFailed, applied when the callback reports an error string, which is not
     * shown to the user.
     */
    private void procError(int command, String error) {
        switch (command) {
            case HttpCallbackCmd.DELETE_EVENT_WARNING_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_del_event_hint_failed));
                finish();
                break;

            case HttpCallbackCmd.SEND_EVENT_FEEDBACK_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_send_event_feedback_falied));
                finish();
                break;
        }
    }

    private void procDispEventTimeItem(EventTime item) {
        if (null != item) {
            int num = 0;
            int dateType = 0;
            // Derives the type the same way as getEventTimeType, plus the day number used by
            // Common.isInNMinutes; daily and one-time entries keep num at 0.
            if (null != item.getWeektype() && item.getWeektype().length() != 0) {
                dateType = 1;
                num = Integer.parseInt(item.getWeektype());
            } else if (null != item.getMonthday() && item.getMonthday().length() != 0) {
                dateType = 2;
                num = Integer.parseInt(item.getMonthday());
            } else {
                if (item.getRemindtime().length() == 4) {    //1010 10:10
                    dateType = 3;
                }
            }

            int dispStatus = Common.isInNMinutes(item.getRemindtime(), dateType, num, 20);
            if (dispStatus == 1) {

            }
        }
    }

    /**
     * dispTime
     *
     * @param eventTimes
     * @return true: 所有事件都过期 false: 至少有一条事件还未到期
     */
    private boolean procDispEventTimes(List<EventTime> eventTimes, List<FeedbackContent> feedbackContentList) {
        // Stays true only while every entry's status is -1; any other status clears it.
        boolean dispHalfTrans = true;

        if (null != eventTimes && eventTimes.size() > 0) {
            String dispTime = "";
            String tmpTime;

            // Weekday names Monday to Sunday; weektype "1" maps to index 0 and "7" to index 6.
            String[] weekArray = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

            // num is declared outside the loop, so a daily or one-time entry passes whatever the
            // last weekly or monthly entry set.
            int dateType = 0;
            int num = 0;

            // Each line's text and colour are kept per entry so the colour spans can be placed
            // over the joined string afterwards.
            String[] tmpTimes = new String[eventTimes.size()];
            int[] tmpColors = new int[eventTimes.size()];
            int index = 0;
            for (EventTime eventTime : eventTimes) {
                dateType = getEventTimeType(eventTime);
                if (dateType == 1) {
                    num = Integer.parseInt(eventTime.getWeektype());
                    tmpTime = weekArray[Integer.parseInt(eventTime.getWeektype()) - 1] + "  " +
                            Common.formatTime(eventTime.getRemindtime(), "HHmm") + " \n";
                    dispTime += tmpTime;
                } else if (dateType == 2) {
                    num = Integer.parseInt(eventTime.getMonthday());
                    tmpTime = Common.outputDigit(Integer.parseInt(eventTime.getMonthday())) + "号  "
                            + Common.formatTime(eventTime.getRemindtime(), "HHmm") + " \n";
                    dispTime += tmpTime;
                } else if (dateType == 3) {  //0001 10:10 -> 10:10分
                    tmpTime = Common.formatTimeByDay(eventTime.getRemindtime(), "HHmm") + " \n";
                    dispTime += tmpTime;
                } else {
                    tmpTime = Common.formatDispEventHintTime2(eventTime.getRemindtime()) + " \n";
                    dispTime += tmpTime;
                }

                tmpTimes[index] = tmpTime;
                // 20 is passed as the last argument; a result of 1 marks the line red below and -1
                // counts toward the all-expired result.
                int dispStatus = Common.isInNMinutes(eventTime.getRemindtime(), dateType, num, 20);
                // Entries are paired with feedback by position. A feedback state of "1" or "2"
                // forces status 2, so an answered reminder is never red and never counts as
                // expired.
                if (null != feedbackContentList && index < feedbackContentList.size()) {
                    FeedbackContent feedbackContent = feedbackContentList.get(index);
                    if (feedbackContent.getState() != null && (feedbackContent.getState().equals("1")
                            || feedbackContent.getState().equals("2"))) {
                        dispStatus = 2;
                    }
                }
                if (dispStatus == 1) {
                    tmpColors[index] = R.color.zyt_red;
                } else {
                    tmpColors[index] = R.color.zyt_dark_black;
                }

                index++;
                if (dispStatus != -1) {
                    dispHalfTrans = false;
                }
            }

            SpannableString mspTime = new SpannableString(dispTime);

            int start = 0;
            int end = 0;
            // Each span runs over exactly one line's text. Example: lines of 12 and 9 characters
            // give spans 0–12 and 12–21, because start and end both advance by each line's length.
            for (index = 0; index < tmpColors.length; index++) {
                end += tmpTimes[index].length();
                mspTime.setSpan(new ForegroundColorSpan(getResources().getColor(tmpColors[index])), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += tmpTimes[index].length();
            }
            tv_event_hint_time.setText(mspTime);
        }
        return dispHalfTrans;
    }

    private void procCancelHintEvent(WarningInfo warningInfo) {
        // Deletion needs a logged-in user; without one nothing is sent and no feedback is given.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            HttpEngine.getInstance().deleteEventWarning(userInfo.getUsessionid(), warningInfo.getEventid(), delEventCallBack);
        }
    }

    private void startFeedbackActivity(String eventId, FeedbackContent feedbackContent) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the same leading-space key that setLayout reads, so the result screen can read it
        // the same way; the event id goes under "string_data".
        bundle.putSerializable(" serializable_data", feedbackContent);
        intent.putExtra("string_data", eventId);
        intent.putExtras(bundle);
        intent.setClass(EventNotifyDetailActivity.this, FeedbackResultActivity.class);
        startActivity(intent);
    }

    private void procException(final int pos) {
        Logger.v(TAG, "procException");
        // The dialog hands back its edit field and a default reason; whichever reason is chosen is
        // sent with state "2".
        CommitEventExceptionDialog dialog = new CommitEventExceptionDialog(this, getResString(R.string.zyt_event_excption_reason),
                new CommitEventExceptionDialog.OnBtnClickListener() {

                    @Override
                    public void onConfirm(View view, EditText editText, String defaultReason) {
                        // Typed text replaces the default reason only when it is non-empty, so an
                        // untouched field sends the default.
                        String reason = defaultReason;
                        if (editText.getText() != null) {
                            String inputReason = editText.getText().toString();
                            if (!TextUtils.isEmpty(inputReason)) {
                                reason = inputReason;
                            }
                        }
                        // Reasons over 256 characters are refused with a toast whose "#"
                        // placeholder is filled with 256, and the dialog stays as it was.
                        if (reason.length() > 256) {
                            String disp = getResString(R.string.zyt_input_string_extend_max);
                            disp = disp.replace("#", "256");
                            showToast(disp);
                        } else {
                            UserInfo userInfo = getUserInfo();
                            if (userInfo != null) {
                                // The remind time sent comes from the feedback entry at this row's
                                // position; if the list is missing or too short, only an error
                                // toast appears.
                                if (null != warningInfo.getFeedbacklist() && pos < warningInfo.getFeedbacklist().size()) {
                                    HttpEngine.getInstance().sendEventFeedback(userInfo.getUsessionid(), warningInfo.getEventid(),
                                            warningInfo.getName(), reason, "2",
                                            warningInfo.getFeedbacklist().get(pos).getRemindtime(), callBack);
                                } else {
                                    showToast("反馈列表出错");
                                }
                                // The keyboard is closed only when a user is logged in; with no
                                // user the confirm does nothing.
                                editText.clearFocus();
                                closeInupt(getApplicationContext(), editText);
                            }
                        }
                    }

                    @Override
                    public void onCancel(View view, EditText editText) {
                        editText.clearFocus();
                        closeInupt(getApplicationContext(), editText);
                    }
                });
        // Inflates the dialog body and attaches it before show, so the content is set when the
        // dialog is shown.
        View view = LayoutInflater.from(this).inflate(R.layout.zyt_view_commit_event_excption_dialog,
                null);
        dialog.setView(view);
        dialog.show();
    }

    private void procNormal(int pos) {
        Logger.v(TAG, "procNormal");
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Sends state "1" with an empty reason for the feedback entry at this position, using
            // the same position check as the exception path.
            if (null != warningInfo.getFeedbacklist() && pos < warningInfo.getFeedbacklist().size()) {
                HttpEngine.getInstance().sendEventFeedback(userInfo.getUsessionid(), warningInfo.getEventid(),
                        warningInfo.getName(), "", "1",
                        warningInfo.getFeedbacklist().get(pos).getRemindtime(), callBack);
            } else {
                showToast("反馈列表出错");
            }
        }
    }

    private void postRefreshWarningInfo(String eventId) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // The reply arrives in procSucc with GET_EVENT_WARNING_INFO_CALLBACK_CMD; with no
            // logged-in user no fetch is made and the screen keeps its data.
            HttpEngine.getInstance().getEventWarninInfo(userInfo.getUsessionid(), eventId, getWarningInfoCallback);
        }
    }

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ignores other actions and does nothing if no event is loaded yet.
            if (REFRESH_RECEIVED_ACTION.equals(action) && null != warningInfo) {
                postRefreshWarningInfo(warningInfo.getEventid());
            }
        }
    }

    /**
     * Builds one feedback row for position index and inserts it at that index. refresh clears the
     * layout and calls this with 0, 1, 2… in order, so each index equals the current child count.
     */
    private void addFeedbackResultView(LinearLayout viewParent, int status, final int index) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.zyt_view_evnt_feekback_status, null);
        FrameLayout framelayout_title = (FrameLayout) view.findViewById(R.id.framelayout_title);
        TextView tv_event_status_title = (TextView) view.findViewById(R.id.tv_event_status_title);
        TextView tv_event_status = (TextView) view.findViewById(R.id.tv_event_status);
        Button btn_exception = (Button) view.findViewById(R.id.btn_exception);
        Button btn_normal = (Button) view.findViewById(R.id.btn_normal);
        ImageView img_open = (ImageView) view.findViewById(R.id.img_open);
        RelativeLayout layout_event_status_operate = (RelativeLayout) view.findViewById(R.id.layout_event_status_operate);

        String title_disp = getResString(R.string.zyt_event_status_title);
        String[] szIndex = new String[]{"一", "二", "三", "四", "五"};
        // The "#" in the title is replaced with the row number word; index must be 0–4, which the
        // five-row limit in refresh keeps.
        title_disp = title_disp.replace("#", szIndex[index]);
        tv_event_status_title.setText(title_disp);

        // Status 1, 2 and 3 get a text and colour; 0 and 4 get none here.
        if (status == 3) {
            tv_event_status.setText(getResString(R.string.zyt_not_feedback));
            tv_event_status.setTextColor(getResources().getColor(R.color.zyt_red));
        } else if (status == 2) {
            tv_event_status.setText(getResString(R.string.zyt_exception));
            tv_event_status.setTextColor(getResources().getColor(R.color.zyt_red));
        } else if (status == 1) {
            tv_event_status.setText(getResString(R.string.zyt_normal));
            tv_event_status.setTextColor(getResources().getColor(R.color.zyt_blue));
        }

        // Status 0 shows the operate buttons instead of the text. Both branches of the inner check
        // set the same visibility.
        if (status == 0) {
            layout_event_status_operate.setVisibility(View.VISIBLE);
            tv_event_status.setVisibility(View.GONE);
        } else {
            if (isNeedDispOperateLayout(warningInfo, index)) {
                tv_event_status.setVisibility(View.VISIBLE);
                layout_event_status_operate.setVisibility(View.GONE);
            } else {
                tv_event_status.setVisibility(View.VISIBLE);
                layout_event_status_operate.setVisibility(View.GONE);
            }
        }

        // Role decides the final layout and overrides the settings above. Leaders get a clickable
        // title that opens the result screen for this row's feedback, and the status text is
        // hidden.
        if (isLeader()) {
            img_open.setVisibility(View.VISIBLE);
            framelayout_title.setClickable(true);
            tv_event_status.setVisibility(View.GONE);
            framelayout_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<FeedbackContent> feedbackInfos = warningInfo.getFeedbacklist();
                    // The list is read again at click time, so the row opens the entry from the
                    // current warningInfo, provided the index still fits.
                    if (null != feedbackInfos && index < feedbackInfos.size()) {
                        FeedbackContent feedbackContent = feedbackInfos.get(index);
                        startFeedbackActivity(warningInfo.getEventid(), feedbackContent);
                    }
                }
            });
        } else {
            framelayout_title.setClickable(false);
            // For other users, status 4 (feedback with no state) shows the normal/exception
            // buttons; any other status shows only the status text.
            if (status == 4) {
                tv_event_status.setVisibility(View.GONE);
                tv_event_status.setText(getResString(R.string.zyt_normal));
                tv_event_status.setTextColor(getResources().getColor(R.color.zyt_blue));
                layout_event_status_operate.setVisibility(View.VISIBLE);
            } else {
                tv_event_status.setVisibility(View.VISIBLE);
                layout_event_status_operate.setVisibility(View.GONE);
            }
        }

        final int postion = index;
        // Both buttons are wired for every row, but they only matter where the operate layout is
        // visible.
        btn_exception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                procException(postion);
            }
        });

        btn_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                procNormal(postion);
            }
        });
        viewParent.addView(view, index);
    }

    /**
     * Returns false for a null event, true when a feedback entry exists at this position, and
     * otherwise asks Common.isNeedDispItem using the reminder time at the same index of the time
     * list.
     */
    private boolean isNeedAddItem(WarningInfo warningInfo, int dateType, int num, int index) {
        boolean isNeedAddItem;
        if (null == warningInfo) {  //事件为空
            isNeedAddItem = false;
        } else {
            if (warningInfo.getFeedbacklist() == null) {     //反馈列表为空
                EventTime eventTime = warningInfo.getEventtimelist().get(index);
                isNeedAddItem = Common.isNeedDispItem(eventTime.getRemindtime(), dateType, num);
            } else {

                List<FeedbackContent> feedbackContentList = warningInfo.getFeedbacklist();
                if (index >= feedbackContentList.size()) {  //反馈列表条数小于事件列表条数
                    EventTime eventTime = warningInfo.getEventtimelist().get(index);
                    isNeedAddItem = Common.isNeedDispItem(eventTime.getRemindtime(), dateType, num);
                } else {
                    isNeedAddItem = true;
                }
            }
        }
        return isNeedAddItem;
    }

    private boolean isLeader() {
        UserInfo userInfo = getUserInfo();
        // Role "0" marks the user as leader; no logged-in user counts as not a leader.
        if (null != userInfo && userInfo.getRole().equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * Only for non-leaders and only for the last feedback entry: with three entries, index 2 is
     * checked and 0 and 1 return false. It is true when Common.isInNMinutes returns 1 for the
     * matching reminder time.
     */
    private boolean isNeedDispOperateLayout(WarningInfo warningInfo, int index) {
        boolean isNeedDispOperateLayout = false;
        if (!isLeader()) {
            List<FeedbackContent> feedbackContentList = warningInfo.getFeedbacklist();
            if (null != feedbackContentList && index < feedbackContentList.size() && index + 1 >= feedbackContentList.size()) { //最后一条
                // The reminder time is taken from the time list at the same index, so this relies
                // on that list having at least as many entries.
                EventTime eventTime = warningInfo.getEventtimelist().get(index);
                int dateType = getEventTimeType(eventTime);
                int num = 0;
                if (dateType == 1) {
                    num = Integer.parseInt(eventTime.getWeektype());
                } else if (dateType == 2) {
                    num = Integer.parseInt(eventTime.getMonthday());
                }
                int status = Common.isInNMinutes(eventTime.getRemindtime(), dateType, num, 20);
                if (status == 1) {
                    isNeedDispOperateLayout = true;
                }
            }
        }
        return isNeedDispOperateLayout;
    }

    /**
     * Returns 0 whatever the arguments.
     */
    private int getFeedbackStatus(EventTime eventTime, int dateType, int num) {
        int status = 0;

        return status;
    }

    private void initDisplayImageOptions() {
        // Built once in setLayout and reused for every avatar load in refresh; the same default
        // avatar covers loading, a null URL and a failed load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_default) //在加载过程中显示的图片
                .showImageForEmptyUri(R.mipmap.zyt_user_default) //当url为null时，即当url为空时显示
                .showImageOnFail(R.mipmap.zyt_user_default) //加载失败要显示的图片
                .cacheInMemory(true)//是否在内存中缓存url对应的图片
                .cacheOnDisk(false)    //是否在磁盘上缓存url对应的图片
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(5)) //显示成圆角图片
                .build(); //建立一个Options
    }
}
