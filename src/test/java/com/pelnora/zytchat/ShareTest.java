/*
 * Drives the share timeline end to end through the UI and the test server from AppTestBase. Posts
 * are seeded straight into the server with post, then the timeline, a user's own page, the comment
 * list and the picture screens are opened by taps and checked against both views and server state.
 * The list helpers lay out the pull-to-refresh ListView at a fixed size so rows exist, and skip
 * its one header. The adapter's first row is a user row above the posts. Media serves fake
 * MediaStore rows for the picture picker, and idle drains the main looper after taps that post
 * work.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.FeedbackMsg;
import com.pelnora.zytchat.ui.AlbumPreviewActivity;
import com.pelnora.zytchat.ui.ChatActivity;
import com.pelnora.zytchat.ui.CommentListActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.MutiSelectAlbumActivity;
import com.pelnora.zytchat.ui.MutiSelectAlbumDetailActivity;
import com.pelnora.zytchat.ui.OtherShareActivity;
import com.pelnora.zytchat.ui.ReleaseInfoActivity;
import com.pelnora.zytchat.ui.ShareActivity;
import com.pelnora.zytchat.ui.TimeAlbumActivity;
import com.pelnora.zytchat.utils.Common;
import com.pelnora.zytchat.widget.MyRelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The share timeline, posting and albums. */
public class ShareTest extends AppTestBase {
    /**
     * The MainActivity of the current login, kept so a test can go back to the eden tab after
     * leaving it, as otherUsersPosts does.
     */
    private MainActivity main;

    /** The pictures MediaStore holds: every PNG of files/pics, in the folder 相机. */
    public static class Media extends ContentProvider {
        /**
         * Serves query rows only; the write methods below do nothing and report nothing changed.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The cursor takes its columns from the caller's projection, so each three-value row
            // fits only a three-column projection: id counted from 1, absolute path, folder name.
            MatrixCursor c = new MatrixCursor(p);
            // listFiles returns null when the pics folder does not exist, giving an empty cursor.
            File[] files = new File(getContext().getFilesDir(), "pics").listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                c.addRow(new Object[]{i + 1, files[i].getAbsolutePath(), "相机"});
            }
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void idle() {
        // Runs the tasks queued on the main looper now, so work a tap posts is done before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File png(File dir, String name) throws Exception {
        // Creates the folder first, since FileOutputStream fails on a missing parent.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40 by 30 bitmap is enough for a valid PNG that can be decoded and uploaded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Posts through the server call directly, without the UI, as the given session; each url
     * becomes one bitmapurl entry.
     */
    private static String post(String sid, String text, String... urls) {
        JSONObject b = new JSONObject();
        b.put("usessionid", sid);
        b.put("content", text);
        JSONArray list = new JSONArray();
        for (String url : urls) {
            list.add(new JSONObject().fluentPut("bitmapurl", url));
        }
        b.put("bitmaps_list", list);
        server.call("sendtopicreq", b);
        // Returns the id of the topic at the head of the topics list; replyToComment comments on
        // it.
        return server.getState().list("topics").get(0).getString("activityid");
    }

    /** Logs in and opens the timeline from the eden tab's share row. */
    private ShareActivity share(String phone) {
        main = loginToMain(phone, "123456");
        main.findViewById(R.id.tv_tab_eden).performClick();
        // Drains the tab switch before the share row is looked up.
        idle();
        ((MyRelativeLayout) main.findViewById(R.id.layout_share)).getView().performClick();
        return startNext(main, ShareActivity.class);
    }

    private static ListView list(Activity a) {
        return ((PullToRefreshBase<ListView>) a.findViewById(R.id.listView)).getRefreshableView();
    }

    private static Adapter rows(Activity a) {
        // The pull header makes the list's adapter a HeaderViewListAdapter; the wrapped adapter
        // counts only data rows, user row included.
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    private static void waitRows(Activity a, int n) {
        // With six posts the count reaches 6: the user row plus a first page of five posts.
        waitFor(() -> rows(a).getCount() == n);
    }

    /** Row i of the list, laid out in it. */
    private static View row(Activity a, int i) {
        ListView lv = list(a);
        // Measuring and laying out at 480 by 8000 makes the ListView create child views for its
        // rows without a window.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 8000);
        // The +1 skips the pull header; row 0 is the user row and row 1 the newest post.
        return lv.getChildAt(i + 1 - lv.getFirstVisiblePosition());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void popup(int id) {
        // Taps a view in the popup most recently shown, such as the like and comment menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void timeline() {
        // Six posts alternate between two sessions, so 帖子5 comes from u1002 and 帖子0 from u1001.
        for (int i = 0; i < 6; i++) {
            post(i % 2 == 0 ? "u1001" : "u1002", "帖子" + i);
        }
        ShareActivity a = share("13900000001");
        // Only five posts come in the first page, plus the user row.
        waitRows(a, 6);
        assertEquals("张妈妈", text(row(a, 0), R.id.tv_user_name));
        assertEquals("帖子5", text(row(a, 1), R.id.tv_release_content));
        // Newest first: the last post, by u1002, is shown under 赵老师.
        assertEquals("赵老师", text(row(a, 1), R.id.tv_realease_user_name));
        ((PullToRefreshBase<?>) a.findViewById(R.id.listView)).pullUp();
        waitRows(a, 7);
        assertEquals("帖子0", text(row(a, 6), R.id.tv_release_content));
    }

    @Test
    public void likeAndComment() {
        post("u1001", "今天去公园");
        ShareActivity a = share("13900000001");
        waitRows(a, 2);
        // img_love_ding opens a popup menu; img_popup_ding in it likes the post.
        row(a, 1).findViewById(R.id.img_love_ding).performClick();
        popup(R.id.img_popup_ding);
        // The test waits for the count view to appear before reading it.
        waitFor(() -> row(a, 1).findViewById(R.id.tv_ding_nums) != null);
        assertEquals("1", text(row(a, 1), R.id.tv_ding_nums));

        row(a, 1).findViewById(R.id.img_love_ding).performClick();
        popup(R.id.tv_popup_conmment);
        Dialog d = ShadowDialog.getLatestDialog();
        // btn_neg sends the comment; with an empty field it only shows a toast.
        d.findViewById(R.id.btn_neg).performClick();
        assertEquals(a.getString(R.string.zyt_send_comment_should_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_send_comment)).setText("真好看");
        d.findViewById(R.id.btn_neg).performClick();
        waitFor(() -> ((ViewGroup) row(a, 1).findViewById(R.id.layout_comment_list)).getChildCount() == 1);
        View c = ((ViewGroup) row(a, 1).findViewById(R.id.layout_comment_list)).getChildAt(0);
        // A comment shows as name:text, with the commenter's name.
        assertEquals("张妈妈:真好看", text(c, R.id.tv_comment_user_content));
    }

    @Test
    public void postTwoPictures() throws Exception {
        // The two PNGs made here are what Media lists once registered under the authority "media".
        File pics = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pics");
        png(pics, "a.png");
        png(pics, "b.png");
        Robolectric.setupContentProvider(Media.class, "media");
        ShareActivity a = share("13800000001");
        waitRows(a, 1);
        a.findViewById(R.id.img_right).performClick();
        // The request intent is kept and the screen built from it by hand, so its result can later
        // be handed back to a with receiveResult.
        Intent req = shadowOf(a).getNextStartedActivity();
        ActivityController<ReleaseInfoActivity> rc = Robolectric.buildActivity(ReleaseInfoActivity.class, req).setup();
        ReleaseInfoActivity rel = rc.get();
        rel.findViewById(R.id.tv_right).performClick();
        // Sending with no text and no pictures is refused with a toast.
        assertEquals(rel.getString(R.string.zyt_release_info_should_no_null), ShadowToast.getTextOfLatestToast());

        AbsListView grid = rel.findViewById(R.id.gridview_release_imgs);
        // Cell 0 of the empty grid opens the album picker.
        grid.performItemClick(null, 0, 0);
        MutiSelectAlbumActivity album = startNext(rel, MutiSelectAlbumActivity.class);
        // The picker is waited on until it has three entries; position 1 opens the folder whose
        // grid then shows the two PNGs.
        waitFor(() -> list(album).getCount() == 3);
        list(album).performItemClick(null, 1, 0);
        MutiSelectAlbumDetailActivity detail = startNext(album, MutiSelectAlbumDetailActivity.class);
        AbsListView cells = detail.findViewById(R.id.gridview);
        waitFor(() -> cells.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            ((CheckBox) cells.getAdapter().getView(i, null, cells).findViewById(R.id.checkbox_select)).setChecked(true);
        }
        detail.findViewById(R.id.tv_right).performClick();
        // Confirming closes both picker screens at once.
        assertTrue(detail.isFinishing() && album.isFinishing());
        // Pausing and resuming the release screen makes it pick up the chosen pictures, giving
        // three grid cells for two pictures.
        rc.pause().resume();
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) rel.findViewById(R.id.et_release_content)).setText("两张照片");
        rel.findViewById(R.id.tv_right).performClick();
        waitFor(rel::isFinishing);
        // The release screen ends with result code 16385, which is passed back to the timeline by
        // hand as a started activity's result would be.
        assertEquals(16385, shadowOf(rel).getResultCode());
        shadowOf(a).receiveResult(req, 16385, null);
        // The timeline reloads after that result, so the new post shows as row 1.
        waitRows(a, 2);
        assertEquals("两张照片", text(row(a, 1), R.id.tv_release_content));
        JSONObject b = new JSONObject().fluentPut("usessionid", "u1001").fluentPut("activitytype", "0");
        JSONObject p = server.call("getparkinforeq", b).getJSONArray("body").getJSONObject(0);
        JSONArray urls = p.getJSONArray("bitmap_list");
        assertEquals(2, urls.size());
        for (int i = 0; i < 2; i++) {
            // The greedy pattern strips everything up to the last slash, so a url ending in /x.png
            // gives x.png, the key under which the server keeps the upload.
            String name = urls.getJSONObject(i).getString("bitmapurl").replaceAll(".*/", "");
            assertTrue(server.getState().files.get(name).length > 0);
        }
    }

    @Test
    public void otherUsersPosts() {
        post("u1001", "李老师一");
        post("u1002", "赵老师的");
        post("u1001", "李老师二");
        ShareActivity a = share("13900000001");
        waitRows(a, 4);
        // Row 1 is the newest post, 李老师二 by u1001; its avatar asks for confirmation in a dialog
        // before opening that user's page.
        row(a, 1).findViewById(R.id.img_user_header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        OtherShareActivity o = startNext(a, OtherShareActivity.class);
        // That page has the user row and only u1001's two posts, newest first.
        waitRows(o, 3);
        assertEquals("李老师", text(row(o, 0), R.id.tv_user_name));
        assertEquals("李老师二", text(row(o, 1), R.id.tv_release_content));
        assertEquals("李老师一", text(row(o, 2), R.id.tv_release_content));
        row(o, 0).findViewById(R.id.btn_message).performClick();
        // The message button opens a chat keyed by the poster's phone number.
        assertEquals("13800000001", startNext(o, ChatActivity.class).getIntent().getStringExtra("userId"));
        // a comment on the home page flags the timeline; a timeline opened then shows its first page
        row(o, 1).findViewById(R.id.img_love_ding).performClick();
        popup(R.id.tv_popup_conmment);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_send_comment)).setText("好");
        d.findViewById(R.id.btn_neg).performClick();
        waitFor(() -> DemoApplication.getInstance().isUpdateParkinfo());
        ((MyRelativeLayout) main.findViewById(R.id.layout_share)).getView().performClick();
        // main is still alive under the other screens, so its share row can be tapped again; four
        // rows are the user row and all three posts.
        waitRows(startNext(main, ShareActivity.class), 4);
    }

    @Test
    public void replyToComment() {
        // The post by u1001 gets a comment from the u2001 session, which the 13800000001 login
        // then answers.
        String id = post("u1001", "春游");
        server.call("sendcommentreq", new JSONObject().fluentPut("usessionid", "u2001")
                .fluentPut("activityid", id).fluentPut("comment", "去哪里？"));
        main = loginToMain("13800000001", "123456");
        // A stored FeedbackMsg with status "0" is what makes the timeline show its new-feedback
        // banner here.
        FeedbackMsg m = new FeedbackMsg();
        m.setNoticeid("index1");
        m.setStatus("0");
        DataHelper.getInstance(main).saveFeedbackMsg(m, "index1");
        main.findViewById(R.id.tv_tab_eden).performClick();
        ((MyRelativeLayout) main.findViewById(R.id.layout_share)).getView().performClick();
        ShareActivity a = startNext(main, ShareActivity.class);
        View banner = a.findViewById(R.id.layout_new_feedback);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A single ACTION_DOWN on the banner is enough to open the comment list.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        CommentListActivity c = startNext(a, CommentListActivity.class);
        waitRows(c, 1);
        View r = row(c, 0);
        assertTrue(text(r, R.id.tv_content).contains("去哪里？"));
        r.findViewById(R.id.btn_comment_replay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_send_comment)).setText("去植物园");
        d.findViewById(R.id.btn_neg).performClick();
        waitFor(() -> a.getString(R.string.zyt_comment_reply_ok).equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 of praises is the reply; index 0 is the comment sent above.
        JSONObject reply = server.getState().list("praises").get(1);
        assertEquals("去植物园", reply.getString("comment"));
        // The reply is addressed to the commenter's phone.
        assertEquals("13900000001", reply.getString("to"));
        // tv_right clears the list both on screen and in the local database.
        c.findViewById(R.id.tv_right).performClick();
        assertEquals(0, rows(c).getCount());
        assertTrue(DataHelper.getInstance(c).getFeedbackMsgList().isEmpty());
    }

    @Test
    public void savePictureToTimeAlbum() throws Exception {
        // Saving to the album needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File img = png(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        // The server serves the picture's bytes under p.png, and fileUrl gives the url the post
        // links to.
        server.getState().files.put("p.png", java.nio.file.Files.readAllBytes(img.toPath()));
        post("u1001", "看图", server.getState().fileUrl("p.png"));
        ShareActivity a = share("13900000001");
        waitRows(a, 2);
        AbsListView grid = row(a, 1).findViewById(R.id.gridview_release_imgs);
        grid.performItemClick(null, 0, 0);
        AlbumPreviewActivity p = startNext(a, AlbumPreviewActivity.class);
        ViewGroup pager = p.findViewById(R.id.hack_view_pager);
        // A long press on the picture, drained by idle, brings up the view holding btn_collection.
        pager.getChildAt(0).findViewById(R.id.photo_view).performLongClick();
        idle();
        p.findViewById(R.id.btn_collection).performClick();
        // The saved copy is named img_ plus the file's name, in the album folder of the logged-in
        // phone.
        File saved = new File(Common.getAlbumDir(p, "13900000001"), "img_p.png");
        waitFor(saved::exists);
        assertEquals(p.getString(R.string.zyt_colletion_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deleteFromTimeAlbum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = loginToMain("13800000001", "123456");
        // Puts one picture straight into the album folder of 13800000001 before the album screen
        // loads it.
        File pic = png(new File(Common.getAlbumDir(main, "13800000001")), "img_x.png");
        main.findViewById(R.id.tv_tab_my).performClick();
        idle();
        ((MyRelativeLayout) main.findViewById(R.id.layout_time_album)).getView().performClick();
        TimeAlbumActivity t = startNext(main, TimeAlbumActivity.class);
        AbsListView grid = ((PullToRefreshBase<AbsListView>) t.findViewById(R.id.pull_grid_list_album)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The first tv_right tap switches the grid into edit mode with check boxes; the second
        // deletes what is checked.
        t.findViewById(R.id.tv_right).performClick();
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.chkbox_edit)).setChecked(true);
        idle(); // the screen is drawn before the next tap (a decode of a missing file makes it in Robolectric)
        t.findViewById(R.id.tv_right).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
        // Deletion removes the file from disk, not just the grid cell.
        assertFalse(pic.exists());
    }
}
