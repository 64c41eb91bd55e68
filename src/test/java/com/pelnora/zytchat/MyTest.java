/*
 * Exercises the my tab and the screens it opens for the account keyed u1001. Each test logs in
 * through the base class, then taps rows, fills dialogs and feeds activity results back by hand.
 * The helpers find views inside MyFragment and tap a row, checking which activity it asked for.
 * They also read the server's record for the account, so a test can change it before a screen
 * loads or check what a save wrote. Robolectric only records activities started by a tap, so open
 * builds and sets up the target itself from the recorded intent. The main field must be set by
 * myTab or loginToMain before my, tap or open is used.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelnora.zytchat.fragments.MyFragment;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.ui.AbautActivity;
import com.pelnora.zytchat.ui.DetailInfoActivity;
import com.pelnora.zytchat.ui.EditAddressActivity;
import com.pelnora.zytchat.ui.FeedbackActivity;
import com.pelnora.zytchat.ui.LoginActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.OtherShareActivity;
import com.pelnora.zytchat.ui.SearchFriendActivity;
import com.pelnora.zytchat.ui.SetupActivity;
import com.pelnora.zytchat.ui.TimeAlbumActivity;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.MyRelativeLayout;
import com.pelnora.zytchat.widget.WelcomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The my tab and the account screens as 李老师 (u1001). */
public class MyTest extends AppTestBase {
    /**
     * Set by myTab; my, tap and open all read it, so tests that use them call myTab first.
     */
    private MainActivity main;

    private void myTab() {
        main = loginToMain("13800000001", "123456");
        main.findViewById(R.id.tv_tab_my).performClick();
        // Draining the main looper lets the tab switch finish before any row is looked up.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the my tab (or any view) and checks the screen it asks for. */
    /** A view of the my tab (other tabs use the same ids). */
    private View my(int id) {
        // MyFragment is picked out of all attached fragments because other tabs reuse the same
        // ids. The method returns null when that fragment is not attached, and it needs the
        // fragment's view to exist.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private Intent tap(int id, Class<?> expected) {
        View v = my(id);
        (v instanceof MyRelativeLayout ? ((MyRelativeLayout) v).getView() : v).performClick();
        idle();
        // Taking the intent removes it from the shadow's queue, so consecutive taps each check
        // their own intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T open(int id, Class<T> cls) {
        // The recorded intent is passed to the built activity so that it gets the same extras the
        // app sent.
        return Robolectric.buildActivity(cls, tap(id, cls)).setup().get();
    }

    private static Dialog dialog() {
        // Returns the most recently shown dialog, which is still an earlier one if the last step
        // showed none.
        return ShadowDialog.getLatestDialog();
    }

    private static JSONObject me() {
        // This is the server's live record for u1001: writes here change what later requests
        // return, and saves by the app show up here.
        return server.getState().users.get("u1001");
    }

    @Test
    public void rowsOpenTheirScreens() {
        myTab();
        assertEquals("李老师", ((TextView) my(R.id.tv_name)).getText().toString());
        tap(R.id.btn_detail_info, DetailInfoActivity.class);
        tap(R.id.layout_time_album, TimeAlbumActivity.class);
        tap(R.id.layout_setup, SetupActivity.class);
        tap(R.id.layout_feedback, FeedbackActivity.class);
        tap(R.id.layout_about, AbautActivity.class);
        tap(R.id.img_title_search, SearchFriendActivity.class);
        // Tapping the user info row shows a dialog whose btn_confirm1 leads to the card screen for
        // the logged-in user.
        my(R.id.layout_user_info).performClick();
        dialog().findViewById(R.id.btn_confirm1).performClick();
        idle();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherShareActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("u1001", card.getStringExtra("userId"));
    }

    @Test
    public void welcomeShowsOnce() {
        loginToMain("13800000001", "123456");
        Dialog welcome = dialog();
        // The welcome dialog is shown on the first entry to MainActivity after login.
        assertTrue(welcome instanceof WelcomDialog && welcome.isShowing());
        // Three presses of continue step through the dialog until it closes.
        for (int i = 0; i < 3; i++) {
            welcome.findViewById(R.id.btn_continue).performClick();
        }
        assertFalse(welcome.isShowing());
        // A second MainActivity shows no new dialog, so the latest dialog is still the closed
        // welcome one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(welcome, dialog());
    }

    @Test
    public void addressAndPostcode() {
        myTab();
        // The address is set on the server before DetailInfoActivity opens, so the text shown can
        // only come from a fetch.
        me().put("address", "服务器上的地址");
        DetailInfoActivity detail = open(R.id.btn_detail_info, DetailInfoActivity.class);
        TextView tvAddress = detail.findViewById(R.id.tv_address);
        waitFor(() -> tvAddress.getText().toString().endsWith("服务器上的地址"));

        detail.findViewById(R.id.layout_address).performClick();
        // peek leaves the intent queued for startNext and keeps a copy for the receiveResult call
        // below.
        Intent editIntent = shadowOf(detail).peekNextStartedActivity();
        EditAddressActivity edit = startNext(detail, EditAddressActivity.class);
        EditText et = edit.findViewById(R.id.et_address);
        et.setText("");
        edit.onTvRight(null);
        assertEquals(main.getString(R.string.zyt_address_should_not_null), ShadowToast.getTextOfLatestToast());
        // This builds 257 copies of one character, one more than the 256 limit the toast names:
        // new char[257] holds only '\0', and replace turns each one into that character.
        et.setText(new String(new char[257]).replace('\0', '长'));
        edit.onTvRight(null);
        waitFor(() -> "地址不能超过256个字符".equals(ShadowToast.getTextOfLatestToast()));
        // The over-long address is refused and the edit screen stays open.
        assertFalse(edit.isFinishing());
        et.setText("幸福路8号");
        edit.onTvRight(null);
        waitFor(edit::isFinishing);
        // The edit result is delivered to DetailInfoActivity by hand, and the screen shows it
        // after its label prefix.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("地址: 幸福路8号", tvAddress.getText().toString());

        EditText zip = detail.findViewById(R.id.et_zipcode);
        // A four-digit postcode keeps the screen from closing on back, while six digits let it
        // finish and save.
        zip.setText("2000");
        detail.onBackClick(null);
        assertFalse(detail.isFinishing());
        zip.setText("200001");
        detail.onBackClick(null);
        waitFor(detail::isFinishing);
        JSONObject body = new JSONObject();
        body.put("usessionid", "u1001");
        // Reading back through the server's getuserinforeq handler confirms that both fields were
        // stored.
        JSONObject info = server.call("getuserinforeq", body).getJSONObject("body");
        assertEquals("幸福路8号", info.getString("address"));
        assertEquals("200001", info.getString("postcode"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newAvatar() throws Exception {
        // The avatar flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        myTab();
        my(R.id.cimg_header).performClick();
        ((ViewGroup) dialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        // Child 1 of the sheet's content is the gallery choice, as the ACTION_PICK intent it
        // starts shows.
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A real 200 by 150 PNG is written so that the app has image data to decode, which relies
        // on the native graphics mode set above.
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // Waits until the server holds a logo URL and the local user info holds the same one,
        // which shows the upload and the profile update both finished.
        waitFor(() -> !me().getString("userlogourl").isEmpty()
                && me().getString("userlogourl").equals(User.getInstance().getLoginData().getUserInfo().getUserlogourl()));
        // Everything up to and including "/files/" is removed, leaving the key the server stores
        // the uploaded bytes under.
        String name = me().getString("userlogourl").replaceAll(".*/files/", "");
        assertTrue(server.getState().files.get(name).length > 0);
    }

    @Test
    public void feedbackStoredDraftKept() {
        myTab();
        FeedbackActivity fb = open(R.id.layout_feedback, FeedbackActivity.class);
        ((EditText) fb.findViewById(R.id.et_feedback)).setText("希望多发些孩子的照片");
        // Finishing with text still typed keeps it as a draft that the next FeedbackActivity
        // restores.
        fb.finish();
        fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("希望多发些孩子的照片", ((EditText) fb.findViewById(R.id.et_feedback)).getText().toString());
        fb.onTvRight(null);
        // btn_pos confirms the send in the dialog that onTvRight shows.
        dialog().findViewById(R.id.btn_pos).performClick();
        waitFor(fb::isFinishing);
        assertEquals("希望多发些孩子的照片", server.getState().list("feedback").get(0).getString("feedbacktext"));
        // After sending, the draft stored under a key built from the login phone is empty; the
        // default "x" would come back only if the key were missing.
        assertEquals("", SPUtils.get(fb, "feedback_info13800000001", "x"));
    }

    @Test
    public void aboutOpens() {
        myTab();
        AbautActivity about = open(R.id.layout_about, AbautActivity.class);
        assertEquals("关于", ((TextView) about.findViewById(R.id.tv_left)).getText().toString());
    }

    @Test
    public void upgradeNewerAndSame() {
        myTab();
        // The click must reach the row's inner my_ll_child view.
        View row = my(R.id.layout_upgrade).findViewById(R.id.my_ll_child);
        row.performClick();
        // The version check finishes asynchronously, so the dialog is looked up on every poll
        // until its message names the offered version 2.0.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.txt_msg) != null
                && ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString().contains("2.0"));
        // btn_neg starts the download in this dialog, and the install intent follows once the file
        // has been written.
        dialog().findViewById(R.id.btn_neg).performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(install[0].getData().getPath()).length() > 0);

        // Lowering the server's offered version to 1.0 makes the next check find nothing newer.
        server.getState().seed.getJSONObject("upgrade").put("version", "1.0");
        // Kept so that the wait below ends only when a new dialog replaces this one.
        Dialog before = dialog();
        row.performClick();
        waitFor(() -> dialog() != before);
        assertEquals(main.getString(R.string.zyt_current_version_is_newest),
                ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void changePasswordThenLogIn() {
        myTab();
        SetupActivity setup = open(R.id.layout_setup, SetupActivity.class);
        setup.findViewById(R.id.layout_modify_password).performClick();
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_old_pwd)).setText("123456");
        ((EditText) d.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) d.findViewById(R.id.et_confirm_pwd)).setText("654320");
        // New and confirm passwords differ, so the dialog stays open and the new-password field is
        // cleared.
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(d.isShowing());
        assertEquals("", ((EditText) d.findViewById(R.id.et_new_pwd)).getText().toString());
        ((EditText) d.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) d.findViewById(R.id.et_confirm_pwd)).setText("654321");
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(d.isShowing());
        // The request is asynchronous: the new password is saved locally only after the server
        // answers, so the test waits for it.
        waitFor(() -> "654321".equals(SPUtils.get(main, "com.pelnora.zytchat.login_password", "")));
        assertEquals("654321", me().getString("password"));
        // the next start logs in by itself with the stored password
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
    }

    @Test
    public void logOutToLogin() {
        myTab();
        SetupActivity setup = open(R.id.layout_setup, SetupActivity.class);
        // Logging out finishes both SetupActivity and MainActivity and clears the login data, and
        // SetupActivity is the one that starts LoginActivity.
        setup.findViewById(R.id.layout_login_out).performClick();
        waitFor(setup::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals(null, User.getInstance().getLoginData());
        Intent login = shadowOf(setup).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
