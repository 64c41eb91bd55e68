/*
 * Drives the school screens reached from the eden tab through full UI flows against the test
 * server from AppTestBase. Each test logs in with a seeded phone, taps a row of that tab, waits on
 * list text, then checks both the screen and the server's stored state. The open helpers chain
 * login, tab switch, row tap and startNext. The list, row and text helpers read the
 * pull-to-refresh list without failing while rows are still loading. Two tests log in one account
 * and then another, so what the first account writes is read back by the second.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelnora.zytchat.ui.ChildAttendActivity;
import com.pelnora.zytchat.ui.GardenRecipesActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.ParentRequestActivity;
import com.pelnora.zytchat.ui.SendParentReqActivity;
import com.pelnora.zytchat.ui.TeacherSoreActivity;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.MyRelativeLayout;
import com.pelnora.zytchat.widget.TeacherSoreHintDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** Attendance, recipes, teacher scores, parent requests and the monthly prompt, from the eden tab. */
public class SchoolTest extends AppTestBase {

    /** Logs in and taps an eden row. */
    private static <T extends Activity> T open(String phone, int row, Class<T> cls) {
        // Every account in these tests uses the password 123456; the phone alone picks the
        // account.
        return open(loginToMain(phone, "123456"), row, cls);
    }

    /**
     * row is the id of a MyRelativeLayout on the eden tab; its inner view from getView() takes the
     * click, and startNext returns the activity that click started, as cls.
     */
    private static <T extends Activity> T open(MainActivity main, int row, Class<T> cls) {
        main.findViewById(R.id.tv_tab_eden).performClick();
        // The condition already holds, so this returns at its first check; it only lets waitFor do
        // its work once between the tab switch and the row tap.
        waitFor(() -> true);
        ((MyRelativeLayout) main.findViewById(row)).getView().performClick();
        return startNext(main, cls);
    }

    private static ListView list(Activity a) {
        // The listView id holds a PullToRefreshBase wrapper, so the real ListView, with the pull
        // header added to it, is taken out of it.
        return ((PullToRefreshBase<ListView>) a.findViewById(R.id.listView)).getRefreshableView();
    }

    /** Row i of a list as shown (after the pull header). */
    private static View row(ListView list, int i) {
        // Maps a data index to a child index: headers come first and only visible rows are
        // children. With one header and nothing scrolled, row 0 is child 1.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The text of a view in row i of a list, "" while the row is not there. */
    private static String text(ListView list, int i, int id) {
        View row = row(list, i);
        // getChildAt returns null for a row not laid out yet, hence the null guards here and
        // below.
        TextView tv = row == null ? null : row.findViewById(id);
        // Returning "" instead of throwing lets waitFor poll this until the row is filled.
        return tv == null ? "" : tv.getText().toString();
    }

    @Test
    public void markAbsentChangesClassCount() {
        ChildAttendActivity a = open("13800000001", R.id.layout_child_attend, ChildAttendActivity.class);
        ListView list = list(a);
        // Class 小一班 starts at 50% with tv_arrived 2 and tv_have_arrived 1; waiting on the rate
        // first makes sure the row is loaded before the counts are read.
        waitFor(() -> text(list, 0, R.id.tv_attendance).equals("50%"));
        assertEquals("小一班", text(list, 0, R.id.tv_class));
        assertEquals("2", text(list, 0, R.id.tv_arrived));
        assertEquals("1", text(list, 0, R.id.tv_have_arrived));
        // Tapping the row expands it so the names of absent students show.
        row(list, 0).performClick();
        waitFor(() -> text(list, 0, R.id.tv_not_arrived_students).equals("未到:刘小红"));
        row(list, 0).findViewById(R.id.btn_feedback_result).performClick();
        // The feedback button opens a PopupWindow, reached through the application shadow as the
        // latest one shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // another reason is typed first, then 病假 is picked instead
        popup.findViewById(R.id.rbtn3).performClick();
        ((EditText) popup.findViewById(R.id.edit_not_arrived_reason)).setText("发烧");
        popup.findViewById(R.id.rbtn0).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
        // Marking the one absent student drops tv_arrived from 2 to 1 and the rate to 100%.
        waitFor(() -> text(list, 0, R.id.tv_arrived).equals("1"));
        assertEquals("100%", text(list, 0, R.id.tv_attendance));
        // The stored reason is the picked radio button's, not the text typed while rbtn3 was
        // checked.
        assertEquals("病假", server.getState().list("attendance").get(0).getString("notwhy"));
    }

    @Test
    public void wheelMoveStartsNextStudentWithNoReason() {
        // Student s101 is set absent before the screen loads, so the class opens with two absent
        // students.
        for (JSONObject s : server.getState().students) {
            if ("s101".equals(s.getString("studentno"))) s.put("arrived", false);
        }
        ChildAttendActivity a = open("13800000001", R.id.layout_child_attend, ChildAttendActivity.class);
        ListView list = list(a);
        waitFor(() -> text(list, 0, R.id.tv_arrived).equals("2"));
        row(list, 0).performClick();
        waitFor(() -> text(list, 0, R.id.tv_not_arrived_students).contains("刘小红"));
        row(list, 0).findViewById(R.id.btn_feedback_result).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // rbtn1 gives a reason to the student shown first on the wheel.
        popup.findViewById(R.id.rbtn1).performClick();
        // drag the wheel of names to the second student, who is given no reason
        View wheel = ((android.view.ViewGroup) popup.findViewById(R.id.layout_weel_list)).getChildAt(0);
        // A drag from x 400 to x -600, 1000 pixels left in 10 ms, moves the name wheel on to the
        // next student.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, -600, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, -600, 5, 0));
        popup.findViewById(R.id.btn_confirm).performClick();
        // Waiting for any change rather than for 1 lets the next line report a wrong count instead
        // of timing out.
        waitFor(() -> !text(list, 0, R.id.tv_arrived).equals("2"));
        assertEquals("1", text(list, 0, R.id.tv_arrived));
        // Only the student who got a reason is stored; the one moved to with no reason is not.
        assertEquals(1, server.getState().list("attendance").size());
        assertEquals("s101", server.getState().list("attendance").get(0).getString("studentno"));
    }

    /**
     * Recipes in the seed are keyed by day number as a string; a day with no entry gives "",
     * otherwise the breakfast of its first meal entry.
     */
    private static String breakfast(int day) {
        JSONArray meals = server.getState().seed.getJSONObject("recipes").getJSONArray("" + day);
        return meals == null ? "" : meals.getJSONObject(0).getString("forbreakfast");
    }

    @Test
    public void recipesOfTodayAndAnotherDay() {
        GardenRecipesActivity a = open("13900000001", R.id.layout_garden_recipes, GardenRecipesActivity.class);
        // Date.getDay() gives 0 for Sunday through 6 for Saturday, in the default time zone.
        int today = new Date().getDay();
        waitFor(() -> a.findViewById(R.id.tv_content1) != null
                && ((TextView) a.findViewById(R.id.tv_content1)).getText().toString().equals(breakfast(today)));
        // a tap at the wheel's edge picks the day drawn there: three days on
        View wheel = a.findViewById(R.id.hori_week_day);
        // Days 0 to 2 tap the right edge, days 3 to 6 the left edge, so the picked day stays in
        // 0..6: today 1 goes to 4, today 5 goes to 2.
        float x = today < 3 ? wheel.getWidth() - 1 : 0;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
        int other = today < 3 ? today + 3 : today - 3;
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_content1)).getText().toString().equals(breakfast(other)));
    }

    @Test
    public void parentScoresReachTeacher() {
        // The prompt dialog shown after login in this test depends on this start-up flag being
        // saved as true first.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constants.KEY_SOFTWARE_STARTUP_STATUS, true);
        MainActivity main = loginToMain("13900000001", "123456");
        TeacherSoreHintDialog hint = (TeacherSoreHintDialog) ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.btn_confirm).performClick();
        // Confirming the prompt starts the score screen from MainActivity.
        TeacherSoreActivity sore = startNext(main, TeacherSoreActivity.class);
        ListView list = list(sore);
        // The parent's teachers are listed with 李老师 in row 0 and 陈班长 in row 1; waiting on row 1
        // makes sure both are loaded.
        waitFor(() -> text(list, 1, R.id.tv_name).equals("陈班长"));
        assertEquals("李老师", text(list, 0, R.id.tv_name));
        ((SeekBar) row(list, 0).findViewById(R.id.seekbar_teacher_sore)).setProgress(60);
        ((EditText) row(list, 0).findViewById(R.id.et_evaluate_content)).setText("很有耐心");
        // tv_right submits the scores; the test takes the screen finishing as the sign the
        // submission is done.
        sore.findViewById(R.id.tv_right).performClick();
        waitFor(sore::isFinishing);

        // The teacher account opens the same screen and sees the scores given to it.
        TeacherSoreActivity teacher = open(loginToMain("13800000001", "123456"), R.id.layout_teacher_sore, TeacherSoreActivity.class);
        waitFor(() -> text(list(teacher), 0, R.id.tv_name).equals("很有耐心"));
        // One score of 60 gives an average of 60 from one parent.
        assertEquals("平均60分，1位家长", ((TextView) teacher.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("3", server.getState().list("valuation").get(0).getString("type"));
    }

    @Test
    public void parentRequestAndTeacherReply() {
        // The parent's own list of requests; img_right opens the form for a new one.
        ParentRequestActivity parent = open("13900000001", R.id.layout_parent_request_row, ParentRequestActivity.class);
        parent.findViewById(R.id.img_right).performClick();
        SendParentReqActivity send = startNext(parent, SendParentReqActivity.class);
        ((EditText) send.findViewById(R.id.et_parent_request_content)).setText("明天请假一天");
        // Finishing without sending must keep the draft for the next open.
        send.finish();
        parent.findViewById(R.id.img_right).performClick();
        send = startNext(parent, SendParentReqActivity.class);  // the draft is kept
        assertEquals("明天请假一天", ((EditText) send.findViewById(R.id.et_parent_request_content)).getText().toString());
        send.findViewById(R.id.tv_right).performClick();
        waitFor(send::isFinishing);

        // The teacher sees the parent's request, shown under the parent's name.
        ParentRequestActivity teacher = open(loginToMain("13800000001", "123456"), R.id.layout_parent_request_row, ParentRequestActivity.class);
        ListView list = list(teacher);
        waitFor(() -> text(list, 0, R.id.tv_content).equals("明天请假一天"));
        assertEquals("张妈妈", text(list, 0, R.id.tv_name));
        row(list, 0).findViewById(R.id.btn_excute).performClick();
        // Executing a request changes the button text to zyt_have_excute.
        waitFor(() -> text(list, 0, R.id.btn_excute).equals(teacher.getString(R.string.zyt_have_excute)));
        // Reads the request back through the u2001 session; state "1" is what executing stores.
        JSONObject mine = server.call("getparentseventreq", JSONObject.parseObject("{usessionid:'u2001'}"));
        assertEquals("1", mine.getJSONArray("body").getJSONObject(0).getString("state"));
        // An executed request cannot be executed again.
        assertTrue(!row(list, 0).findViewById(R.id.btn_excute).isEnabled());
    }
}
