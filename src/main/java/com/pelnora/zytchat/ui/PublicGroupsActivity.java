/*
 * Shows the server's public groups by name and, on a tap, joins the chosen group and opens its
 * chat. init sets up the adapter and calls loadGroups, which pages through the server list on a
 * worker thread and hands the whole list back to the UI thread. There it becomes both the groups
 * field and the adapter contents, so list positions line up. joinGroup does the SDK join off the
 * UI thread, then on the UI thread reports the outcome, adds the user to the group on the app's
 * own server through editorGroupUser and starts ChatActivity.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.GroupUserInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.EditorGroupUserResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公开群列表：点击加入该群并打开群聊
 */
public class PublicGroupsActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * Replaced as a whole by loadGroups on the UI thread; item clicks index into it, so it must
     * stay in the same order as the adapter's names.
     */
    private List<EMGroup> groups = new ArrayList<EMGroup>();
    private ArrayAdapter<String> adapter;
    private HttpCallback<EditorGroupUserResponse> joinCallBack;

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_public_groups);
    }

    @Override
    protected void findView() {
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.add_public_group_chat));
        setLeftBack(View.VISIBLE);
        // Each row inflates zyt_group_list_item and writes the name into its tv_name view; the
        // adapter holds only names, while the EMGroup objects live in groups.
        adapter = new ArrayAdapter<String>(this, R.layout.zyt_group_list_item, R.id.tv_name);
        listView.setAdapter(adapter);
        loadGroups();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes groups directly; this works because loadGroups fills groups
                // and the adapter from the same list in the same order.
                joinGroup(groups.get(position));
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        joinCallBack = new HttpCallback<EditorGroupUserResponse>(HttpCallbackCmd.EDITOR_GROUP_USER_CALLBACK_CMD, EditorGroupUserResponse.class);
        joinCallBack.setOnCallbackListener(new HttpCallback.OnCallbackListener() {
            public boolean onError(int command, String data) {
                return false;
            }

            public void onSuccess(int command, Object data) {
            }

            public void onFailure(int command) {
            }
        });
    }

    @Override
    public void networkConnct(boolean isConnnect) {
    }

    @Override
    public void onClick(View v) {
    }

    private void loadGroups() {
        new Thread(new Runnable() {
            public void run() {
                final List<EMGroup> list = new ArrayList<EMGroup>();
                String failed = null;
                try {
                    String cursor = null;
                    // Requests pages of up to 20 groups; each result carries the cursor for the
                    // next page, and a null cursor ends the loop. With 45 groups and a null cursor
                    // after the last page, the list grows to 20, 40, then 45.
                    do {
                        EMCursorResult<EMGroup> result = EMClient.getInstance().groupManager()
                                .getPublicGroupsFromServer(20, cursor);
                        list.addAll(result.getData());
                        cursor = result.getCursor();
                    } while (cursor != null);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // Falls back to toString when the exception has no message, so the toast
                    // always has text; pages fetched before the failure stay in list.
                    failed = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String error = failed;
                // The adapter and field are changed only on the UI thread; after a failure the
                // toast is shown and the partial list is still displayed.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (error != null) {
                            showToast(error);
                        }
                        groups = list;
                        adapter.clear();
                        for (EMGroup group : list) {
                            adapter.add(group.getGroupName());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Keeps the SDK join call off the UI thread and then returns to it to update the dialog and
     * screens.
     */
    private void joinGroup(final EMGroup group) {
        showProgressDlg(getResString(R.string.Is_sending_a_request), "");
        new Thread(new Runnable() {
            public void run() {
                String failed = null;
                try {
                    // Skips the join call when the current user is already a member, so tapping a
                    // joined group just opens it.
                    if (!group.getMembers().contains(EMClient.getInstance().getCurrentUser())) {
                        EMClient.getInstance().groupManager().joinGroup(group.getGroupId());
                    }
                } catch (HyphenateException e) {
                    // The localized prefix is followed directly by the exception message.
                    failed = getResString(R.string.Failed_to_join_the_group_chat) + e.getMessage();
                }
                final String toast = failed;
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDlg();
                        if (toast != null) {
                            showToast(toast);
                            // On failure nothing else happens: no server update and no chat
                            // screen.
                            return;
                        }
                        showToast(getResString(R.string.Join_the_group_chat));
                        // 服务器的群也加上自己（编辑群用户，类型 1）
                        UserInfo userInfo = getUserInfo();
                        // Only the current user's session id and phone are sent, as the single
                        // member in the list.
                        GroupUserInfo me = new GroupUserInfo();
                        me.setUsessionid(userInfo.getUsessionid());
                        me.setPhone(userInfo.getPhone());
                        HttpEngine.getInstance().editorGroupUser(userInfo.getUsessionid(), String.valueOf(1),
                                group.getGroupId(), Collections.singletonList(me), joinCallBack);
                        // Opens the chat without waiting for joinCallBack; the group id goes in
                        // the userId extra, together with chatType 2.
                        Intent intent = new Intent(PublicGroupsActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", group.getGroupId());
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
