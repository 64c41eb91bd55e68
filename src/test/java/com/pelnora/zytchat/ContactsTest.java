/*
 * Robolectric tests that log in through the shared base class and then drive the contacts tab, the
 * friend-request screen, the add-friend dialog and friend search as a user would. Each test checks
 * the rows the screens render, and the friend sets that the fake `server` holds for each user id.
 * `login()` stores the main screen in `main`, so it must run before `page()`. `page()` opens a
 * sub-tab of the contacts tab and returns that page's view. The list helpers unwrap
 * pull-to-refresh lists down to their `SortAdapter` and render rows fresh to read their texts.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.pelnora.zytchat.db.InviteMessgeDao;
import com.pelnora.zytchat.domain.InviteMessage;
import com.pelnora.zytchat.fragments.ContactsFragment;
import com.pelnora.zytchat.fragments.SignalFriendFragment;
import com.pelnora.zytchat.ui.AddFriendRequestActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.OtherShareActivity;
import com.pelnora.zytchat.ui.SearchFriendActivity;
import com.pelnora.zytchat.widget.sortListView.SortAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The contacts tab, friends, friend requests, add and search friend. Logged in as 李老师 (u1001, friend of 张妈妈). */
public class ContactsTest extends AppTestBase {

    /**
     * Set only by `login()`; `page()` and the intent checks read it, so every test logs in first.
     */
    private MainActivity main;

    private MainActivity login() {
        main = loginToMain("13800000001", "123456");
        return main;
    }

    /** The page of the contacts tab (0 system contacts, 1 friends), shown as the user would. */
    private View page(int index) {
        // Clicking the tab is what creates the `ContactsFragment`; the loop that follows keeps the
        // last one the fragment manager lists.
        main.findViewById(R.id.tv_tab_contacts).performClick();
        ContactsFragment contacts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactsFragment) contacts = (ContactsFragment) f;
        }
        // Index 0 clicks the system-contacts button and any other index clicks the friends button.
        contacts.getView().findViewById(index == 0 ? R.id.btn_system_friend : R.id.btn_signal_friend).performClick();
        waitFor(() -> true);
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            // The comparison picks by index: for 1 it returns the first `SignalFriendFragment`'s
            // view, and for 0 the first child that is not one; with no match the method returns
            // null.
            if (f instanceof SignalFriendFragment == (index == 1)) return f.getView();
        }
        return null;
    }

    private static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    private static SortAdapter sort(ListView lv) {
        // The list's adapter is a `HeaderViewListAdapter` because the pull-to-refresh list adds a
        // header, so the header takes position 0 and data rows start at position 1.
        return (SortAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private static List<String> names(ListView lv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sort(lv).getCount(); i++) {
            // Each row is built anew with a null convert view, so the text comes from the
            // adapter's current data rather than from recycled views.
            names.add(((TextView) sort(lv).getView(i, null, lv).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The group heading shown above row i, or null. */
    private static String title(ListView lv, int i) {
        TextView t = sort(lv).getView(i, null, lv).findViewById(R.id.tv_title);
        // Only the first row of a group shows its heading, so the other rows of that group give
        // null.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    private static void typeFilter(View root, String text) {
        ((EditText) root.findViewById(R.id.clr_edit_filter)).setText(text);
        waitFor(() -> true);
    }

    private Set<String> friendsOf(String id) {
        // A user with no entry in the server state gets an empty set instead of null.
        return server.getState().friends.getOrDefault(id, Collections.emptySet());
    }

    @Test
    public void schoolContactsGroupedFilteredAndPopup() {
        login();
        View page = page(0);
        ListView lv = list(page, R.id.lv_system_friend);
        waitFor(() -> sort(lv).getCount() == 6);
        // Rows come grouped by role. The second of the two 老师 rows (index 2) shares its group with
        // index 1, which is why `title(lv, 2)` is null.
        assertEquals(Arrays.asList("王园长", "陈班长", "赵老师", "刘爸爸", "孙妈妈", "张妈妈"), names(lv));
        assertEquals("园长", title(lv, 0));
        assertEquals("老师", title(lv, 1));
        assertEquals(null, title(lv, 2));
        assertEquals("家长", title(lv, 3));

        typeFilter(page, "张");
        assertEquals(Arrays.asList("张妈妈"), names(lv));
        // The filter matches pinyin as well as characters, so "zhao" leaves only 赵老师.
        typeFilter(page, "zhao");
        assertEquals(Arrays.asList("赵老师"), names(lv));

        // Position 1 is the first data row behind the header, and after the filter that row is
        // 赵老师.
        lv.performItemClick(null, 1, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("赵老师", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        popup.findViewById(R.id.btn_confirm).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u1002", intent.getStringExtra("userId"));
    }

    @Test
    public void friendsAndInvitationRow() {
        login();
        // Simulates an incoming friend invitation from 刘爸爸's phone number.
        EMClient.getInstance().contactManager().deliverInvitation("13900000002", "我是刘爸爸");
        ListView lv = list(page(1), R.id.lv_signal_friend);
        waitFor(() -> sort(lv).getCount() == 2);
        // Pending invitations show as one 好友邀请 row above the friends.
        assertEquals(Arrays.asList("好友邀请", "张妈妈"), names(lv));

        lv.performItemClick(null, 1, 0);
        assertEquals(AddFriendRequestActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 长按邀请行 -> 删除
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        // The long-press dialog is searched for views whose text is 删除, and the last match found
        // is clicked.
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "删除", View.FIND_VIEWS_WITH_TEXT);
        items.get(items.size() - 1).performClick();
        waitFor(() -> sort(lv).getCount() == 1);
        assertEquals(Arrays.asList("张妈妈"), names(lv));
    }

    @Test
    public void acceptRequestMakesFriends() {
        // validation checks the other user and adds nobody; accepting adds
        JSONObject check = new JSONObject().fluentPut("usessionid", "u1001").fluentPut("fusername", "13900000009");
        assertEquals("2001", server.call("validationfriendsreq", check).getString("result_code"));
        assertEquals("0000", server.call("validationfriendsreq", check.fluentPut("fusername", "13900000002")).getString("result_code"));
        assertFalse(friendsOf("u1001").contains("u2002"));
        login();
        EMClient.getInstance().contactManager().deliverInvitation("13900000002", "我是刘爸爸");
        EMClient.getInstance().contactManager().deliverInvitation("13900000003", "我是孙妈妈");
        EMClient.getInstance().contactManager().deliverInvitation("13900000009", "我是新来的");
        ListView lv = list(page(1), R.id.lv_signal_friend);
        // Three invitations still make only two rows: one invitation row plus 张妈妈.
        waitFor(() -> sort(lv).getCount() == 2);
        lv.performItemClick(null, 1, 0);
        Activity requests = startNext(main, AddFriendRequestActivity.class);
        ListView rl = list(requests.getWindow().getDecorView(), R.id.listView);
        waitFor(() -> rl.getAdapter().getCount() == 5);
        Set<String> reasons = new HashSet<>();
        View unknown = null;
        // both are accepted before either answer comes
        for (int i = 1; i <= 3; i++) {
            View row = rl.getAdapter().getView(i, null, rl);
            String reason = ((TextView) row.findViewById(R.id.tv_reason)).getText().toString();
            if (reason.equals("我是新来的")) {
                unknown = row;
                continue;
            }
            reasons.add(reason);
            row.findViewById(R.id.btn_agree).performClick();
        }
        assertEquals(new HashSet<>(Arrays.asList("我是刘爸爸", "我是孙妈妈")), reasons);
        // Accepting adds the friendship on both sides; the next line checks the reverse direction.
        waitFor(() -> friendsOf("u1001").containsAll(Arrays.asList("u2002", "u2003")));
        assertTrue(friendsOf("u2002").contains("u1001"));
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        // a request the server refuses is kept when the screen is left; the accepted ones go
        unknown.findViewById(R.id.btn_agree).performClick();
        waitForAnswers();
        // Leaving by the back key prunes the stored invitations. The accepted ones are gone, and
        // only the one the server refused is left in `InviteMessgeDao`.
        requests.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        waitFor(requests::isFinishing);
        List<String> kept = new ArrayList<>();
        for (InviteMessage m : new InviteMessgeDao(requests).getMessagesList()) kept.add(m.getFrom());
        assertEquals(Arrays.asList("13900000009"), kept);
    }

    @Test
    public void addFriendByPhone() {
        login();
        main.findViewById(R.id.tv_tab_my).performClick();
        main.findViewById(R.id.img_title_add).performClick();
        // Confirming with an empty phone field only shows a toast. The count of 1 shows that
        // nothing was added beyond the existing friend.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> true);
        assertEquals(main.getString(R.string.zyt_please_input_phonenum), ShadowToast.getTextOfLatestToast());
        assertEquals(1, friendsOf("u1001").size());

        main.findViewById(R.id.img_title_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_phonenum)).setText("13900000003");
        dialog.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> friendsOf("u1001").contains("u2003"));
        assertTrue(friendsOf("u2003").contains("u1001"));
    }

    @Test
    public void searchMergesBothLists() {
        login();
        main.findViewById(R.id.tv_tab_my).performClick();
        main.findViewById(R.id.img_title_search).performClick();
        SearchFriendActivity search = startNext(main, SearchFriendActivity.class);
        View root = search.getWindow().getDecorView();
        ListView lv = list(root, R.id.listView);
        waitFor(() -> sort(lv).getCount() > 0);
        // 张妈妈 在通讯录和好友里都有，只出现一次; 同一字母内的先后不定
        List<String> names = names(lv);
        // The first four names are in pinyin-initial order (C, L, S, W). The two Z names follow in
        // an order the test does not fix.
        assertEquals(Arrays.asList("陈班长", "刘爸爸", "孙妈妈", "王园长"), names.subList(0, 4));
        assertEquals(new HashSet<>(Arrays.asList("赵老师", "张妈妈")), new HashSet<>(names.subList(4, names.size())));

        EditText filter = root.findViewById(R.id.clr_edit_filter);
        filter.setText("Liu");
        ((ViewGroup) filter.getParent()).getChildAt(1).performClick();
        waitFor(() -> true);
        // "Liu" matches only 刘爸爸 by pinyin.
        assertEquals(Arrays.asList("刘爸爸"), names(lv));
    }
}
