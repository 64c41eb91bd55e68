/*
 * Collects an event reminder's title, content, repeat cycle, recipients, robot-broadcast choice
 * and up to five reminder times, then submits them through HttpEngine.createEventWarning. Title
 * and content are edited in EditTextContentActivity and recipients are picked in
 * SelectPersionsActivity; all three launches share one request code, and onActivityResult tells
 * the replies apart by result code. Reminder times live in two parallel structures, eventTimes and
 * the child rows of layout_event_hint_time, both filled by inserting at index 0, so row i shows
 * eventTimes[i] and the last row is always the add button. Confirming derives a 0–3 cycle code
 * from the first stored time, validates, sorts a copy and sends it; a successful response empties
 * both lists and closes the screen.
 */
package com.pelnora.zytchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.http.data.EventTime;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.SendEventWarningResponse;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.PopupDlgUtils;
import com.pelnora.zytchat.utils.SortComparatorEventTime;
import com.pelnora.zytchat.widget.sortListView.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 创建事件通知
 */

public class CreateEventNotifyActivity extends BaseActivity implements  View.OnClickListener {

    private static final String TAG = CreateEventNotifyActivity.class.getSimpleName();

    private static final int NOTIFY_TYPE_NEED_ROBOT_BROADCAST = 1;  //需要机器人播报
    private static final int NOTIFY_TYPE_NOT_NEED_ROBOT_BROADCAST = 2;  //不需要机器人播报

    /**
     * These four values are what the weeklyType field holds; they differ from the 0–3 codes
     * onTvRight derives, and procWeeklyCycle maps dialog positions onto them out of numeric order.
     */
    private static final int WEEKLY_TYPE_BY_DAY = 1; //仅一次
    private static final int WEEKLY_TYPE_BY_WEEK = 2; //每周
    private static final int WEEKLY_TYPE_BY_MONTH = 3; //每月
    private static final int WEEKLY_TYPE_EVERY_DAY = 4; //每天

    /**
     * 120 * 60 * 1000 = 7,200,000 ms, two hours; isLargeThanTimes2Hours rejects a one-time
     * reminder whose moment is in the future by this much or less.
     */
    private static final long MIN_DISTANCE_CURRENT_TIME = 120 * 60 * 1000; // 开始时间-事件创建时间 时间差

    /**
     * The check in addEventTimeList counts children of layout_event_hint_time, add row included:
     * with 5 time rows there are 6 children, 6 > 5, so a sixth time is refused.
     */
    private static final int MAX_TIME_ITEMS = 5;  //提示时间最多加到5个

    private LinearLayout layout_create_event_title;
    private LinearLayout layout_create_event_content;
    private LinearLayout layout_weekly_cycle;
    private LinearLayout layout_event_persons;
    /**
     * Holds one inflated row per reminder time plus a trailing add row; the rows before the add
     * row are in the same order as eventTimes.
     */
    private LinearLayout layout_event_hint_time;
    /**
     * Shows the chosen recipients' names; it is made visible only when a picker result leaves
     * eventInfos non-empty.
     */
    private LinearLayout layout_select_friends;
    private CheckBox chkbox_connect_robot;
    private TextView tv_select_friends;
    /**
     * One of the WEEKLY_TYPE_* values; it picks which time dialog the add row opens and is what
     * onTvRight sends as the cycle, through getWeeklyType.
     */
    private int weeklyType = WEEKLY_TYPE_BY_DAY;
    /**
     * Changes only through the checkbox listener; onTvRight sends it as a decimal string, 1 or 2.
     */
    private int notifyType = NOTIFY_TYPE_NOT_NEED_ROBOT_BROADCAST;

    /**
     * Labels for the cycle dialog; procWeeklyCycle turns a chosen position into a WEEKLY_TYPE_*
     * value, so the order set in findView must be kept.
     */
    private List<String> weeklyList = new ArrayList<>();
    /**
     * Current recipients. It is created as an ArrayList and never reassigned, which is what lets
     * onClick and procAddNotifyPersons cast it to ArrayList for Intent bundles.
     */
    private List<EventInfo> eventInfos = new ArrayList<EventInfo>();
    /**
     * Reminder times in row order; index i pairs with child i of layout_event_hint_time, and
     * removeEventTimeItem deletes both at the same index.
     */
    private List<EventTime> eventTimes = new ArrayList<EventTime>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_create_event_notify);
    }

    @Override
    protected void findView() {
        //add data

        weeklyList.add(getResString(R.string.zyt_signal_times));
        // Position 0 is the one-time label added just above; positions 1, 2 and 3 are the daily,
        // weekly and monthly labels that procWeeklyCycle maps to EVERY_DAY, BY_WEEK and BY_MONTH.
        weeklyList.add(getResString(R.string.zyt_every_day_times));
        weeklyList.add(getResString(R.string.zyt_every_week_times));
        weeklyList.add(getResString(R.string.zyt_every_month_times));

        layout_create_event_title = (LinearLayout)this.findViewById(R.id.layout_create_event_title);
        layout_create_event_content = (LinearLayout)this.findViewById(R.id.layout_create_event_content);
        layout_weekly_cycle = (LinearLayout)this.findViewById(R.id.layout_weekly_cycle);
        layout_event_persons = (LinearLayout)this.findViewById(R.id.layout_event_persons);
        chkbox_connect_robot = (CheckBox) this.findViewById(R.id.chkbox_connect_robot);
        tv_select_friends = (TextView) this.findViewById(R.id.tv_select_friends);
        layout_select_friends = (LinearLayout) this.findViewById(R.id.layout_select_friends);
        layout_event_hint_time = (LinearLayout)this.findViewById(R.id.layout_event_hint_time);

        // Runs after layout_event_hint_time is looked up; with no rows yet it inserts the first
        // child, which as the only and last child is styled as the add row.
        addEventTimeList();

    }

    @Override
    protected void init() {

        // Hides the middle title and uses a left title, a back control and a right-side confirm
        // text; a tap on that confirm text arrives in onTvRight.
        setMiddleTitleVisible(View.GONE);

        setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_my_create_event));
        setLeftBack(0);
        setTvRightTitle(getResString(R.string.zyt_confirm)); // 设置顶部标题右边
        setTvRight(View.VISIBLE);

        setLayoutTitle(layout_create_event_title,getResString(R.string.zyt_title));
        setLayoutContent(layout_create_event_title,"");
        setLayoutTitle(layout_create_event_content,getResString(R.string.zyt_content_title));
        setLayoutContent(layout_create_event_content,"");
        setLayoutTitle(layout_weekly_cycle,getResString(R.string.zyt_week_cycle));
        // Shows the one-time label so the row matches weeklyType's starting value,
        // WEEKLY_TYPE_BY_DAY.
        setLayoutContent(layout_weekly_cycle,getResString(R.string.zyt_signal_times));
        setLayoutRightVisible(layout_weekly_cycle,View.INVISIBLE);
        setLayoutTitle(layout_event_persons,getResString(R.string.zyt_vent_notify_persons));
        setLayoutContent(layout_event_persons,"");
        // The persons row keeps its title but hides its content text; chosen names appear in
        // layout_select_friends instead.
        setLayoutContentVisible(layout_event_persons,View.INVISIBLE);

        // Both lists start empty here; the add row created by findView is left in place, so no
        // time rows exist without matching entries.
        if(eventInfos.size() > 0) {
            eventInfos.clear();
        }

        if(eventTimes.size() > 0) {
            eventTimes.clear();
        }

    }

    @Override
    protected void setListener() {
        layout_create_event_title.setOnClickListener(this);
        layout_create_event_content.setOnClickListener(this);
        layout_weekly_cycle.setOnClickListener(this);
        layout_event_persons.setOnClickListener(this);
        // Maps the checked state onto notifyType: checked means robot broadcast (1), unchecked
        // means none (2).
        chkbox_connect_robot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    setNotifyType(NOTIFY_TYPE_NEED_ROBOT_BROADCAST);
                }
                else {
                    setNotifyType(NOTIFY_TYPE_NOT_NEED_ROBOT_BROADCAST);
                }
            }
        });

        // The names row opens the same picker as the persons row, but through procSelectFriends
        // with a hidden search box.
        layout_select_friends.setOnClickListener(this);
    }

    @Override
    public void initHttpCallBack() {
        // callBack is assigned only here; until this runs, onTvRight would hand null to
        // HttpEngine. The listener routes the reply by command ID.
        callBack = new HttpCallback<SendEventWarningResponse>(HttpCallbackCmd.CREATED_EVENT_WARNING_CALLBACK_CMD,SendEventWarningResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnect) {

    }

    @Override
    public void onClick(View v) {
        // Title and content rows open the text editor, the cycle row opens the cycle dialog, and
        // both recipient rows open the person picker with different extras.
        switch (v.getId()) {
            case R.id.layout_create_event_title:
                procEidtTitle();
                break;
            case R.id.layout_create_event_content:
                procEditContent();
                break;
            case R.id.layout_weekly_cycle:
                procWeeklyCycle();
                break;
            case R.id.layout_event_persons:
                procAddNotifyPersons();
                break;
            case R.id.layout_select_friends:
                // The cast holds because eventInfos is always the ArrayList created with the
                // field.
                procSelectFriends((ArrayList<EventInfo>)eventInfos);
                break;
            default:
                break;
        }
    }


    @Override
    public void onTvRight(View view) {

        // Without user info the confirm tap does nothing, not even a toast; the session ID from it
        // is needed for the request.
        UserInfo myUserInfo = getUserInfo();
        if(myUserInfo == null) {
            return;
        }
        // Checks stop at the first failure with a toast: title, content, recipients, then at least
        // one reminder time.
        String event_title = getLayoutContent(layout_create_event_title);
        String event_content = getLayoutContent(layout_create_event_content);
        if(event_title == null || event_title.length() == 0) {
            showToast(getResString(R.string.zyt_event_time_title_should_not_null));
            return;
        }

        if(event_content == null || event_content.length() == 0) {
            showToast(getResString(R.string.zyt_event_time_content_should_not_null));
            return;
        }

        if(eventInfos.size() == 0) {
            showToast(getResString(R.string.zyt_event_object_should_not_null));
            return;
        }

        if(eventTimes.size() == 0) {
            showToast(getResString(R.string.zyt_event_weekly_times_should_not_null));
            return;
        }

        // Every stored time came from one picker, because procWeeklyCycle clears eventTimes
        // whenever the cycle changes, so the first entry shows the cycle of all of them.
        EventTime test = eventTimes.get(0);

        // 0-仅一次 1-每周 2-每月 3-每天
        int weeklyType = 0;
        // The local weeklyType shadows the field and is only for validation; the request still
        // sends the field. A weekday means code 1, a month day code 2, a 4-character HHmm time
        // code 3, else the 12-character yyyyMMddHHmm form stays 0. Example: weektype "3" with
        // "0930" gives 1.
        if(test.getWeektype() != null) {
            weeklyType = 1; //每周提醒
        }
        else if(test.getMonthday() != null) {
            weeklyType = 2; //每月按日期提醒
        }
        else if(test.getRemindtime().length() == 4) {
            weeklyType = 3; //每天提醒
        }

        // Only code 0 can fail here; the other codes return true at once.
        if(!isLargeThanTimes2Hours(weeklyType,eventTimes)) {
            showToast(getResString(R.string.zyt_signal_eventtime_large_than_current_time_2_hours));
            return;
        }

        // The duplicate check and sort only apply with two or more times. The sorted order is
        // sent, while eventTimes keeps the order of the rows shown.
        List<EventTime> sendTimes = eventTimes;
        if(eventTimes.size() > 1) {
            // What counts as the same time depends on the code: with code 3 two rows both at
            // "0800" collide, with code 1 they collide only when weektype also matches.
            boolean hasSameTime = isSameTimes(weeklyType,eventTimes);
            if(hasSameTime) {
                showToast(getResString(R.string.zyt_exist_same_event_time));
                return;
            }
            sendTimes = new ArrayList<EventTime>(eventTimes);
            sortEventTimes(weeklyType, sendTimes);
        }

        // Cycle and notify type go as decimal strings of the fields (1–4 and 1–2), recipients as
        // the full EventInfo list and times in sorted order; the reply comes back through
        // callBack's listener.
        HttpEngine.getInstance().createEventWarning(myUserInfo.getUsessionid(),event_title,event_content,""+getWeeklyType(),
                ""+getNotifyType(),eventInfos,sendTimes,callBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every launch from this screen uses INTENT_RESULT_CMD_REQUEST_CODE, so the result code
        // alone decides which row the returned data updates.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
                // A reply without an Intent leaves title, content and recipients unchanged.
                if(data == null) {
                    return;
                }
                switch (resultCode) {
                    case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_TITLE:
                        // The returned text is kept only in the row's tv_content, which onTvRight
                        // and the editor launches read back through getLayoutContent.
                        setLayoutContent(layout_create_event_title,data.getStringExtra("string_data"));
                        break;
                    case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_CONTENT:
                        setLayoutContent(layout_create_event_content,data.getStringExtra("string_data"));
                        break;
                    case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_FRIENDS:
                        Bundle bundle = data.getExtras();
                        // "string_data" names the sender: the search fragment returns EventInfo
                        // items plus a selection flag, any other sender returns SortModel items.
                        // The bundle key, leading space included, matches the one
                        // procSelectFriends and procAddNotifyPersons write.
                        String data_src = data.getStringExtra("string_data");
                        if(data_src.equals("SearchFriendResultFragment")) {
                            ArrayList<EventInfo> friends = (ArrayList<EventInfo>) bundle.getSerializable(" serializable_data");
                            boolean isSelected = data.getBooleanExtra("boolean_data",false);
                            // This path replaces the whole recipient list.
                            procDispSelectFriend1(friends,isSelected);
                        }
                        else {
                            ArrayList<SortModel> friends = (ArrayList<SortModel>) bundle.getSerializable(" serializable_data");
                            // This path merges into the existing recipient list.
                            procDispSelectFriend(friends);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true at once for any code but 0. For each one-time entry it appends "00" seconds to
     * the yyyyMMddHHmm time, parses it, and fails if the moment is in the future by at most
     * MIN_DISTANCE_CURRENT_TIME; moments already passed do not fail, and the check is skipped
     * while DemoApplication.isDebug() is true. Example: now 10:00, reminder 11:30 gives 5,400,000
     * ms ≤ 7,200,000, so false.
     */
    private boolean isLargeThanTimes2Hours(int weeklyType,List<EventTime> eventTimes) {

        int checkPeriod = 0;
        if(weeklyType != 0) { //只有仅一次的提醒判断时间差间隔
            return true;
        }

        Date nowTime = new Date();
        for(EventTime eventTime : eventTimes) {
            String time_hm = eventTime.getRemindtime() + "00";
            Date signalTime = Common.converToDate(time_hm,"yyyyMMddHHmmss");
            if(nowTime.getTime() < signalTime.getTime()) {
                checkPeriod = 0;
            }
            else {
                checkPeriod = 1;
            }
            if(checkPeriod == 0) {
                long distance = signalTime.getTime() - nowTime.getTime();
                long distance_hours = MIN_DISTANCE_CURRENT_TIME;
                if(!DemoApplication.isDebug() && distance <= distance_hours) { //distance_hours前不允许提醒
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Compares each unordered pair once, l before m, and returns on the first match; five times
     * make 10 pairs. Codes 0 and 3 compare only remindtime, code 1 adds weektype and code 2 adds
     * monthday. A code outside 0–3 never reports a duplicate.
     */
    private boolean isSameTimes(int weeklyType,List<EventTime> eventTimes) {
        for(int l=0; l<eventTimes.size()-1; l++) {
            final EventTime eventTime1 = eventTimes.get(l);
            for(int m=l+1; m < eventTimes.size();m++) {
                final EventTime eventTime2 = eventTimes.get(m);
                switch (weeklyType) {
                    case 0: //只进行一次
                        if(isSameSignal(eventTime1,eventTime2)) {
                            return true;
                        }
                        break;
                    case 1: //每周
                        if(isSameWeek(eventTime1,eventTime2)) {
                            return true;
                        }
                        break;
                    case 2: //每月
                        if(isSameMonthDay(eventTime1,eventTime2)) {
                            return true;
                        }
                        break;
                    case 3: // 每天
                        if(isSameByDay(eventTime1,eventTime2)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * The sort type passed to SortComparatorEventTime is the same 0–3 cycle code: daily sorts with 3 and
     * monthly with 2.
     */
    private void sortEventTimes(int weeklyType, List<EventTime> eventTimes) {
        // Sorts in place whatever list it is given; onTvRight passes the copy, leaving eventTimes
        // aligned with the rows.
        switch (weeklyType) {
            case 0: //只进行一次
                sortTimeBySingal(eventTimes);
                break;
            case 1: //每周
                sortTimeByEveryWeek(eventTimes);
                break;
            case 2: //每月
                sortTimeByEveryMonth(eventTimes);
                break;
            case 3: // 每天
                sorTimeByEveryDay(eventTimes);
                break;
            default:
                break;
        }
    }

    /**
     * 排序日期
     * @param eventTimes
     */
    private void sortTimeBySingal(List<EventTime> eventTimes) {
        SortComparatorEventTime comp = new SortComparatorEventTime();
        comp.setSortType(0);
        Collections.sort(eventTimes,comp);
    }

    private void sortTimeByEveryWeek(List<EventTime> eventTimes) {
        SortComparatorEventTime comp = new SortComparatorEventTime();
        comp.setSortType(1);
        Collections.sort(eventTimes,comp);
    }

    private void sorTimeByEveryDay(List<EventTime> eventTimes) {
        SortComparatorEventTime comp = new SortComparatorEventTime();
        comp.setSortType(3);
        Collections.sort(eventTimes,comp);
    }

    private void sortTimeByEveryMonth(List<EventTime> eventTimes) {
        SortComparatorEventTime comp = new SortComparatorEventTime();
        comp.setSortType(2);
        Collections.sort(eventTimes,comp);
    }

    /**
     * 是否为同一个日期
     * @param eventTime1
     * @param eventTime2
     * @return
     */
    private boolean isSameWeek(EventTime eventTime1,EventTime eventTime2) {
        // Equal only when both weekday and time strings match: "1" at "0930" and "2" at "0930" are
        // distinct.
        if(eventTime1.getWeektype().equals(eventTime2.getWeektype())) {
            if(eventTime1.getRemindtime().equals(eventTime2.getRemindtime())) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    private boolean isSameMonthDay(EventTime eventTime1,EventTime eventTime2) {
        // Equal only when month day and time both match as strings: day "5" at "0800" and day "15"
        // at "0800" differ.
        if(eventTime1.getMonthday().equals(eventTime2.getMonthday())) {
            if(eventTime1.getRemindtime().equals(eventTime2.getRemindtime())) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    private boolean isSameByDay(EventTime eventTime1,EventTime eventTime2) {
        // Daily times are bare HHmm strings, so string equality is the whole comparison.
        if(eventTime1.getRemindtime().equals(eventTime2.getRemindtime())) {
            return true;
        }
        else {
            return false;
        }
    }

    private boolean isSameSignal(EventTime eventTime1,EventTime eventTime2) {
        // For one-time entries the string includes the year, so the same month, day and time in
        // two different years do not match.
        if(eventTime1.getRemindtime().equals(eventTime2.getRemindtime())) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Routes the createEventWarning outcome; onError shows the failure toast and hands false back
     * to HttpCallback.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public void onSuccess(int commandID, Object msg) {
            procSucc(commandID,msg);
        }

        @Override
        public void onFailure(int cmdid) {
            procFailed(cmdid);
        }

        @Override
        public boolean onError(int cmdid, String sErrCode) {
            procError(cmdid,sErrCode);
            return false;
        }
    };

    private void procSucc(int commandID, Object msg) {
        // Only the create command is handled; replies for any other command ID are ignored.
        switch (commandID) {
            case HttpCallbackCmd.CREATED_EVENT_WARNING_CALLBACK_CMD:
                procCreateEventSucc((SendEventWarningResponse)msg);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a success toast, empties both lists and closes the screen; the server's response body
     * is not read.
     */
    private void procCreateEventSucc(SendEventWarningResponse msg) {
        showToast(getResString(R.string.zyt_create_event_notify_ok));
        if(eventTimes.size() > 0) {
            eventTimes.clear();
        }

        if(eventInfos.size() > 0) {
            eventInfos.clear();
        }
        finish();
    }

    private void procFailed(int commandID) {
        // Failure and error show the same toast and keep every input, so the user can tap confirm
        // again.
        showToast(getResString(R.string.zyt_create_event_notify_failed));
    }

    private void procError(int commandID,String errcode) {
        showToast(getResString(R.string.zyt_create_event_notify_failed));
    }

    /**
     * Set in initHttpCallBack; null until then.
     */
    private HttpCallback<SendEventWarningResponse> callBack = null;


    /**
     * 查看已经选择的好友
     * @param eventInfos
     */
    private void procSelectFriends(ArrayList<EventInfo> eventInfos) {

        // Opens the picker on the current recipients, tagged "layout_select_friends", filtered
        // with "all" and "2", and with the search box hidden; the reply is read in
        // onActivityResult.
        Intent it=new Intent();
        Bundle bundle= new Bundle();

        //将数据放入bundle
        bundle.putSerializable(" serializable_data",eventInfos);

        //将bundle帮入intent
        it.putExtras(bundle);
        //intent 数据
        it.putExtra("string_data","layout_select_friends");
        it.putExtra("filter_string_data","all");
        it.putExtra("filter_string_data_ex","2");
        it.putExtra("string_function_data","InvisibleSearchLabel"); //隐藏搜索框
        it.setClass(this, SelectPersionsActivity.class);
        startActivityForResult(it, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }


    /**
     * Clears eventInfos first, so the incoming list fully replaces the old one; isExistItem then
     * only sees entries added earlier in this same loop, which drops repeats of a usessionid. Only
     * items flagged selected are kept. Null or empty input hides the names row and leaves no
     * recipients.
     */
    private void procDispSelectFriend1(ArrayList<EventInfo> friends,boolean isSelected) {
        if(eventInfos.size() > 0) {
            eventInfos.clear();
        }
        if(friends == null || friends.size() <= 0) {
            if(layout_select_friends.getVisibility() == View.VISIBLE) {
                layout_select_friends.setVisibility(View.GONE);
            }
            return;
        }
        if(isSelected) {
            for(EventInfo eventInfo : friends) { //只显示添加的联系人，去除前面已经添加的
                if(!isExistItem(eventInfo.getUsessionid())) { //去除已经选择的
                    if(eventInfo.isSelected()) {
                        eventInfos.add(eventInfo);
                    }
                }
            }
        }
        else {
            for(EventInfo eventInfo : friends) { //只显示添加的联系人，去除前面已经添加的
                if(!isExistItem(eventInfo.getUsessionid())) { //去除已经选择的
                    if (eventInfo.isSelected()) {
                        eventInfos.add(eventInfo);
                    }
                }
            }
        }

        if(eventInfos.size() > 0) {
            String dispString = "";
            for(EventInfo eventInfo : eventInfos) {
                dispString += eventInfo.getName() + " 、 ";
            }
            // Names are joined with " 、 " and the last two characters cut: A and B give "A 、 B 、
            // ", trimmed to "A 、 B ".
            dispString = dispString.substring(0,dispString.length()-2);
            tv_select_friends.setText(dispString);
            layout_select_friends.setVisibility(View.VISIBLE);
        }
        else {
            tv_select_friends.setText("");
            layout_select_friends.setVisibility(View.GONE);
        }

    }

    /**
     * Linear search of current recipients by usessionid; false when the list is empty.
     */
    private boolean isExistItem(String ssesionid) {
        if(eventInfos == null || eventInfos.size() <= 0) {
            return false;
        }
        for(EventInfo eventInfo : eventInfos) {
            if(eventInfo.getUsessionid().equals(ssesionid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike procDispSelectFriend1, keeps earlier recipients and appends only SortModels whose
     * session ID is new, turning each into an EventInfo marked selected with the user's logo URL.
     * Null or empty input returns without touching the names row.
     */
    private void procDispSelectFriend(ArrayList<SortModel> friends) {
        if(friends == null || friends.size() <= 0) {
            return;
        }

        for(SortModel sortModel : friends) {
            if(!isExistItem(sortModel.getSessionID())) {
                EventInfo eventInfo = new EventInfo();
                eventInfo.setName(sortModel.getName());
                eventInfo.setUsessionid(sortModel.getSessionID());
                eventInfo.setUserlogourl(sortModel.getUserInfo().getUserlogourl());
                eventInfo.setSelected(true);
                eventInfos.add(eventInfo);
            }
        }
        String dispString = "";
        if(eventInfos.size() > 0) {
            for(EventInfo eventInfo : eventInfos) {
                dispString += eventInfo.getName() + " 、 ";
            }
        }
        // Same trimming as in procDispSelectFriend1: the trailing separator loses its last two
        // characters.
        dispString = dispString.substring(0,dispString.length()-2);
        tv_select_friends.setText(dispString);
        layout_select_friends.setVisibility(View.VISIBLE);
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    /**
     * Returns the 1–4 WEEKLY_TYPE_* value, not the 0–3 code onTvRight computes.
     */
    public int getWeeklyType() {
        return weeklyType;
    }

    public void setWeeklyType(int weeklyType) {
        this.weeklyType = weeklyType;
    }

    /**
     * Writes the date text of child 0, the row addEventTimeList has just inserted; each cycle
     * formats the picker columns with its own Common formatter, and one-time gets blank here
     * because it uses the six-argument overload.
     */
    private void dispAddEventTime(int weeklyType,int col_1,int col_2,int col_3) {
        View view = layout_event_hint_time.getChildAt(0);
        switch (weeklyType) {
            case WEEKLY_TYPE_BY_DAY:
                setLayoutTimeHintDateTime(view,"");
                break;
            case WEEKLY_TYPE_BY_WEEK: //每周提醒
                setLayoutTimeHintDateTime(view, Common.formatDispHintTime1(col_1,col_2,col_3));
                break;
            case WEEKLY_TYPE_BY_MONTH: //每月提醒(按日期)
                setLayoutTimeHintDateTime(view,Common.formatDispHintTime(col_1,col_2,col_3));
                break;
            case WEEKLY_TYPE_EVERY_DAY: // 每天提醒
                setLayoutTimeHintDateTime(view,Common.formatDispHintTime2(col_1,col_2,col_3));
                break;
            default:
                setLayoutTimeHintDateTime(view,"");
                break;
        }
    }

    /**
     * The one-time overload; add_year is 1 when the picked moment had already passed this year, so
     * the shown text matches the stored year.
     */
    private void dispAddEventTime(int weeklyType,int add_year,int col_1,int col_2,int col_3,int col_4) {
        View view = layout_event_hint_time.getChildAt(0);
        switch (weeklyType) {
            case WEEKLY_TYPE_BY_DAY:
                setLayoutTimeHintDateTime(view,Common.formatDispHintTime3(add_year,col_1,col_2,col_3,col_4));
                break;
            default:
                setLayoutTimeHintDateTime(view,"");
                break;
        }
    }

    private void popupEventSignalDlg(View viewParent) {

        // Only the four-column confirm acts here, receiving month index, day index, hour and
        // minute; the other callbacks do nothing.
        PopupDlgUtils.getInstance().showEventSignalDlg(getApplicationContext(), viewParent,
                new PopupDlgUtils.OnBtnListener() {
                    @Override
                    public void onConfirm(View view, int col_1, int col_2, int col_3) {

                    }

                    @Override
                    public void onConfirm(View view,int col_1, int col_2, int col_3,int col_4) {
                        EventTime eventTime = new EventTime();
                        // col_1 and col_2 are zero-based month and day indices, hence the +1; hour
                        // and minute are used as given. Date.getYear counts from 1900, so 1900 is
                        // added back.
                        Date systime = new Date();
                        // yyyyMMddHHmm
                        String remindTime = ((systime.getYear() + 1900) + Common.outputDigit(col_1 + 1) + Common.outputDigit(col_2 + 1)
                                + Common.outputDigit(col_3) + Common.outputDigit(col_4));
                        Logger.v(TAG,"remindTime = " + remindTime);
                        // Stays 0 unless the picked moment is not after the current time.
                        int add_year = 0;
                        String time_hm = remindTime + "00";
                        Date signalTime = Common.converToDate(time_hm,"yyyyMMddHHmmss");
                        int checkPeriod = 0;
                        if(systime.getTime() < signalTime.getTime()) {
                            checkPeriod = 0;
                        }
                        else {
                            checkPeriod = 1;
                        }
                        // A future moment within two hours is refused with a toast and no row is
                        // added unless in debug mode; a moment at or before now is moved to next
                        // year, so picking a month already past this year stores next year's date.
                        if(checkPeriod == 0) {
                            long distance = signalTime.getTime() - systime.getTime();
                            long distance_hours = 2*60*60*1000;
                            if(DemoApplication.isDebug()) {
                                distance_hours = 1; //1ms
                            }
                            if(!DemoApplication.isDebug() && distance <= distance_hours) { //2小时前不允许提醒
                                showToast(getResString(R.string.zyt_signal_eventtime_large_than_current_time_2_hours));
                                return;
                            }
                        }
                        else {
                            add_year = 1;
                            remindTime = ((systime.getYear() + add_year + 1900) + Common.outputDigit(col_1 + 1) + Common.outputDigit(col_2 + 1)
                                    + Common.outputDigit(col_3) + Common.outputDigit(col_4));
                        }

                        // The row is inserted first and the EventTime only if that succeeds, so
                        // both land at index 0 together; at the limit neither changes.
                        if(addEventTimeList()) {
                            eventTime.setRemindtime(remindTime);
                            eventTimes.add(0,eventTime);
                            dispAddEventTime(WEEKLY_TYPE_BY_DAY,add_year,col_1, col_2, col_3,col_4);
                        }
                    }

                    @Override
                    public void onConfirm(View view,int postion) {

                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
    }

    private void popupEventByDayDlg(View viewParent) {
        // Three columns: col_1 is the half of the day (1 is afternoon), col_2 the hour and col_3
        // the minute. The stored HHmm string has no date, which onTvRight reads as daily from its
        // length of 4.
        PopupDlgUtils.getInstance().showEventByDayDlg(getApplicationContext(), viewParent, new PopupDlgUtils.OnBtnListener() {

            @Override
            public void onConfirm(View view,int col_1, int col_2, int col_3,int col_4) {

            }

            @Override
            public void onConfirm(View view,int col_1, int col_2, int col_3) {
                if(addEventTimeList()) {
                    EventTime eventTime = new EventTime();
                    Date systime = new Date();
                    // 1-下午
                    String remindTime = "";
                    // Afternoon adds 12 to the hour: col_1 = 1 with col_2 = 3 gives hour 15.
                    if(col_1 == 1) {
                        remindTime = Common.outputDigit(col_2 + 12) + Common.outputDigit(col_3);
                    }
                    else {
                        remindTime = Common.outputDigit(col_2) + Common.outputDigit(col_3);
                    }
                    Logger.v(TAG,"remindTime = " + remindTime);
                    eventTime.setRemindtime(remindTime);
                    eventTimes.add(0,eventTime);

                    dispAddEventTime(WEEKLY_TYPE_EVERY_DAY,col_1, col_2, col_3);
                }
            }

            @Override
            public void onConfirm(View view, int postion) {

            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    private void popupEventByMonthDlg(View viewParent) {
        // col_1 is a zero-based day index, so index 0 stores month day "1"; hour and minute are
        // stored as given in HHmm.
        PopupDlgUtils.getInstance().showEventByMonthDlg(getApplicationContext(), viewParent, new PopupDlgUtils.OnBtnListener() {

            @Override
            public void onConfirm(View view,int col_1, int col_2, int col_3,int col_4) {

            }

            @Override
            public void onConfirm(View view,int col_1, int col_2, int col_3) {
                if(addEventTimeList()) {
                    EventTime eventTime = new EventTime();
                    eventTime.setMonthday(String.valueOf(col_1 + 1));
                    String remindTime = Common.outputDigit(col_2) + Common.outputDigit(col_3);
                    eventTime.setRemindtime(remindTime);
                    Logger.v(TAG,"remindTime = " + remindTime + " monthDay = "+eventTime.getMonthday());
                    eventTimes.add(0,eventTime);
                    dispAddEventTime(WEEKLY_TYPE_BY_MONTH, col_1, col_2, col_3);
                }
            }

            @Override
            public void onConfirm(View view, int postion) {

            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    private void popupEventByWeekDlg(View viewParent) {
        // The weekday is stored as col_1 + 1, so index 0 gives "1"; the time is HHmm from hour and
        // minute.
        PopupDlgUtils.getInstance().showEventByWeekDlg(getApplicationContext(), viewParent, new PopupDlgUtils.OnBtnListener() {
            @Override
            public void onConfirm(View view,int col_1, int col_2, int col_3,int col_4) {

            }

            @Override
            public void onConfirm(View view,int col_1, int col_2, int col_3) {
                if(addEventTimeList()) {
                    EventTime eventTime = new EventTime();
                    final String[] ss = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
                    eventTime.setWeektype(""+(col_1+1));
                    String remindTime = Common.outputDigit(col_2) + Common.outputDigit(col_3);
                    eventTime.setRemindtime(remindTime);
                    Logger.v(TAG,"remindTime = " + remindTime + " weekday = "+eventTime.getWeektype());
                    eventTimes.add(0,eventTime);
                    dispAddEventTime(WEEKLY_TYPE_BY_WEEK, col_1, col_2, col_3);
                }
            }

            @Override
            public void onConfirm(View view, int postion) {

            }

            @Override
            public void onCancel(View view) {

            }
        });
    }

    /**
     * Each row keeps the index and row count it was bound with, so every add or remove rebinds all
     * rows. Tapping the last row opens the picker for the current cycle; tapping any other row
     * deletes that row and its time.
     */
    private void setEventTimeListenr(View view,final int postion,final int count) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postion == count - 1) {
                    switch (getWeeklyType()) {
                        case WEEKLY_TYPE_BY_DAY: //仅一次
                            popupEventSignalDlg(layout_event_hint_time);
                            break;
                        case WEEKLY_TYPE_BY_WEEK: //每周提醒
                            popupEventByWeekDlg(layout_event_hint_time);
                            break;
                        case WEEKLY_TYPE_BY_MONTH: //每月提醒(按日期)
                            popupEventByMonthDlg(layout_event_hint_time);
                            break;
                        case WEEKLY_TYPE_EVERY_DAY: // 每天提醒
                            popupEventByDayDlg(layout_event_hint_time);
                            break;
                        default:
                            break;
                    }
                } else {
                    removeEventTimeItem(postion);
                }
            }
        });
    }

    private void removeAllEventTimeItem() {
        int child_count = layout_event_hint_time.getChildCount();
        // Removes from the front until one child is left, the add row, which was always last;
        // eventTimes is untouched here and callers clear it themselves.
        while (child_count > 1) {
            layout_event_hint_time.removeViewAt(0);
            child_count = layout_event_hint_time.getChildCount();
        }

        child_count = layout_event_hint_time.getChildCount();
        // With a single child the loop styles it as the add row and binds it with position 0 of
        // count 1.
        for (int l = 0; l < child_count; l++) {
            final View view = layout_event_hint_time.getChildAt(l);
            if (l == child_count - 1) {
                setLayoutTimeHintDateTimeVisible(view, View.GONE);
                setLayoutTimeHintImage(view, R.mipmap.zyt_event_time_add);
                setLayoutTimeHintViewLineVisible(view, View.GONE);
            } else {
                setLayoutTimeHintDateTimeVisible(view, View.VISIBLE);
                setLayoutTimeHintImage(view, R.mipmap.zyt_event_time_del);
            }
            setEventTimeListenr(view, l, child_count);
        }
    }


    private void removeEventTimeItem(int postion) {
        // Removes the tapped row and the time at the same index; the add row is never passed in,
        // since its listener opens a picker instead. The remaining rows are then restyled and
        // rebound with their new positions.
        if(layout_event_hint_time.getChildCount() > 1) {
            layout_event_hint_time.removeViewAt(postion);
        }
        if(postion < eventTimes.size()) {
            eventTimes.remove(postion);
        }
        final int child_count = layout_event_hint_time.getChildCount();
        for(int l=0; l < child_count; l++) {
            final View view = layout_event_hint_time.getChildAt(l);
            if (l == child_count - 1) {
                setLayoutTimeHintDateTimeVisible(view, View.GONE);
                setLayoutTimeHintImage(view, R.mipmap.zyt_event_time_add);
                setLayoutTimeHintViewLineVisible(view,View.GONE);
            } else {
                setLayoutTimeHintDateTimeVisible(view, View.VISIBLE);
                setLayoutTimeHintImage(view, R.mipmap.zyt_event_time_del);
            }
            setEventTimeListenr(view,l,child_count);
        }

    }

    /**
     * Refuses once more than MAX_TIME_ITEMS children exist. Otherwise inserts a row at the front,
     * then restyles all: the last child shows the add icon with date and divider hidden, the
     * others show their date and a delete icon. Example: from one child, adding gives row 0 as the
     * new time and row 1 as the add row.
     */
    private boolean addEventTimeList() {
        boolean ret = false;
        if(layout_event_hint_time.getChildCount() > MAX_TIME_ITEMS) {
            showToast(getResString(R.string.zyt_event_notify_time_item_samll_than_3));
            return ret;
        }
        LayoutInflater inflater = (LayoutInflater) (getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = inflater.inflate(R.layout.zyt_view_event_notify_time_common,null);
        layout_event_hint_time.addView(view,0);
        final int child_count = layout_event_hint_time.getChildCount();
        for(int l=0; l < child_count; l++) {
            View view2 = layout_event_hint_time.getChildAt(l);
            if(l == child_count-1) {
                setLayoutTimeHintDateTimeVisible(view2,View.GONE);
                setLayoutTimeHintImage(view2,R.mipmap.zyt_event_time_add);
                setLayoutTimeHintViewLineVisible(view2,View.GONE);
            }
            else {
                setLayoutTimeHintDateTimeVisible(view2,View.VISIBLE);
                setLayoutTimeHintImage(view2,R.mipmap.zyt_event_time_del);
            }
            setEventTimeListenr(view2,l,child_count);
        }
        ret = true;
        return ret;
    }

    /**
     * 处理在输入框修改标题
     */
    private void procEidtTitle() {
        // Opens the editor prefilled with the current title, tagged "event_notify_title" and with
        // "int_data" 72; the reply arrives under the title result code.
        Intent it=new Intent();
        it.putExtra("string_data","event_notify_title");
        String lastTitle = getLayoutContent(layout_create_event_title);
        if(lastTitle == null) {
            lastTitle = "";
        }
        it.putExtra("edittext_string_data",lastTitle);
        it.putExtra("int_data",72);
        it.setClass(this, EditTextContentActivity.class);
        startActivityForResult(it, Constants.INTENT_RESULT_CMD_REQUEST_CODE);

    }


    /**
     * 处理在输入框修改内容
     */
    private void procEditContent() {

        // Like procEidtTitle but tagged "event_notify_content" with "int_data" 1000; the reply
        // arrives under the content result code.
        Intent it=new Intent();
        it.putExtra("string_data","event_notify_content");
        String lastContent = getLayoutContent(layout_create_event_content);
        if(lastContent == null) {
            lastContent = "";
        }
        it.putExtra("int_data",1000);
        it.putExtra("edittext_string_data",lastContent);
        it.setClass(this, EditTextContentActivity.class);
        startActivityForResult(it, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    private void procWeeklyCycle() {
        // Times and rows are cleared before the dialog shows, so even a cancelled dialog leaves no
        // times; this keeps every stored time in one cycle.
        if(eventTimes.size() > 0) {
            eventTimes.clear();
        }

        removeAllEventTimeItem();
        PopupDlgUtils.getInstance().showWeeklyDlg(this, layout_weekly_cycle.findViewById(R.id.tv_content), weeklyList,
                new PopupDlgUtils.OnBtnListener() {
                    @Override
                    public void onConfirm(View view,int col_1, int col_2, int col_3,int col_4) {

                    }

                    @Override
                    public void onConfirm(View view,int col_1, int col_2, int col_3) {

                    }

                    @Override
                    public void onConfirm(View view, int postion) {
                        setLayoutContent(layout_weekly_cycle, weeklyList.get(postion));

                        // List positions map to constants out of order: 0→BY_DAY (1), 1→EVERY_DAY
                        // (4), 2→BY_WEEK (2), 3→BY_MONTH (3).
                        if (postion == 0) {
                            setWeeklyType(WEEKLY_TYPE_BY_DAY);
                        } else if (postion == 1) {
                            setWeeklyType(WEEKLY_TYPE_EVERY_DAY);
                        } else if (postion == 2) {
                            setWeeklyType(WEEKLY_TYPE_BY_WEEK);
                        } else if (postion == 3) {
                            setWeeklyType(WEEKLY_TYPE_BY_MONTH);
                        }
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
    }

    private void procAddNotifyPersons() {
        // Opens the picker tagged "event_notify_persons" with the current recipients, selection
        // allowed and the search box left visible; the reply is read in onActivityResult.
        Intent it=new Intent();
        it.putExtra("string_data","event_notify_persons");
        it.putExtra("filter_string_data","all");
        it.putExtra("filter_string_data_ex","2");
        it.putExtra("PROHIBIT_SELECT_ITEM_OPERATE",false);
        Bundle bundle= new Bundle();
        bundle.putSerializable(" serializable_data", (ArrayList<EventInfo>)eventInfos);
        it.putExtras(bundle);
        it.setClass(this, SelectPersionsActivity.class);
        startActivityForResult(it, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    /**
     * These row helpers find a child by ID inside the given row, so each row layout they are used
     * on must contain that ID.
     */
    private void setLayoutTimeHintImage(View view,int resid) {
        ImageView img_event_add = ((ImageView)view.findViewById(R.id.img_event_add));
        img_event_add.setImageResource(resid);
    }

    private void setLayoutTimeHintDateTime(View view,String datetime) {
        TextView tv_datetime = ((TextView)view.findViewById(R.id.tv_datetime));
        tv_datetime.setText(datetime);
    }

    private void setLayoutTimeHintDateTimeVisible(View view,int visible) {
        TextView tv_datetime = ((TextView)view.findViewById(R.id.tv_datetime));
        tv_datetime.setVisibility(visible);
    }

    private void setLayoutTimeHintViewLineVisible(View view,int visible) {
        View view_line = view.findViewById(R.id.view_line);
        view_line.setVisibility(visible);
    }

    private void setLayoutTitle(View view,String title) {
        TextView tv_title = ((TextView)view.findViewById(R.id.tv_title));
        tv_title.setText(title);
    }

    private void setLayoutContent(View view,String content) {
        TextView tv_content = ((TextView)view.findViewById(R.id.tv_content));
        tv_content.setText(content);
    }

    /**
     * Returns the row's tv_content text as a String; an unset row yields an empty string, which
     * onTvRight treats as missing.
     */
    private String getLayoutContent(View view) {
        TextView tv_content = ((TextView)view.findViewById(R.id.tv_content));
        return tv_content.getText().toString();
    }

    private void setLayoutContentVisible(View view,int isvisible) {
        TextView tv_content = ((TextView)view.findViewById(R.id.tv_content));
        tv_content.setVisibility(isvisible);
    }

    private void setLayoutRightVisible(View view,int isvisible) {
        ImageView img_open = ((ImageView)view.findViewById(R.id.img_open));
        img_open.setVisibility(isvisible);
    }


}
