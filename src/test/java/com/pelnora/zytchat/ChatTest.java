/*
 * Drives the app's real screens in Robolectric against the loopback backend. Each test logs in as
 * a seeded account, clicks rows built straight from list adapters and follows each started intent
 * with startNext. Assertions check both the chat client's local state through EMClient and the
 * server's state through server.call. createGroup is the shared group-making flow, and it leaves
 * main set to the logged-in main screen that groups() needs. Asynchronous steps are awaited with
 * waitFor, which idles the main looper until a condition holds.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.pelnora.zytchat.fragments.ContactsFragment;
import com.pelnora.zytchat.ui.ChatActivity;
import com.pelnora.zytchat.ui.EditTextContentActivity;
import com.pelnora.zytchat.ui.ExitGroupDialog;
import com.pelnora.zytchat.ui.GroupDetailInfoActivity;
import com.pelnora.zytchat.ui.GroupsInfoActivity;
import com.pelnora.zytchat.ui.GroupsMsgActivity;
import com.pelnora.zytchat.ui.LoginActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.NewGroupActivity;
import com.pelnora.zytchat.ui.PublicGroupsActivity;
import com.pelnora.zytchat.ui.RegisterActivity;
import com.pelnora.zytchat.ui.SelectPersionsActivity;
import com.pelnora.zytchat.ui.UserDetailInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chat, groups, register, user detail. */
public class ChatTest extends AppTestBase {

    /**
     * Set by loginToMain, either in a test or inside createGroup.
     */
    private MainActivity main;

    /**
     * A missing view id fails with NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds a new row view from the adapter with no recycled view, so any row can be read whether
     * or not the list has laid it out; each call returns a different view.
     */
    private static View row(AbsListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static void click(AbsListView lv, int i) {
        // Goes through the list's OnItemClickListener with the row's position and id, as a tap
        // would.
        lv.performItemClick(row(lv, i), i, lv.getAdapter().getItemId(i));
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity from, Activity child) {
        // Robolectric matches the child's intent against the intents started by from to find the
        // request code, then calls from's onActivityResult.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The condition is already true, so this only idles the main looper to run posted work.
        waitFor(() -> true);
    }

    /** The messages tab's groups row -> the group list. */
    private GroupsMsgActivity groups() {
        click((ListView) main.findViewById(R.id.listview_message), 0);
        return startNext(main, GroupsMsgActivity.class);
    }

    /** The group row of the list named name. */
    private static int groupRow(ListView lv, String name) {
        // Rows before 3 are fixed entries; rows 1 and 2 are the new-group and public-group rows,
        // as groupListOpensNewPublicAndChat asserts. -1 means no row has that name.
        for (int i = 3; i < lv.getAdapter().getCount(); i++) {
            if (text(row(lv, i), R.id.tv_name).equals(name)) return i;
        }
        return -1;
    }

    private JSONArray serverGroups(String usessionid) {
        JSONObject b = new JSONObject();
        b.put("usessionid", usessionid);
        // Asks the backend directly for the groups visible to a session id; the answer's body is
        // an array with groupname, groupid and userinfo_list per group.
        return server.call("getgroupreq", b).getJSONArray("body");
    }

    /** 王园长 makes a public group with two people (李老师 and 张妈妈, say) through 新建群聊 and the person picker. */
    private void createGroup(String name, String member1, String member2) {
        // Logs in as 13800000000, the account that creates the group.
        main = loginToMain("13800000000", "123456");
        GroupsMsgActivity groups = groups();
        // Row 1 opens the new-group screen.
        click((ListView) groups.findViewById(R.id.list), 1);
        NewGroupActivity create = startNext(groups, NewGroupActivity.class);
        ((EditText) create.findViewById(R.id.et_group_name)).setText(name);
        ((EditText) create.findViewById(R.id.et_group_info)).setText("家校沟通");
        // One click toggles the public box.
        create.findViewById(R.id.chkbox_group_public).performClick();
        // The title's right button moves on to the person picker.
        create.findViewById(R.id.tv_right).performClick();
        SelectPersionsActivity pick = startNext(create, SelectPersionsActivity.class);
        ContactsFragment contacts = (ContactsFragment) pick.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        ListView lv = ((PullToRefreshListView) contacts.getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.lv_system_friend)).getRefreshableView();
        // 选人界面的通讯录页首次打开时不加载，切换一次页签后加载
        pick.findViewById(R.id.btn_signal_friend).performClick();
        waitFor(() -> true);
        pick.findViewById(R.id.btn_system_friend).performClick();
        waitFor(() -> lv.getAdapter().getCount() > 2);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = row(lv, i);
            // Rows without a name view, such as headers, count as an empty name and are skipped.
            String n = row.findViewById(R.id.tv_name) == null ? "" : text(row, R.id.tv_name);
            if (n.equals(member1) || n.equals(member2)) row.findViewById(R.id.chkbox_select).performClick();
        }
        // Confirms the picks; back then hands the picker's result to the new-group screen, which
        // finishes once the group is made.
        pick.findViewById(R.id.tv_right).performClick();
        back(create, pick);
        waitFor(create::isFinishing);
    }

    /** The names a group's detail screen shows. */
    private static List<String> names(AbsListView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells without a name view add nothing.
            TextView name = row(grid, i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The chat's title icon opens the group's detail screen. */
    private static AbsListView detailOf(Intent chatIntent) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        // Title icon on the right of the chat screen.
        chat.findViewById(R.id.img_right).performClick();
        return startNext(chat, GroupDetailInfoActivity.class).findViewById(R.id.gridview_group_user_headers);
    }

    @Test
    public void receiveAndSendTextInChatAndMessagesTab() {
        main = loginToMain("13800000001", "123456");
        // Lets the startup requests finish before the messages arrive.
        waitForAnswers();
        // Injects incoming text as if the chat service had delivered it, with the sender id used
        // for both the conversation and the sender.
        EMClient.getInstance().chatManager().deliverTxtMessage("13800000003", "13800000003", "老师好");
        EMClient.getInstance().chatManager().deliverTxtMessage("13800000000", "13800000000", "开会");
        // Leaving the messages tab and coming back refreshes its list.
        main.findViewById(R.id.tv_tab_eden).performClick();
        main.findViewById(R.id.tv_tab_message).performClick();
        ListView tab = main.findViewById(R.id.listview_message);
        // Rows 3 and 4 are the two conversations after the fixed rows.
        View row = row(tab, 3);
        assertEquals("陈班长", text(row, R.id.tv_name));
        assertEquals("老师好", text(row, R.id.tv_message));
        assertEquals("1", text(row, R.id.tv_unread_msg_number));
        assertEquals("王园长", text(row(tab, 4), R.id.tv_name));

        click(tab, 3);
        ChatActivity chat = startNext(main, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_message)).setText("明天见");
        chat.findViewById(R.id.btn_send).performClick();
        ListView msgs = chat.findViewById(R.id.list_message);
        // Two rows: the received message and the sent one.
        assertEquals(2, msgs.getAdapter().getCount());
        assertEquals("明天见", text(row(msgs, 1), R.id.tv_message));

        main.findViewById(R.id.tv_tab_eden).performClick();
        main.findViewById(R.id.tv_tab_message).performClick();
        row = row(tab, 3);
        assertEquals("明天见", text(row, R.id.tv_message));
        // Opening the chat cleared the unread badge.
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread_msg_number).getVisibility());
    }

    @Test
    public void groupListOpensNewPublicAndChat() throws Exception {
        main = loginToMain("13800000001", "123456");
        // Made directly through the chat client with one other member, so the group list must show
        // it without any UI step that creates it.
        EMGroup group = EMClient.getInstance().groupManager().createGroup("一班老师", "", new String[]{"13800000003"}, "",
                new EMGroupManager.EMGroupOptions());
        GroupsMsgActivity groups = groups();
        ListView lv = groups.findViewById(R.id.list);
        assertEquals("新建群聊", text(row(lv, 1), R.id.tv_name));
        assertEquals("公开群聊", text(row(lv, 2), R.id.tv_name));
        click(lv, 1);
        startNext(groups, NewGroupActivity.class);
        click(lv, 2);
        startNext(groups, PublicGroupsActivity.class);
        click(lv, groupRow(lv, "一班老师"));
        Intent intent = shadowOf(groups).getNextStartedActivity();
        // The group row passes the group id as userId and chatType 2.
        assertEquals(group.getGroupId(), intent.getStringExtra("userId"));
        assertEquals(2, intent.getIntExtra("chatType", 0));
    }

    @Test
    public void createGroupWithTwoMembers() {
        createGroup("家长沟通群", "李老师", "张妈妈");
        EMGroup group = null;
        for (EMGroup g : EMClient.getInstance().groupManager().getAllGroups()) {
            if (g.getGroupName().equals("家长沟通群")) group = g;
        }
        // Three members: the creator and the two picked.
        assertEquals(3, group.getMembers().size());
        JSONObject found = null;
        for (Object g : serverGroups("u2001")) {
            if (((JSONObject) g).getString("groupname").equals("家长沟通群")) found = (JSONObject) g;
        }
        assertEquals(3, found.getJSONArray("userinfo_list").size());
    }

    @Test
    public void joinPublicGroup() throws Exception {
        createGroup("二班家长", "李老师", "张妈妈");
        // loginToMain signs the first account out before this one logs in.
        main = loginToMain("13900000003", "123456");
        GroupsMsgActivity groups = groups();
        click((ListView) groups.findViewById(R.id.list), 2);
        PublicGroupsActivity pub = startNext(groups, PublicGroupsActivity.class);
        ListView lv = pub.findViewById(R.id.list);
        // The public list loads asynchronously.
        waitFor(() -> lv.getAdapter().getCount() > 0);
        // Scans by name; a missing name runs past the end and fails.
        int i = 0;
        while (!text(row(lv, i), R.id.tv_name).equals("二班家长")) i++;
        click(lv, i);
        Intent[] chat = new Intent[1];
        // Joining is asynchronous; the chat intent is started once it completes.
        waitFor(() -> (chat[0] = shadowOf(pub).getNextStartedActivity()) != null);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(chat[0].getStringExtra("userId"));
        assertEquals("二班家长", group.getGroupName());
        assertTrue(group.getMembers().contains("13900000003"));
        // the server's group has the joiner too, and the detail screen lists them with the others
        waitFor(() -> serverGroups("u2003").size() == 1);
        AbsListView grid = detailOf(chat[0]);
        waitFor(() -> names(grid).contains("孙妈妈"));
        assertTrue(names(grid).containsAll(Arrays.asList("王园长", "李老师", "张妈妈")));
    }

    @Test
    public void renameRemoveMemberDissolve() {
        createGroup("临时群", "李老师", "张妈妈");
        GroupsMsgActivity groups = groups();
        ListView lv = groups.findViewById(R.id.list);
        click(lv, groupRow(lv, "临时群"));
        ChatActivity chat = startNext(groups, ChatActivity.class);
        chat.findViewById(R.id.img_right).performClick();
        GroupDetailInfoActivity detail = startNext(chat, GroupDetailInfoActivity.class);
        String id = detail.getIntent().getStringExtra("groupId");
        AbsListView grid = detail.findViewById(R.id.gridview_group_user_headers);
        // Waits for five grid cells; the cell indexes 1 and 3 used below depend on that count.
        waitFor(() -> grid.getAdapter().getCount() == 5);
        // The creator's cell comes first.
        assertEquals("王园长", text(row(grid, 0), R.id.tv_name));

        detail.findViewById(R.id.layout_modify_group_name).performClick();
        EditTextContentActivity edit = startNext(detail, EditTextContentActivity.class);
        ((EditText) edit.findViewById(R.id.et_input_content)).setText("一班家长群");
        edit.findViewById(R.id.tv_right).performClick();
        back(detail, edit);
        // The rename reaches the server and keeps the same group id.
        waitFor(() -> "一班家长群".equals(serverGroups("u1000").getJSONObject(0).getString("groupname")));
        assertEquals(id, serverGroups("u1000").getJSONObject(0).getString("groupid"));

        // Cell 3 switches the grid into delete mode, which shows the delete icon on member cells.
        click(grid, 3);
        waitFor(() -> row(grid, 1).findViewById(R.id.img_delete_mode).getVisibility() == View.VISIBLE);
        // Kept so the check below can confirm that the server no longer lists it.
        String removed = text(row(grid, 1), R.id.tv_name);
        row(grid, 1).findViewById(R.id.img_delete_mode).performClick();
        // Two members are left, both on the server and in the chat client.
        waitFor(() -> serverGroups("u1000").getJSONObject(0).getJSONArray("userinfo_list").size() == 2);
        assertEquals(2, EMClient.getInstance().groupManager().getGroup(id).getMembers().size());
        assertFalse(serverGroups("u1000").toString().contains(removed));

        detail.findViewById(R.id.btn_delete_group).performClick();
        // The delete button opens a confirmation screen as an activity.
        ExitGroupDialog dialog = startNext(detail, ExitGroupDialog.class);
        assertEquals(detail.getString(R.string.dissolution_group_hint), text(dialog.getWindow().getDecorView(), R.id.tv_text));
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming finishes the detail screen and the chat screen behind it, and removes the
        // group on both sides.
        back(detail, dialog);
        waitFor(detail::isFinishing);
        assertTrue(chat.isFinishing());
        assertEquals(0, serverGroups("u1000").size());
        assertNull(EMClient.getInstance().groupManager().getGroup(id));
    }

    @Test
    public void registerChecksConfirm() {
        // Starts from the login screen without logging in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity reg = startNext(login, RegisterActivity.class);
        ((EditText) reg.findViewById(R.id.et_username)).setText("newuser01");
        ((EditText) reg.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) reg.findViewById(R.id.et_confirm_password)).setText("abc124");
        reg.findViewById(R.id.btn_register).performClick();
        // Mismatched passwords only show a toast and keep the screen open.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        ((EditText) reg.findViewById(R.id.et_confirm_password)).setText("abc123");
        reg.findViewById(R.id.btn_register).performClick();
        // With matching passwords, registration succeeds and the screen finishes.
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatTitleIconShowsPeer() {
        main = loginToMain("13800000001", "123456");
        waitForAnswers();
        // An intent carrying only userId, with no chatType, opens a chat whose title icon leads to
        // that person's detail screen.
        Intent intent = new Intent(main, ChatActivity.class).putExtra("userId", "13800000002");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.findViewById(R.id.img_right).performClick();
        UserDetailInfoActivity user = startNext(chat, UserDetailInfoActivity.class);
        // The detail screen shows the name and, in tv_real_name, the login id.
        assertEquals("赵老师", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000002", ((TextView) user.findViewById(R.id.tv_real_name)).getText().toString());
    }

    @Test
    public void serverGroupsListAndOpen() {
        createGroup("园务群", "李老师", "张妈妈");
        // The second createGroup logs in again as the same creator.
        createGroup("值班群", "赵老师", "刘爸爸");
        GroupsInfoActivity info = Robolectric.buildActivity(GroupsInfoActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) info.findViewById(R.id.listView)).getRefreshableView();
        // Waits for more than three rows before scanning.
        waitFor(() -> lv.getAdapter().getCount() > 3);
        // Scanning starts at row 1, and startsWith allows extra text after the group name.
        int i = 1;
        while (!text(row(lv, i), R.id.tv_name).startsWith("园务群")) i++;
        click(lv, i);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // the server's group is the chat group of the same id, with its own members
        assertEquals("园务群", EMClient.getInstance().groupManager().getGroup(intent.getStringExtra("userId")).getGroupName());
        AbsListView grid = detailOf(intent);
        waitFor(() -> names(grid).contains("李老师"));
        assertTrue(names(grid).contains("张妈妈"));
        // Only this group's members appear, not the members picked for the other group.
        assertFalse(names(grid).contains("赵老师"));
    }
}
