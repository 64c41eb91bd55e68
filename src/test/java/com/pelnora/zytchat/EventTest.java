/*
 * Robolectric tests of event reminders: the list, creating a reminder, answering one and the
 * per-answer result pages. Tests seed reminders straight on the fake `server` with `remind()`,
 * then log in and reach the list from the eden tab. Screens started for a result are finished by
 * hand, and `returnResult()` passes their result back to the caller the way the framework would.
 * Wheel pickers are driven with synthetic touch drags by `drag()` and `pick()`. Pager pages are
 * found by the tags that `FragmentPagerAdapter` gives its fragments.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.EventNoticeMsg;
import com.pelnora.zytchat.ui.CreateEventNotifyActivity;
import com.pelnora.zytchat.ui.EditTextContentActivity;
import com.pelnora.zytchat.ui.EventNotifyActivity;
import com.pelnora.zytchat.ui.EventNotifyDetailActivity;
import com.pelnora.zytchat.ui.FeedbackResultActivity;
import com.pelnora.zytchat.ui.SelectFriendActivity;
import com.pelnora.zytchat.ui.SelectPersionsActivity;
import com.pelnora.zytchat.widget.MyRelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Event reminders, from the eden tab's event row. */
public class EventTest extends AppTestBase {

    /** Logs in and opens the reminders from the eden tab's event row. */
    private static EventNotifyActivity openList(String phone) {
        // Every test user shares the password 123456; the opened list comes from the main-screen
        // overload.
        return openList(loginToMain(phone, "123456"));
    }

    private static EventNotifyActivity openList(Activity main) {
        main.findViewById(R.id.tv_tab_eden).performClick();
        waitFor(() -> true);
        ((MyRelativeLayout) main.findViewById(R.id.layout_event_notify)).getView().performClick();
        return startNext(main, EventNotifyActivity.class);
    }

    /** A weekly reminder made on the server by user `by` for the receivers, at the given times. */
    private static String remind(String by, String title, List<Calendar> times, String... receivers) {
        // The base body fixes the content and sets cycle type 2 and notice type 2. The create test
        // shows that choosing 每周 also stores cycle type 2.
        JSONObject b = JSON.parseObject("{eventcontent:'按时完成',cycletype:'2',noticetype:'2'}");
        b.put("usessionid", by);
        b.put("eventtitle", title);
        JSONArray people = new JSONArray(), when = new JSONArray();
        for (String r : receivers) {
            // Each receiver id becomes a selected person entry.
            people.add(JSON.parseObject("{selected:true,usessionid:'" + r + "'}"));
        }
        for (Calendar c : times) {
            // Converts `Calendar`'s Sunday=1..Saturday=7 to Monday=1..Sunday=7. For example,
            // Monday 2 gives (2+5)%7+1 = 1, Wednesday 4 gives 3 and Sunday 1 gives 7. The reminder
            // time is written as HHmm, so 08:30 becomes "0830".
            when.add(JSON.parseObject("{weektype:'" + ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1) + "',remindtime:'"
                    + new SimpleDateFormat("HHmm").format(c.getTime()) + "'}"));
        }
        b.put("eventlist", people);
        b.put("eventtimelist", when);
        assertEquals("0000", server.call("sendeventwarningreq", b).getString("result_code"));
        // Returns the id of the first stored event; the tests that use the id have made only one.
        return server.getState().list("events").get(0).getString("eventid");
    }

    private static List<Calendar> nowAnd(int minutesBefore) {
        // Two reminder times: the given number of minutes ago, and now. The detail screen shows
        // one slot for each.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -minutesBefore);
        return Arrays.asList(earlier, Calendar.getInstance());
    }

    private static BaseAdapter adapter(View list) {
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        return (BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** The text of view id in every row of a pull-to-refresh list. */
    private static List<String> texts(View list, int id) {
        BaseAdapter a = adapter(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // A null parent is enough here because each row is only read, never attached.
            out.add(((TextView) a.getView(i, null, null).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags a wheel up by n items, as a finger would. */
    private static void drag(View wheel, int n) {
        // An unspecified measure gives the wheel's own height, which is taken as seven items. With
        // a height of 700 and n = 2, the finger goes down at y = 210 and moves up to y = 10, a
        // drag of two 100-pixel items, spread over 1.5 s.
        wheel.measure(0, 0);
        float item = wheel.getMeasuredHeight() / 7f, y = 10 + n * item;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 50, 10, 0));
    }

    /** The wheel dialog shown last: drags its wheels by the given items and confirms. */
    private static void pick(int[] wheels, int... items) {
        // The wheels live in the latest popup window. `items[i]` is the number of items to drag
        // the wheel `wheels[i]`.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < wheels.length; i++) {
            drag(popup.findViewById(wheels[i]), items[i]);
        }
        popup.findViewById(R.id.btn_confirm).performClick();
    }

    /** Finishes the child screen started for a result and hands its result to the caller. */
    private static void returnResult(Activity caller, Activity child) {
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        // Takes the pending start-for-result request and feeds the child's result code and intent
        // back to the caller, which triggers the caller's result handling.
        shadowOf(caller).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        waitFor(() -> true);
    }

    @Test
    public void listMarksReadAndLeaderTogglesMineAll() {
        // Two reminders: one by u1000 for u1001, and one by u1001 for u1002. Both show in the
        // leader's list.
        remind("u1000", "园长的提醒", nowAnd(60), "u1001");
        remind("u1001", "老师的提醒", nowAnd(60), "u1002");
        Activity main = loginToMain("13800000000", "123456");
        EventNoticeMsg msg = new EventNoticeMsg();
        msg.setEventid("e1");
        msg.setStatus("0");
        // A local notice stored with status 0 is checked after the list opens to have become
        // status 1, so opening the list marks notices read.
        DataHelper.getInstance(main).saveEventNoticeMsg(msg, "e1");
        EventNotifyActivity list = openList(main);
        View lv = list.findViewById(R.id.listView);
        waitForAnswers();
        assertEquals(Arrays.asList("老师的提醒", "园长的提醒"), texts(lv, R.id.tv_event_title));
        assertEquals("1", DataHelper.getInstance(list).getEventNoticeMsgList().get(0).getStatus());

        // The toggle narrows the list to the user's own reminders and changes the label to 我的提醒. A
        // second click restores both rows.
        list.findViewById(R.id.img_right1).performClick();
        waitFor(() -> adapter(lv).getCount() == 1);
        assertEquals(Arrays.asList("园长的提醒"), texts(lv, R.id.tv_event_title));
        assertEquals("我的提醒", text(list, R.id.tv_left));
        list.findViewById(R.id.img_right1).performClick();
        waitFor(() -> adapter(lv).getCount() == 2);

        ((PullToRefreshListView) lv).getRefreshableView().performItemClick(null, 1, 0);
        EventNotifyDetailActivity detail = startNext(list, EventNotifyDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_event_title).equals("老师的提醒"));
        assertEquals("李老师", text(detail, R.id.tv_user_name));
    }

    /** Edits the title or content row through EditTextContentActivity. */
    private static void type(Activity create, int row, String text) {
        // The row opens the text editor, and confirming with `tv_right` sets its result, which
        // `returnResult` hands back.
        create.findViewById(row).performClick();
        EditTextContentActivity edit = startNext(create, EditTextContentActivity.class);
        ((EditText) edit.findViewById(R.id.et_input_content)).setText(text);
        edit.findViewById(R.id.tv_right).performClick();
        returnResult(create, edit);
    }

    /** Ticks the label named name on a page of SelectFriendActivity (0 roles, 1 classes, 2 labels). */
    private static void tick(SelectFriendActivity labels, int page, String name) {
        waitFor(() -> {
            // The pager has made page `page` once a fragment with this tag exists, its view exists
            // and its grid has items.
            Fragment f = labels.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
            return f != null && f.getView() != null && ((GridView) f.getView().findViewById(R.id.gridview_select_item)).getCount() > 0;
        });
        GridView grid = labels.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page)
                .getView().findViewById(R.id.gridview_select_item);
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (text(cell, R.id.tv_content).equals(name)) {
                // Every cell whose label equals the name is ticked, not only the first.
                cell.findViewById(R.id.chkbox_select).performClick();
            }
        }
    }

    @Test
    public void createWeeklyReminderForTwoByLabels() {
        EventNotifyActivity list = openList("13800000000");
        list.findViewById(R.id.img_right).performClick();
        CreateEventNotifyActivity create = startNext(list, CreateEventNotifyActivity.class);
        create.findViewById(R.id.tv_right).performClick();
        // Submitting with no title shows the title toast and creates nothing.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        type(create, R.id.layout_create_event_title, "周三值班");
        type(create, R.id.layout_create_event_content, "检查教室门窗");
        create.findViewById(R.id.layout_weekly_cycle).performClick();
        pick(new int[]{R.id.loopView_weekly_select}, 2);
        assertEquals("每周", text(create.findViewById(R.id.layout_weekly_cycle), R.id.tv_content));
        LinearLayout times = create.findViewById(R.id.layout_event_hint_time);
        times.getChildAt(0).performClick();
        // Picks day, hour and minute, which are saved as week day 3 and time 0830 as checked at
        // the end.
        pick(new int[]{R.id.loopView_days_select, R.id.loopView_hours_select, R.id.loopView_minutes_select}, 2, 8, 30);
        assertEquals(2, times.getChildCount());

        // 人员按标签筛选：小一班的家长
        create.findViewById(R.id.layout_event_persons).performClick();
        SelectPersionsActivity persons = startNext(create, SelectPersionsActivity.class);
        persons.findViewById(R.id.layout_label_search).performClick();
        SelectFriendActivity labels = startNext(persons, SelectFriendActivity.class);
        // Roles page: parents; the class button then switches to page 1 for 小一班. Confirming
        // returns the filter to the person picker, which lists the two matching people.
        tick(labels, 0, "家长");
        labels.findViewById(R.id.btn_class).performClick();
        tick(labels, 1, "小一班");
        labels.findViewById(R.id.tv_right).performClick();
        returnResult(persons, labels);
        waitFor(() -> persons.findViewById(R.id.lv_search_rusult) != null && adapter(persons.findViewById(R.id.lv_search_rusult)).getCount() == 2);
        View found = persons.findViewById(R.id.lv_search_rusult);
        assertEquals(Arrays.asList("张妈妈", "刘爸爸"), texts(found, R.id.tv_name));
        for (int i = 0; i < 2; i++) {
            // Ticks both people found before confirming the picker.
            adapter(found).getView(i, null, null).findViewById(R.id.chkbox_select).performClick();
        }
        persons.findViewById(R.id.tv_right).performClick();
        returnResult(create, persons);

        create.findViewById(R.id.tv_right).performClick();
        waitFor(create::isFinishing);
        JSONObject e = server.getState().list("events").get(0);
        assertEquals(Arrays.asList("u2001", "u2002"), e.getJSONArray("receivers"));
        JSONObject time = e.getJSONArray("eventtimelist").getJSONObject(0);
        // Cycle type, the first time's week day and its reminder time, joined by spaces.
        assertEquals("2 3 0830", e.getString("cycletype") + " " + time.getString("weektype") + " " + time.getString("remindtime"));
        for (String who : new String[]{"u2001", "u2002"}) {
            // Each receiver asks the server for its type-2 reminders and gets the new one as the
            // first entry.
            JSONObject ans = server.call("geteventwarningreq", JSON.parseObject("{usessionid:'" + who + "',type:'2',page_no:1,page_size:10}"));
            assertEquals("周三值班", ans.getJSONArray("body").getJSONObject(0).getString("eventtitle"));
        }
    }

    /** Opens the first reminder of the list. */
    private static EventNotifyDetailActivity openFirst(EventNotifyActivity list) {
        View lv = list.findViewById(R.id.listView);
        waitFor(() -> adapter(lv).getCount() == 1);
        ((PullToRefreshListView) lv).getRefreshableView().performItemClick(null, 1, 0);
        return startNext(list, EventNotifyDetailActivity.class);
    }

    /** The answer shown on reminder time i of the detail, once it shows one. */
    private static String shownAnswer(LinearLayout slots, int i) {
        waitFor(() -> slots.getChildCount() > i && slots.getChildAt(i).findViewById(R.id.tv_event_status).getVisibility() == View.VISIBLE);
        return text(slots.getChildAt(i), R.id.tv_event_status);
    }

    @Test
    public void answerNormalAndExceptionThenLeaderCancels() {
        // Reminder times 1 minute ago and now give two answer slots for u1001 and u1003.
        remind("u1000", "午睡巡查", nowAnd(1), "u1001", "u1003");
        EventNotifyDetailActivity detail = openFirst(openList("13800000001"));
        LinearLayout slots = detail.findViewById(R.id.layout_feedback_status);
        waitFor(() -> slots.getChildCount() == 2);
        slots.getChildAt(0).findViewById(R.id.btn_normal).performClick();
        assertEquals("正常", shownAnswer(slots, 0));

        slots.getChildAt(1).findViewById(R.id.btn_exception).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText reason = dialog.findViewById(R.id.et_exception_reason);
        // 257 copies of 病, one over the 256-character limit. Confirming then only shows the toast
        // and keeps the dialog open.
        reason.setText(new String(new char[257]).replace('\0', '病'));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("输入内容不能超过256个字", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        reason.setText("孩子发烧，送医");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("异常", shownAnswer(slots, 1));
        List<String> answers = new ArrayList<>();
        for (JSONObject a : server.getState().list("eventanswers")) {
            answers.add(a.getString("usessionid") + a.getString("state") + a.getString("content"));
        }
        // Each answer is read as user id + state + content. State 1 is a normal answer with empty
        // content, and state 2 is an exception with its reason.
        assertEquals(Arrays.asList("u10011", "u10012孩子发烧，送医"), answers);

        // The leader's account sees the cancel button. Cancelling finishes the screen and deletes
        // the event on the server.
        EventNotifyDetailActivity leader = openFirst(openList("13800000000"));
        waitFor(() -> leader.findViewById(R.id.btn_cancel_hint_event).getVisibility() == View.VISIBLE);
        leader.findViewById(R.id.btn_cancel_hint_event).performClick();
        waitFor(leader::isFinishing);
        assertTrue(server.getState().list("events").isEmpty());
    }

    /** Name and answer of each row on page i of FeedbackResultActivity, once it holds n rows. */
    private static List<String> page(FeedbackResultActivity result, int i, int n) {
        // The index picks one of three switch buttons. The wait runs until that page's fragment
        // exists and its list holds exactly `n` rows.
        result.findViewById(new int[]{R.id.btn_sw0, R.id.btn_sw1, R.id.btn_sw2}[i]).performClick();
        String tag = "android:switcher:" + R.id.view_pager + ":" + i;
        waitFor(() -> {
            Fragment f = result.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && adapter(f.getView().findViewById(R.id.listView)).getCount() == n;
        });
        View lv = result.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < n; r++) {
            rows.add(texts(lv, R.id.tv_name).get(r) + ":" + texts(lv, R.id.tv_status).get(r));
        }
        return rows;
    }

    @Test
    public void threePagesShowWhoAnsweredWhichWay() {
        // Three receivers: u1001 answers normal, u1003 answers with a reason and u1002 does not
        // answer. The feedback for the event's first reminder time is sent straight to the server.
        String id = remind("u1000", "晨检", nowAnd(5), "u1001", "u1002", "u1003");
        JSONObject info = server.call("geteventwarnininforeq", JSON.parseObject("{usessionid:'u1001',eventid:'" + id + "'}"));
        String time = info.getJSONObject("body").getJSONArray("feedbacklist").getJSONObject(0).getString("remindtime");
        for (String[] a : new String[][]{{"u1001", "1", ""}, {"u1003", "2", "身体不适"}}) {
            server.call("sendeventfeedbackreq", JSON.parseObject("{usessionid:'" + a[0] + "',eventid:'" + id
                    + "',remindtime:'" + time + "',state:'" + a[1] + "',content:'" + a[2] + "'}"));
        }
        EventNotifyDetailActivity detail = openFirst(openList("13800000000"));
        LinearLayout slots = detail.findViewById(R.id.layout_feedback_status);
        waitFor(() -> slots.getChildCount() == 2);
        // The title of the first time slot opens the per-answer result screen.
        slots.getChildAt(0).findViewById(R.id.framelayout_title).performClick();
        FeedbackResultActivity result = startNext(detail, FeedbackResultActivity.class);
        // Page 0 lists normal answers, page 1 exceptions showing their reason as the status, and
        // page 2 those who gave no answer.
        assertEquals(Arrays.asList("李老师:正常"), page(result, 0, 1));
        assertEquals(Arrays.asList("陈班长:身体不适"), page(result, 1, 1));
        assertEquals(Arrays.asList("赵老师:未反馈"), page(result, 2, 1));
        // turning the device rebuilds the screen with its three pages
        result.recreate();
        waitForAnswers();
        // After `recreate()` the old instance must be destroyed without its pages' rebuild
        // throwing.
        assertTrue(result.isDestroyed());
    }
}
