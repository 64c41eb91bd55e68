/*
 * Tests garden notices, class notices, system messages and push handling. Each test seeds the test
 * server directly through server.call, logs in as a given role and reads rows out of
 * pull-to-refresh lists. Pushes are simulated by broadcasting JPush intents to the application,
 * and then the app's DataHelper tables and the message tab are checked. Row helpers unwrap the
 * header adapter so that index 0 is the first data row, while taps add one to step past the
 * header. Read marks are checked through each row's img_point visibility after an item has been
 * opened and the list opened again.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.ui.ClassNotifyDetailActivity;
import com.pelnora.zytchat.ui.ClassNotifyInfoActivity;
import com.pelnora.zytchat.ui.EditTextContentActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.ParkNoticeActivity;
import com.pelnora.zytchat.ui.ParkNoticeDetailActivity;
import com.pelnora.zytchat.ui.ReleaseClassNotifyActivity;
import com.pelnora.zytchat.ui.ReleaseParkNoticeActivity;
import com.pelnora.zytchat.ui.SystemInfoActivity;
import com.pelnora.zytchat.ui.SystemInfoDetailActivity;
import com.pelnora.zytchat.widget.MyRelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** Garden notices, class notices, system messages and pushes. */
public class NoticeTest extends AppTestBase {

    /**
     * Builds a request body from alternating keys and values; it needs an even count, since an odd
     * one makes kv[i + 1] run past the end.
     */
    private static JSONObject body(String... kv) {
        JSONObject b = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) b.put(kv[i], kv[i + 1]);
        return b;
    }

    /** A push as the JPush service delivers it to the app. */
    private static void push(String action, String type, String noticeid, String alert) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        // The extra JSON carries the type and the noticeid, and the type decides which local table
        // a push lands in, as pushesAreStoredAndOpened checks. noticeid is pasted in without
        // escaping, so it must not contain quotes.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"noticeid\":\"" + noticeid + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Called after every broadcast so that its handling settles before the test goes on.
        waitFor(() -> true);
    }

    private static ListView list(Activity a, int id) {
        // PullToRefreshListView wraps a plain ListView, and that inner view holds the adapter and
        // handles item clicks.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static ListAdapter rows(ListView lv) {
        // The list has a header, so getAdapter returns a HeaderViewListAdapter; the wrapped
        // adapter numbers data rows from 0.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private static View row(ListView lv, int i) {
        // Passing null as the old view makes the adapter build a fresh row that shows current data
        // rather than reusing the on-screen one.
        return rows(lv).getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps data row i (the list's header is position 0). */
    private static void tap(ListView lv, int i) {
        // Position i + 1 skips the header; a null view and id 0 are all the item-click call is
        // given.
        lv.performItemClick(null, i + 1, 0);
    }

    private static boolean dot(ListView lv, int i) {
        // img_point is the unread dot, so a visible point means the item has not been read.
        return row(lv, i).findViewById(R.id.img_point).getVisibility() == View.VISIBLE;
    }

    private static ParkNoticeActivity openGardenNotices(MainActivity main) {
        main.findViewById(R.id.tv_tab_eden).performClick();
        ((MyRelativeLayout) main.findViewById(R.id.layout_garden_notify)).getView().performClick();
        ParkNoticeActivity park = startNext(main, ParkNoticeActivity.class);
        // Waits until at least one row has loaded, so it needs a list with at least one notice.
        waitFor(() -> rows(list(park, R.id.listView)).getCount() > 0);
        return park;
    }

    private static String leftTitle(Activity a) {
        return text(a, R.id.tv_left);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs EditTextContentActivity as started by the row, types the text and returns its result. */
    private static void edit(Activity from, View row, String value) {
        // The row starts EditTextContentActivity for a result.
        row.performClick();
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // Robolectric records a start for result in the plain started queue as well; draining it
        // here keeps later startNext calls from seeing it.
        shadowOf(from).getNextStartedActivity();
        EditTextContentActivity edit = org.robolectric.Robolectric.buildActivity(EditTextContentActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.et_input_content)).setText(value);
        edit.findViewById(R.id.tv_right).performClick();
        // The edit screen's result is handed back by hand with its code and intent.
        shadowOf(from).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void leaderNoticesKeepReadMarks() {
        // Two notices are sent as u1000 before login, type 3 first and type 1 second, and the
        // later one is listed first.
        server.call("sendgardennoticereq", body("usessionid", "u1000", "noticetitle", "运动会", "noticecontent", "周五开运动会", "type", "3"));
        server.call("sendgardennoticereq", body("usessionid", "u1000", "noticetitle", "放假", "noticecontent", "下周一放假", "type", "1"));
        MainActivity main = loginToMain("13800000000", "123456");
        ParkNoticeActivity park = openGardenNotices(main);
        ListView lv = list(park, R.id.listView);
        assertEquals(2, rows(lv).getCount());
        assertEquals("放假", text(row(lv, 0), R.id.tv_content));
        // Both notices start unread.
        assertEquals(true, dot(lv, 0) && dot(lv, 1));
        tap(lv, 0);
        ParkNoticeDetailActivity detail = startNext(park, ParkNoticeDetailActivity.class);
        assertEquals("放假", leftTitle(detail));
        assertEquals("下周一放假", text(detail, R.id.tv_content));
        // On reopening, the read notice moves below the unread one and loses its dot.
        ListView again = list(openGardenNotices(main), R.id.listView);
        assertEquals("运动会", text(row(again, 0), R.id.tv_content));
        assertEquals(true, dot(again, 0));
        assertEquals(false, dot(again, 1));
    }

    @Test
    public void parentSeesPushedNoticesUnreadFirst() throws Exception {
        server.call("sendgardennoticereq", body("usessionid", "u1000", "noticetitle", "体检", "noticecontent", "周三体检", "type", "2"));
        // Index 0 of the server's list is the notice just sent.
        String id = server.getState().list("gardennotice").get(0).getString("noticeid");
        MainActivity main = loginToMain("13900000001", "123456");
        // A push for n9, an id the server does not hold, is received first, and the 5 ms sleep
        // gives the two pushes different times.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "3", "n9", "旧通知");
        Thread.sleep(5);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "3", id, "体检");
        ParkNoticeActivity park = openGardenNotices(main);
        ListView lv = list(park, R.id.listView);
        // The notice from the newer push is listed first.
        assertEquals("体检", text(row(lv, 0), R.id.tv_content));
        tap(lv, 0);
        ParkNoticeDetailActivity detail = startNext(park, ParkNoticeDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_content).equals("周三体检"));
        assertEquals("体检", leftTitle(detail));
        ListView again = list(openGardenNotices(main), R.id.listView);
        // After it is read, the older unread push moves to the top and the read row shows no dot.
        assertEquals("旧通知", text(row(again, 0), R.id.tv_content));
        assertEquals(false, dot(again, 1));
    }

    @Test
    public void leaderPublishesGardenNotice() {
        MainActivity main = loginToMain("13800000000", "123456");
        main.findViewById(R.id.tv_tab_eden).performClick();
        ((MyRelativeLayout) main.findViewById(R.id.layout_garden_notify)).getView().performClick();
        ParkNoticeActivity park = startNext(main, ParkNoticeActivity.class);
        park.findViewById(R.id.img_right).performClick();
        ReleaseParkNoticeActivity release = startNext(park, ReleaseParkNoticeActivity.class);
        release.findViewById(R.id.tv_right).performClick();
        // Publishing with nothing entered stops at the title check.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        edit(release, release.findViewById(R.id.layout_release_park_title), "家长会");
        edit(release, release.findViewById(R.id.layout_release_park_content), "周六上午开家长会");
        release.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择通知对象", ShadowToast.getTextOfLatestToast());
        // Ticking the parent checkbox picks the audience, and the server then stores the notice
        // with type "2".
        release.findViewById(R.id.layout_release_park_parent).findViewById(R.id.chkbox_select).performClick();
        release.findViewById(R.id.tv_right).performClick();
        waitFor(release::isFinishing);
        assertEquals("2", server.getState().list("gardennotice").get(0).getString("type"));
        ListView lv = list(openGardenNotices(main), R.id.listView);
        assertEquals("家长会", text(row(lv, 0), R.id.tv_content));
    }

    private static ClassNotifyInfoActivity openClassNotices(MainActivity main) {
        main.findViewById(R.id.tv_tab_message).performClick();
        ((ListView) main.findViewById(R.id.listview_message)).performItemClick(null, 2, 0);
        ClassNotifyInfoActivity info = startNext(main, ClassNotifyInfoActivity.class);
        waitFor(() -> rows(list(info, R.id.listView)).getCount() > 0);
        return info;
    }

    @Test
    public void classLeaderListsOpensAndCancels() {
        server.call("sendclassannouncementreq", body("usessionid", "u1003", "title", "春游", "content", "明天春游带水壶"));
        server.call("sendclassannouncementreq", body("usessionid", "u1003", "title", "交费", "content", "本周交餐费"));
        // Backdating the announcement at server index 1 puts it second in the app's list, as the
        // detail opened from row 1 confirms.
        server.getState().list("classannouncement").get(1).put("createtime", "20240101080000");
        ClassNotifyInfoActivity info = openClassNotices(loginToMain("13800000003", "123456"));
        ListView lv = list(info, R.id.listView);
        assertEquals("交费", text(row(lv, 0), R.id.tv_content));
        // A new announcement shows the pending-review status.
        assertEquals("待审核", text(row(lv, 1), R.id.tv_notify_status));
        tap(lv, 1);
        ClassNotifyDetailActivity detail = startNext(info, ClassNotifyDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_content).equals("明天春游带水壶"));
        assertEquals("春游", leftTitle(detail));
        // The cancel button is clicked on a freshly built row; afterwards the row's status changes
        // and the server stores state "2".
        row(lv, 1).findViewById(R.id.btn_cancel_classnotify).performClick();
        waitFor(() -> text(row(lv, 1), R.id.tv_notify_status).equals("已撤销"));
        assertEquals("2", server.getState().list("classannouncement").get(1).getString("state"));
    }

    @Test
    public void teacherPublishesClassNotice() {
        server.call("sendclassannouncementreq", body("usessionid", "u1003", "title", "已撤的", "content", "x"));
        // An announcement cancelled before login still appears in the list but cannot be opened.
        server.call("cancelclassannouncementreq", body("usessionid", "u1003", "announcementid",
                server.getState().list("classannouncement").get(0).getString("announcementid")));
        MainActivity main = loginToMain("13800000001", "123456");
        main.findViewById(R.id.tv_tab_eden).performClick();
        ((MyRelativeLayout) main.findViewById(R.id.layout_release_class_notify)).getView().performClick();
        ReleaseClassNotifyActivity release = startNext(main, ReleaseClassNotifyActivity.class);
        ((EditText) release.findViewById(R.id.et_content)).setText("午睡");
        release.findViewById(R.id.tv_right).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        edit(release, release.findViewById(R.id.layout_release_class_notify_content), "午睡带被子");
        release.findViewById(R.id.tv_right).performClick();
        waitFor(release::isFinishing);
        ClassNotifyInfoActivity info = openClassNotices(main);
        ListView lv = list(info, R.id.listView);
        assertEquals(2, rows(lv).getCount());
        // The test does not fix the order of the two rows, so the cancelled one is found by its
        // text.
        int cancelled = text(row(lv, 0), R.id.tv_content).equals("已撤的") ? 0 : 1;
        tap(lv, cancelled);
        // Tapping the cancelled row starts no activity.
        assertNull(shadowOf(info).getNextStartedActivity());
        tap(lv, 1 - cancelled);
        ClassNotifyDetailActivity detail = startNext(info, ClassNotifyDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_content).equals("午睡带被子"));
    }

    @Test
    public void systemMessagesListDetailAndReadMarks() throws Exception {
        MainActivity main = loginToMain("13900000001", "123456");
        // Push types 1 and 6 both land in the system list, with the newest first.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1", "", "系统维护通知");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "6", "", "明天是张小明的生日");
        ((ListView) main.findViewById(R.id.listview_message)).performItemClick(null, 1, 0);
        SystemInfoActivity sys = startNext(main, SystemInfoActivity.class);
        waitFor(() -> true);
        ListView lv = list(sys, R.id.listview_systeminfo);
        assertEquals(2, rows(lv).getCount());
        assertEquals("明天是张小明的生日", text(row(lv, 0), R.id.tv_content));
        tap(lv, 1);
        assertEquals("系统维护通知", text(startNext(sys, SystemInfoDetailActivity.class), R.id.tv_content));
        // Opening the older message sets its stored status to "1"; it is at index 1 in
        // DataHelper's list as well.
        assertEquals("1", DataHelper.getInstance(sys).getSystemMsgList().get(1).getStatus());
    }

    @Test
    public void pushesAreStoredAndOpened() {
        MainActivity main = loginToMain("13900000001", "123456");
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        // The shadow ActivityManager reports MainActivity as the top task, so the push handling
        // finds the app in front.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // An earlier type-7 push means the rows must show the newest message rather than the only
        // one.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "7", "p0", "旧班级通知");
        for (int type = 1; type <= 7; type++) {
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "" + type, "p" + type, "推送" + type);
        }
        DataHelper db = DataHelper.getInstance(main);
        // Types 1 and 6 both go to the system table, giving two entries.
        assertEquals(2, db.getSystemMsgList().size());
        assertEquals("推送2", db.getFeedbackMsgList().get(0).getContent());
        assertEquals("推送3", db.getParkNoticeMsgList().get(0).getTitle());
        assertEquals("p4", db.getEventNoticeMsgList().get(0).getEventid());
        assertEquals("推送5", db.getParentRequestNotifyMsgList().get(0).getTitle());
        assertEquals("推送7", db.getReceClassNotifyMsgList().get(0).getTitle());
        // MainActivity was in front: the refresh broadcast updated the class-notice row.
        ListView messages = main.findViewById(R.id.listview_message);
        // the system and class-notice rows show the newest message
        assertEquals("推送6", text(messages.getAdapter().getView(1, null, messages), R.id.tv_system_content));
        assertEquals("推送7", text(messages.getAdapter().getView(2, null, messages), R.id.tv_system_content));
        // Opening a type-3 notification starts ParkNoticeActivity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "3", "p3", "推送3");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ParkNoticeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
