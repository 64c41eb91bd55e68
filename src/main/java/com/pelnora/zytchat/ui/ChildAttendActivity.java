/*
 * Shows today's attendance by class in a pull-to-refresh list, and lets the user view and report
 * which students are present. Pull-down and report success reload the list and replace it; pull-up
 * reloads it and appends to it. Tapping a row toggles its checked state and fetches that class's
 * student details, which the adapter shows next to the class list. Confirming a selection in the
 * adapter posts the chosen students as a report. Three HttpCallbacks share one listener that
 * routes by command id, and a Handler runs list requests and ends the refresh spinner.
 */
package com.pelnora.zytchat.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.ChildAttendanceAdapter;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.AttendanceInfo;
import com.pelnora.zytchat.http.data.StudentInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.GetAttendanceReponse;
import com.pelnora.zytchat.http.response.GetAttendancetInfoResponse;
import com.pelnora.zytchat.http.response.SendAttendancetResultResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.PullListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChildAttendActivity extends BaseActivity implements View.OnClickListener {

    // 请求命令
    private static final int HTTP_GET_ATTENDANCE_ID = 34;
    /**
     * Command ids that the shared callback listener uses to tell the three requests apart.
     */
    private static final int HTTP_GET_ATTENDANCE_DETAIL_ID = 35;
    private static final int HTTP_ATTENDANCE_REPORT_ID = 36;

    // 列表刷新方式
    private static final int REFRESH_CREATE_UP = 24576;
    /**
     * Refresh modes stored in refreshListStatus: DOWN makes the next list response replace the
     * list, UP makes it append.
     */
    private static final int REFRESH_CREATE_DOWN = 24577;

    // Handler消息
    private static final int REFRESH_COMPLETE_SUCC = 12288;
    private static final int REFRESH_COMPLETE_FAILED = 12289;
    private static final int GET_ATTENDANCE_EVENT = 12290;
    private static final int REFRESH_COMPLETE_DETAIL_SUCC = 12291;

    private int page_size = 10;
    /**
     * Reset to 1 on pull-down and on report success, and incremented on pull-up; the handler reads
     * this field, not the page sent in the message.
     */
    private int page;

    private HttpCallback<GetAttendanceReponse> callBack;
    private HttpCallback<GetAttendancetInfoResponse> detailCallBack;
    private HttpCallback<SendAttendancetResultResponse> reportCallBack;

    private PullToRefreshListView listView;
    private ChildAttendanceAdapter adapter;
    /**
     * The same list object is given to the adapter, and the response handlers change it in place.
     */
    private List<AttendanceInfo> attendanceInfos = new ArrayList<AttendanceInfo>();
    /**
     * Holds the student details of the last class tapped; it is replaced as a whole on each detail
     * response.
     */
    private List<StudentInfo> studentInfos = new ArrayList<StudentInfo>();

    /**
     * Both directions only queue a request through the handler; the refresh mode decides whether
     * the response clears the list.
     */
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            page = 1;
            sendGetEventMsg(page, REFRESH_CREATE_DOWN);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            page++;
            sendGetEventMsg(page, REFRESH_CREATE_UP);
        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_chile_attendance);
    }


    @Override
    protected void findView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        PullListView.initPullToRefreshListView(listView, onRefreshListener2);
        // The role is read once when the adapter is built, and it affects how the adapter treats
        // the rows.
        adapter = new ChildAttendanceAdapter(this, attendanceInfos,isLeader());
        listView.setAdapter(adapter);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_attendance_report));
        setLeftBack(View.VISIBLE);
        // The first load is treated as a pull-down, so the list starts from an empty state.
        page = 1;
        sendGetEventMsg(page, REFRESH_CREATE_DOWN);
    }

    @Override
    protected void setListener() {
        adapter.setOnAttendanceDetailBtnListener(new ChildAttendanceAdapter.OnAttendanceDetailBtnListener() {
            @Override
            public void onConfirm(View view, List<ChildAttendanceAdapter.LocalStudentInfo> localStudentInfos) {
                // An empty or null selection sends no request; otherwise each adapter entry is
                // unwrapped to its StudentInfo for the report.
                if (localStudentInfos != null && localStudentInfos.size() > 0) {
                    List<StudentInfo> selectStudentInfos = new ArrayList<StudentInfo>();
                    for (ChildAttendanceAdapter.LocalStudentInfo item : localStudentInfos) {
                        selectStudentInfos.add(item.getStudentInfo());
                    }
                    postAddendanceReport(selectStudentInfos);
                }
            }
        });
        adapter.setOnListItemClickListener(new ChildAttendanceAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // For a leader, row 0 is ignored; for others any row can be tapped. The position
                // must also be within the list. Example: a leader tapping row 2 of 5 toggles item
                // 2 and asks for that class's details, while tapping row 0 does nothing.
                if ((postion != 0 || !isLeader()) && attendanceInfos.size() > 0 && postion < attendanceInfos.size()) {
                    if (attendanceInfos.get(postion).isChecked()) {
                        attendanceInfos.get(postion).setChecked(false);
                    } else {
                        attendanceInfos.get(postion).setChecked(true);
                    }
                    // The detail request uses the tapped item's class id, whether it was just
                    // checked or unchecked.
                    getCurClassAttendance(attendanceInfos.get(postion));
                }
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        // Each callback has its own command id and response class but the same listener, so
        // procSucc, procFailed and procError switch on the command.
        callBack = new HttpCallback<GetAttendanceReponse>(HTTP_GET_ATTENDANCE_ID, GetAttendanceReponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
        detailCallBack = new HttpCallback<GetAttendancetInfoResponse>(HTTP_GET_ATTENDANCE_DETAIL_ID, GetAttendancetInfoResponse.class);
        detailCallBack.setOnCallbackListener(onCallbackListener);
        reportCallBack = new HttpCallback<SendAttendancetResultResponse>(HTTP_ATTENDANCE_REPORT_ID, SendAttendancetResultResponse.class);
        reportCallBack.setOnCallbackListener(onCallbackListener);
    }

    /**
     * onError is handled like a failure and returns false after showing its toast.
     */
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

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View v) {

    }

    private boolean isLeader(){
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Leader means the role string is exactly "0"; with no logged-in user the result is
            // false.
            return userInfo.getRole().equals("0");
        }
        return false;
    }

    private void procSucc(int command, Object response) {
        switch (command) {
            case HTTP_GET_ATTENDANCE_ID:
                procGetAttendanceSucc((GetAttendanceReponse) response);
                break;
            case HTTP_GET_ATTENDANCE_DETAIL_ID:
                procGetClassAttendanceSucc((GetAttendancetInfoResponse) response);
                break;
            case HTTP_ATTENDANCE_REPORT_ID:
                showToast(getResString(R.string.zyt_attendance_report_ok));
                page = 1;
                sendGetEventMsg(page, REFRESH_CREATE_DOWN);
                break;
            default:
                break;
        }
    }

    private void procGetClassAttendanceSucc(GetAttendancetInfoResponse response) {
        // The old details are cleared before the new body is added, so an empty or null body
        // leaves the list empty.
        if (studentInfos.size() > 0) {
            studentInfos.clear();
        }
        List<StudentInfo> tmpList = response.getBody();
        if (tmpList != null && tmpList.size() > 0) {
            studentInfos.addAll(tmpList);
        }
        handler.sendEmptyMessage(REFRESH_COMPLETE_DETAIL_SUCC);

    }

    private void procGetAttendanceSucc(GetAttendanceReponse reponse) {
        // Clears only when the last list request was a pull-down; the field starts as UP, but
        // init's first request sets DOWN.
        if (getRefreshListStatus() == REFRESH_CREATE_DOWN
                && attendanceInfos.size() > 0) {
            attendanceInfos.clear();
        }
        List<AttendanceInfo> tmpList = reponse.getBody();
        if (tmpList != null && tmpList.size() > 0) {
            attendanceInfos.addAll(tmpList);
        }
        // The adapter is refreshed directly here, while the spinner is stopped through the delayed
        // handler message.
        adapter.refresh(attendanceInfos);
        sendRefreshComlete(true);
    }

    private void procFailed(int command) {
        switch (command) {
            case HTTP_GET_ATTENDANCE_ID:
                showToast(getResString(R.string.zyt_get_attendance_info_failed));
                break;
            case HTTP_GET_ATTENDANCE_DETAIL_ID:
                showToast(getResString(R.string.zyt_get_attendance_detail_info_failed));
                break;
            case HTTP_ATTENDANCE_REPORT_ID:
                showToast(getResString(R.string.zyt_attendance_report_failed));
                break;
            default:
                break;
        }
        // A failure of any of the three requests also ends the pull-to-refresh spinner, even for
        // detail and report requests.
        sendRefreshComlete(false);
    }

    private void procError(int command, String errCode) {
        switch (command) {
            case HTTP_GET_ATTENDANCE_ID:
                showToast(getResString(R.string.zyt_get_attendance_info_failed));
                break;
            case HTTP_GET_ATTENDANCE_DETAIL_ID:
                showToast(getResString(R.string.zyt_get_attendance_detail_info_failed));
                break;
            case HTTP_ATTENDANCE_REPORT_ID:
                showToast(getResString(R.string.zyt_attendance_report_failed));
                break;
            default:
                break;
        }
        sendRefreshComlete(false);
    }

    /**
     * Does nothing without a logged-in user; the report is sent for today's date and handled by
     * reportCallBack.
     */
    private void postAddendanceReport(List<StudentInfo> studentInfos) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Today's date is formatted with the yyyyMMdd pattern, giving eight digits in year,
            // month, day order.
            String dateTime = Common.formatToReleaeTime(new Date(), "yyyyMMdd");
            HttpEngine.getInstance().sendAttendancetResult(userInfo.getUsessionid(), studentInfos, dateTime, reportCallBack);
        }
    }

    private void getCurClassAttendance(AttendanceInfo attendanceInfo) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            String dateTime = Common.formatToReleaeTime(new Date(), "yyyyMMdd");
            HttpEngine.getInstance().getAttendancetInfo(userInfo.getUsessionid(), dateTime, attendanceInfo.getClassid(), null, detailCallBack);
        }
    }

    private void getChildAttendance(int page, int status) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // The mode is stored only when a request is actually sent, so a logged-out user leaves
            // the previous mode in place.
            setRefreshListStatus(status);
            String dateTime = Common.formatToReleaeTime(new Date(), "yyyyMMdd");
            HttpEngine.getInstance().getAttendance(userInfo.getUsessionid(), dateTime, null, callBack);
        }
    }

    /**
     * Written by getChildAttendance and read by procGetAttendanceSucc when the response arrives.
     */
    private int refreshListStatus = REFRESH_CREATE_UP;

    public int getRefreshListStatus() {
        return refreshListStatus;
    }

    public void setRefreshListStatus(int refreshListStatus) {
        this.refreshListStatus = refreshListStatus;
    }

    /**
     * Created when the activity is built, so list requests and spinner updates run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE_SUCC:
                case REFRESH_COMPLETE_FAILED:
                    refreshComplete();
                    break;
                case GET_ATTENDANCE_EVENT:
                    // arg2 carries the refresh mode from sendGetEventMsg; the page comes from the
                    // field, not from arg1.
                    getChildAttendance(page, msg.arg2);
                    break;
                case REFRESH_COMPLETE_DETAIL_SUCC:
                    // Gives the adapter both the class list and the current class's students.
                    adapter.refresh(attendanceInfos,studentInfos);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void sendRefreshComlete(boolean bsucc) {
        if (bsucc) {
            // The spinner is stopped through a message with a 20 ms delay instead of a direct
            // call; success and failure do the same thing in the handler.
            handler.sendEmptyMessageDelayed(REFRESH_COMPLETE_SUCC, 20);
        } else {
            handler.sendEmptyMessageDelayed(REFRESH_COMPLETE_FAILED, 20);
        }
    }

    private void refreshComplete() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    /**
     * arg1 carries the page and arg2 the refresh mode; the request itself is started only when the
     * handler processes the message.
     */
    private void sendGetEventMsg(int page, int cmd) {
        Message msg = new Message();
        msg.what = GET_ATTENDANCE_EVENT;
        msg.arg1 = page;
        msg.arg2 = cmd;
        handler.sendMessage(msg);
    }

}
