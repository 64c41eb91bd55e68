/*
 * Shows and edits one chat group: its members, its name, message blocking for the current user,
 * and the leave and dissolve actions. Each change first calls the IM SDK on a worker thread and,
 * once that succeeds, reports it to the app server through HttpEngine on the UI thread. Every
 * server reply arrives through one shared listener that routes by command to procSucc, procFailed
 * or procError. The member grid is rebuilt from the server's group info reply with the owner moved
 * to the front, and the handler turns refresh messages into either a new fetch or a redraw. Shared
 * flags record which member operation is in flight so the shared member-edit reply can pick its
 * message, and findView needs the image options built in setLayout, as setListener needs the
 * adapter built in findView.
 */
package com.pelnora.zytchat.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.GroupInfoAdapter;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.GroupInfo;
import com.pelnora.zytchat.http.data.GroupUserInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.DeleteGroupResponse;
import com.pelnora.zytchat.http.response.EditorGroupUserResponse;
import com.pelnora.zytchat.http.response.GetGroupInfoResponse;
import com.pelnora.zytchat.http.response.UpdateGroupResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.IosAlertDialog;
import com.pelnora.zytchat.widget.sortListView.SortModel;
import com.pelnora.zytchat.widget.switchButton.SwitchButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The static instance field points at the most recent screen from setLayout until that screen's
 * onDestroy.
 */
public class GroupDetailInfoActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = GroupDetailInfoActivity.class.getSimpleName();
    private EaseExpandGridView gridview_group_user_headers;
    private LinearLayout layout_modify_group_name, layout_exit_group, layout_delete_group,
            layout_msg_disturbute;
    private Button btn_delete_group, btn_exit_group;
    private SwitchButton swb_hide_group_info;
    /**
     * True only while the code itself sets the switch, so the checked-change listener can tell
     * those changes apart from user taps and skip the block or unblock request; every programmatic
     * setChecked is wrapped between setting it true and back to false.
     */
    private boolean switching_hide_group_info = false;
    /**
     * SDK group looked up once in onPreCreate; the screen finishes when it is null, and later
     * owner checks read this object.
     */
    private EMGroup group;
    private GroupChangeListener groupChangeListener;
    private ProgressDialog progressDialog;
    private DisplayImageOptions options;
    private GroupInfoAdapter adapter;
    private String groupId;
    /**
     * Body of the latest group info reply, which can hold several groups; only the entry whose
     * group id equals groupId is used.
     */
    private List<GroupInfo> groupInfos = null;
    /**
     * Members shown in the grid with the owner first; the grid adds two action cells after the
     * last member, at positions size and size plus one.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();;
    /**
     * These codes also index sid_array in onActivityResult, so each value from 0 to 3 picks the
     * progress text at the same position.
     */
    private static final int REQUEST_CODE_ADD_USER = 0;
    private static final int REQUEST_CODE_EXIT = 1;
    private static final int REQUEST_CODE_EXIT_DELETE = 2;
    private static final int REQUEST_CODE_EDIT_GROUPNAME = 3;
    /**
     * Set true after a removal request and false after an add request; the shared member-edit
     * reply handlers read it to choose the success or failure toast.
     */
    private boolean add_del_members = false; // 是否为添加或删除成员标志
    /**
     * Each callback carries its own command constant and all four share onCallbackListener, so
     * replies are told apart only by that command.
     */
    private HttpCallback<GetGroupInfoResponse> callBack;
    private HttpCallback<UpdateGroupResponse> modifyNameCallBack;
    private HttpCallback<EditorGroupUserResponse> editorGroupCallBack;
    private HttpCallback<DeleteGroupResponse> deleteGroupCallBack;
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
    /**
     * Server entry for this group from the latest info reply; while it is null refreshInterface
     * shows the plain member layout with the exit row.
     */
    private GroupInfo curGroupInfo;
    public static GroupDetailInfoActivity instance;

    /**
     * Created on the activity's thread during construction, so worker threads send messages here
     * to get work back onto it: REFRESH_LIST starts a new server fetch and REFRESH redraws from
     * data already fetched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.HANDLE_MSG_REFRESH_LIST:
                    postGetGroupInfos();
                    break;
                case Constants.HANDLE_MSG_REFRESH:
                    refreshInterface();
                    break;
            }
        }
    };

    /**
     * Whether members show their remove marks; the remove cell toggles it, and onResume and the
     * add cell reset it to false.
     */
    private boolean dispSubIcons = false;
    /**
     * Reusable payload for one member add or remove request; each builder clears it before filling
     * it, so it describes only the latest request.
     */
    private List<GroupUserInfo> editUserInfos = new ArrayList<GroupUserInfo>();
    /**
     * Set just before the server is told that the current user left; the member-edit reply
     * handlers then finish this screen and the chat screen instead of showing an add or remove
     * toast.
     */
    private boolean exitGroup = false;

    @Override
    public boolean onPreCreate(Bundle savedInstanceState) {
        // The group id comes from the "groupId" intent extra and is used for every SDK and server
        // call on this screen.
        groupId = getIntent().getStringExtra("groupId");
        group = EMClient.getInstance().groupManager().getGroup(groupId);

        boolean ret = false;
        // With no SDK group for that id the screen finishes and returns true; otherwise it returns
        // false.
        if (group == null) {
            finish();
            ret = true;
        }
        return ret;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_group_detailinfo);
        // The options built here are passed to the adapter in findView, so this has to run before
        // findView.
        instance=this;
        initDisplayImageOptions();
    }

    @Override
    protected void findView() {
        gridview_group_user_headers = (EaseExpandGridView) findViewById(R.id.gridview_group_user_headers);
        layout_modify_group_name = (LinearLayout) findViewById(R.id.layout_modify_group_name);
        layout_exit_group = (LinearLayout) findViewById(R.id.layout_exit_group);
        layout_delete_group = (LinearLayout) findViewById(R.id.layout_delete_group);
        layout_msg_disturbute = (LinearLayout) findViewById(R.id.layout_msg_disturbute);
        btn_exit_group = (Button) findViewById(R.id.btn_exit_group);
        btn_delete_group = (Button) findViewById(R.id.btn_delete_group);
        swb_hide_group_info = (SwitchButton) findViewById(R.id.swb_hide_group_info);

        // 从SPUtils获取当前是否群组屏蔽设置
        Boolean swb_group_block_status = (Boolean) SPUtils.get(getApplicationContext(),
                getBlokcSaveKey(), false);
        // 内部处理不标志swb事件来自用户
        switching_hide_group_info = true;
        // Applying the stored value with the guard raised keeps the listener from sending a
        // request for a state that is already in effect; nothing stored reads as false.
        swb_hide_group_info.setChecked(swb_group_block_status);
        switching_hide_group_info = false;

        String groupOwner = group.getOwner();
        String curUser = EMClient.getInstance().getCurrentUser();
        if (groupOwner != null && !"".equals(groupOwner) && !groupOwner.equals(curUser)) {
        }

        if (groupOwner.equals(curUser)) {
        }

        // The row shows the SDK group name, and procEditGroupName later reads this text back as
        // the editing default.
        setLayoutTitle(layout_modify_group_name, getResString(R.string.zyt_group_name));
        setLayoutContent(layout_modify_group_name, group.getGroupName());
        Logger.e("Group", "gourpOwer = " + groupOwner + " curUser = " + curUser);

        // Registered here and removed in onDestroy; it reacts only to accepted invitations,
        // removal of the user and group destruction.
        groupChangeListener = new GroupChangeListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);

        // The adapter gets the member list and the isLeader result at creation; isLeader is
        // evaluated only once here.
        adapter = new GroupInfoAdapter(this, GroupDetailInfoActivity.this.getApplicationContext(),
                userInfos, options, isLeader());
        gridview_group_user_headers.setAdapter(adapter);

        // 非组长不能修改群组名称
        if (!isLeader()) {
            layout_modify_group_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE,getResString(R.string.zyt_group_info));
        setLeftBack(View.VISIBLE);
        // Queues the first member fetch; the handler starts it once the message is handled.
        handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_LIST);
    }

    @Override
    protected void setListener() {
        btn_delete_group.setOnClickListener(this);
        btn_exit_group.setOnClickListener(this);
        layout_modify_group_name.setOnClickListener(this);

        // Only user taps reach the request path: one progress dialog is created lazily and reused,
        // its text follows the new state, and lockGruopMsg does the SDK call and reverts the
        // switch if it fails.
        swb_hide_group_info
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // 如果是用户激活操作
                        if (!switching_hide_group_info) {
                            Logger.v(TAG, "isChecked = " + isChecked);
                            int sid = 0;
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(
                                        GroupDetailInfoActivity.this);
                                progressDialog.setCanceledOnTouchOutside(false);
                            }
                            if (isChecked) {
                                sid = R.string.zyt_group_is_blocked;
                            } else {
                                sid = R.string.zyt_is_unblock;
                            }
                            // Dismissing first lets a dialog that is still showing be shown again
                            // with the new text.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog.setMessage(getString(sid));
                            progressDialog.show();
                            lockGruopMsg(isChecked, groupId);
                        }

                    }
                });

        // Tapping a member's remove mark calls procRealDelItem; isGroupOwer compares the owner id
        // with the item's phone, the same match procGetGroupInfoSucc uses to put the owner first.
        adapter.setOnItemSelectCallback(new GroupInfoAdapter.OnItemSelectCallback() {

            @Override
            public void onItemClick(View view, UserInfo itemInfo) {
                procRealDelItem(itemInfo);
            }

            @Override
            public boolean isGroupOwer(UserInfo iteInfo) {
                String groupOwer = group.getOwner();
                Logger.e("Test", "groupOwer = " + groupOwer + " userPhone = "
                        + iteInfo.getPhone());
                return groupOwer.equals(iteInfo.getPhone());
            }
        });

        gridview_group_user_headers
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Members fill positions from 0 to size minus one and the two action cells
                        // follow: with 3 members, position 3 toggles the remove marks, position 4
                        // opens the member picker, and taps on positions 0 to 2 do nothing here.
                        int total = userInfos.size();
                        if(position == total){
                            // 处理减少群组成员
                            procDelGroupMember();
                        }else if(position == total+1){
                            // 处理添加群组成员
                            procAddGroupMember();
                        }

                    }
                });
    }

    @Override
    public void initHttpCallBack() {
        // Each reply type is parsed into its own response class and tagged with its command, and
        // all four use the same listener.
        callBack = new HttpCallback<GetGroupInfoResponse>(
                HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD, GetGroupInfoResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
        // 初始化修改群组名回调
        modifyNameCallBack = new HttpCallback<UpdateGroupResponse>(
                HttpCallbackCmd.UPDATE_GROUP_NAME_CALLBACK_CMD, UpdateGroupResponse.class);
        modifyNameCallBack.setOnCallbackListener(onCallbackListener);
        // 初始化群成员编辑回调
        editorGroupCallBack = new HttpCallback<EditorGroupUserResponse>(
                HttpCallbackCmd.EDITOR_GROUP_USER_CALLBACK_CMD, EditorGroupUserResponse.class);
        editorGroupCallBack.setOnCallbackListener(onCallbackListener);
        // 初始化群解散回调
        deleteGroupCallBack = new HttpCallback<DeleteGroupResponse>(
                HttpCallbackCmd.URL_DELETE_GROUP_CALLBACK_CMD, DeleteGroupResponse.class);
        deleteGroupCallBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to the screen hides the remove marks and asks for a fresh member list; the
        // worker thread only posts the message, and the fetch starts on the handler's thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                dispSubIcons = false;
                handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_LIST);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered so it stops calling finish on a destroyed screen, and
        // instance is cleared only when it still points here, so a newer screen keeps its
        // reference.
        if (groupChangeListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each click only opens a dialog or an editor; the real work starts when that screen's
        // result comes back in onActivityResult.
        switch (v.getId()) {
            case R.id.layout_modify_group_name: {
                // 修改群组名称
                procEditGroupName();
                break;
            }
            case R.id.btn_exit_group: {
                // 退出群组
                exitGroup();
                break;
            }
            case R.id.btn_delete_group: {
                // 解散群组
                exitDeleteGroup();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Indexed by request code: REQUEST_CODE_EXIT (1) picks the second entry and
        // REQUEST_CODE_EXIT_DELETE (2) the third; codes outside 0 to 3 leave the text empty.
        int[] sid_array = {R.string.zyt_being_added, R.string.zyt_is_quit_the_group_chat,
                R.string.zyt_chatting_is_dissolution,
                R.string.zyt_are_empty_group_of_news};
        String sid = "";
        if (resultCode == RESULT_OK) {
            if (requestCode < sid_array.length) {
                sid = getResString(sid_array[requestCode]);
            }

            // The dialog is created lazily, and each case below sets its text again because an
            // existing dialog may still carry an older message.
            if(progressDialog==null){
                progressDialog=new ProgressDialog(this);
                progressDialog.setMessage(sid);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            // Only the two confirmation dialogs lead to work here, and only when they return
            // RESULT_OK.
            switch (requestCode) {
                case REQUEST_CODE_EXIT:
                    progressDialog.setMessage(sid);
                    progressDialog.show();
                    exitGrop(groupId);
                    break;
                case REQUEST_CODE_EXIT_DELETE:
                    progressDialog.setMessage(sid);
                    progressDialog.show();
                    deleteGrop(groupId);
                    break;

                default:
                    break;
            }
        } else {
            // The member picker and the name editor answer with their own result codes rather than
            // RESULT_OK, so their results are handled in this branch.
            switch (requestCode) {
                case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
                    if (data != null) {
                        switch (resultCode) {
                            case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_FRIENDS: {
                                Bundle bundle = data.getExtras();
                                // Bundle keys match exactly, so the leading space in this key and
                                // in the key used by procAddGroupMember has to stay the same on
                                // both sides for the lookup to find the list.
                                ArrayList<SortModel> members = (ArrayList<SortModel>) bundle
                                        .getSerializable(" serializable_data");
                                procRealAddMembers(members);
                                break;
                            }
                            case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_NAME:
                                // 敲定修改成员名称
                                String newContent = data.getStringExtra("string_data");
                                procModifyGroupName(newContent);
                                break;

                            default:
                                break;
                        }
                    }
                 break;
            }
        }
    }

    /**
     * The block flag is stored per group and user: the prefix and group id followed by the user's
     * phone. Without user info, every account shares the key without the phone.
     */
    private String getBlokcSaveKey() {
        // For group "g1" and phone "u7" the key is the prefix followed by "g1u7".
        String key = "com.pelnora.zytchat.group_msg_block" + groupId;
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            key += userInfo.getPhone();
        }
        return key;
    }

    /**
     * Renames through the SDK first on a worker thread; only after that succeeds is the row
     * updated and the server told, and an SDK failure shows a toast and leaves both unchanged.
     */
    private void procModifyGroupName(final String newName) {
        if (!TextUtils.isEmpty(newName)) {
            showProgressDlg(getResString(R.string.zyt_is_modify_the_group_name),"");
            new Thread(new Runnable() {
                public void run() {

                    try {
                        // 通过ImClient请求修改群组名称
                        EMClient.getInstance().groupManager()
                                .changeGroupName(groupId, newName);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDlg();
                                setLayoutContent(
                                        layout_modify_group_name, newName);
                                postModifyGroupName(newName);

                            }
                        });

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDlg();
                                showToast(getResString(R.string.zyt_modify_group_name_failed));
                            }
                        });
                        return;
                    }
                }
            }).start();

        } else {
            showToast(getResString(R.string.zyt_group_name_can_not_null));
        }
    }

    /**
     * Picks the exit or dissolve row: with no server entry, or with a state of "1", the exit row
     * shows and, for state "1", the action cells and rename row are hidden; any other state shows
     * dissolve to the owner and exit to everyone else.
     */
    private void refreshInterface() {
        if (curGroupInfo == null) {
            layout_delete_group.setVisibility(View.GONE);
            layout_exit_group.setVisibility(View.VISIBLE);
        } else {
            if (curGroupInfo.getState().equals("1")) {

                layout_delete_group.setVisibility(View.GONE);
                layout_exit_group.setVisibility(View.VISIBLE);

                adapter.setDispAddAndSub(false);
                layout_modify_group_name.setVisibility(View.GONE);
            } else {
                // 正常群
                if (isGroupOwner()) {
                    layout_exit_group.setVisibility(View.GONE);
                    layout_delete_group.setVisibility(View.VISIBLE);
                } else {
                    layout_delete_group.setVisibility(View.GONE);
                    layout_exit_group.setVisibility(View.VISIBLE);
                }
            }
        }

        // With an empty list the adapter is not updated, so the grid keeps whatever it showed
        // before.
        if (userInfos.size() > 0) {
            adapter.setDispSubIcons(dispSubIcons);
            adapter.setDataSource(userInfos);
        }
    }

    /**
     * Flips the remove marks: the adapter gets the new value first, then the field is updated to
     * match it.
     */
    private void procDelGroupMember() {
        adapter.refresh(!dispSubIcons);
        dispSubIcons = !dispSubIcons;
    }

    /**
     * Removes one member: the current user cannot remove themselves, a network is required, the
     * SDK removal runs on a worker thread, and only on success is the server told through
     * postDelGroupMembers.
     */
    private void procRealDelItem(final UserInfo itemInfo) {
        if (itemInfo != null) {
            // The SDK current user id is compared with the item's user name, so removing yourself
            // shows a dialog and stops here.
            if (EMClient.getInstance().getCurrentUser()
                    .equals(itemInfo.getUsername())) {
                IosAlertDialog iosAlertDialog = new IosAlertDialog(GroupDetailInfoActivity.this).builder()
                        .setTitle(getResString(R.string.zyt_hint)).setMsg(getResString(R.string.zyt_not_delete_myself))
                        .setPositiveButton(getResString(R.string.zyt_confirm), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                iosAlertDialog.show();
                return;
            }

            // Without a network the removal stops before the progress dialog or any SDK call.
            if (!NetUtils.hasNetwork(GroupDetailInfoActivity.this.getApplicationContext())) {
                showToast(getResString(R.string.zyt_network_no_connect));
                return;
            }

            showProgressDlg(getResString(R.string.zyt_removing_group_member), "");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // 通过ImClient请求移除群成员
                        EMClient.getInstance().groupManager()
                                .removeUserFromGroup(groupId, itemInfo.getUsername());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                dismissProgressDlg();
                                postDelGroupMembers(itemInfo);
                            }
                        });

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDlg();
                                showToast(getResString(R.string.zyt_del_group_member_failed));
                            }
                        });
                    }

                }
            }).start();
        } else {
            this.showToast("itemInfo is null");
        }
    }

    /**
     * Builds a one-entry payload from the member's session id and phone and sends it with
     * operation value 2, the value used for removals; with no logged-in user info no request is
     * sent, yet the removal flag stays set.
     */
    private void postDelGroupMembers(UserInfo itemInfo) {
        if (editUserInfos.size() > 0) {
            editUserInfos.clear();
        }

        add_del_members = true;
        GroupUserInfo groupUserInfo = new GroupUserInfo();
        groupUserInfo.setUsessionid(itemInfo.getUsessionid());
        groupUserInfo.setPhone(itemInfo.getPhone());
        editUserInfos.add(groupUserInfo);

        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            HttpEngine.getInstance().editorGroupUser(userInfo.getUsessionid(),
                    String.valueOf(2), groupId, editUserInfos, editorGroupCallBack);
        }
    }

    /**
     * Matches by phone; synchronized like procGetGroupInfoSucc, so this scan on a worker thread
     * does not interleave with that method rebuilding the list.
     */
    private synchronized boolean isExistUser(UserInfo userInfo) {
        if (userInfos != null && userInfos.size() > 0) {
            for (UserInfo item : userInfos) {
                if (item.getPhone().equals(userInfo.getPhone())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds only picked people who are not already members: if the picker returns A, B and C and B
     * is already in the group, the SDK gets the phones of A and C and the server gets those two
     * entries.
     */
    private void procRealAddMembers(final List<SortModel> members) {
        if (members != null && members.size() > 0) {

            showProgressDlg(getResString(R.string.zyt_adding_group_member), "");
            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        List<SortModel> needAddMembers = null;
                        for (int i = 0; i < members.size(); i++) {
                            if (!isExistUser(members.get(i).getUserInfo())) {
                                if (needAddMembers == null) {
                                    needAddMembers = new ArrayList<SortModel>();
                                }
                                needAddMembers.add(members.get(i));
                            }
                        }

                        // When every picked person is already a member, the dialog is closed and
                        // no SDK or server call is made.
                        if (needAddMembers == null
                                || needAddMembers.size() == 0) {
                            dismissProgressDlg();
                            return;
                        }

                        String[] destMembers = new String[needAddMembers
                                .size()];
                        for (int i = 0; i < needAddMembers.size(); i++) {
                            destMembers[i] = needAddMembers.get(i)
                                    .getUserInfo().getPhone();
                        }
                        // The choice between a direct add and an invitation is made by comparing
                        // the SDK current user with the group owner.
                        if (EMClient.getInstance().getCurrentUser()
                                .equals(group.getOwner())) {
                            // 群主加人调用此方法
                            EMClient.getInstance().groupManager()
                                    .addUsersToGroup(groupId, destMembers);
                        } else {
                            // 普通成员加人调用此方法，group.getOwner()为群主
                            EMClient.getInstance().groupManager()
                                    .inviteUser(groupId, destMembers, null);
                        }

                        // An effectively final copy so the UI-thread runnable can read the list.
                        final List<SortModel> needAdds = needAddMembers;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                dismissProgressDlg();
                                postAddGroupMembers(needAdds);
                            }
                        });

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDlg();
                                showToast(getResString(R.string.zyt_add_group_member_failed));
                            }
                        });
                    }

                }
            }).start();
        } else {
            this.showToast("add members is null");
        }
    }

    /**
     * Marks the request as an add for the reply handlers, builds one entry per picked person from
     * the session id and phone, and sends operation value 1; with no logged-in user info nothing
     * is sent.
     */
    private void postAddGroupMembers(List<SortModel> members) {
        add_del_members = false;
        if (editUserInfos.size() > 0) {
            editUserInfos.clear();
        }

        for (SortModel sortModel : members) {
            GroupUserInfo groupUserInfo = new GroupUserInfo();
            groupUserInfo.setUsessionid(sortModel.getSessionID());
            groupUserInfo.setPhone(sortModel.getPhone());
            editUserInfos.add(groupUserInfo);
        }

        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            HttpEngine.getInstance().editorGroupUser(userInfo.getUsessionid(),
                    String.valueOf(1), groupId, editUserInfos, editorGroupCallBack);
        }
    }

    /**
     * Opens the member picker with the current members passed as the already-selected list, each
     * converted to a SortModel that keeps the original UserInfo.
     */
    private void procAddGroupMember() {

        dispSubIcons = false;
        ArrayList<SortModel> have_select_list = null;
        if (userInfos.size() > 0) {
            have_select_list = new ArrayList<SortModel>();
            for (UserInfo userInfo : userInfos) {
                SortModel item = new SortModel();
                item.setName(userInfo.getName());
                item.setPhone(userInfo.getPhone());
                // Integer.parseInt throws NumberFormatException for a role that is not a whole
                // number, which would stop the picker from opening.
                item.setRoleType(Integer.parseInt(userInfo.getRole()));
                item.setSessionID(userInfo.getUsessionid());
                item.setImgUrl(userInfo.getUserlogourl());
                item.setUserInfo(userInfo);
                have_select_list.add(item);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("string_data",
                "event_notify_persons");
        intent.putExtra("string_function_data",
                "InvisibleSearchLabel");
        // 交给select_persons的have_select_list作为结果
        if (have_select_list != null && have_select_list.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(" serializable_data_ex", have_select_list);
            intent.putExtras(bundle);
        }

        intent.setClass(GroupDetailInfoActivity.this, SelectPersionsActivity.class);
        startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    /**
     * Called only after the SDK destroy call succeeded; the server reply then closes this screen
     * and the chat screen.
     */
    private void postDeleteGroup() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            Logger.e(TAG, "Del Group 3333");
            HttpEngine.getInstance().deleteGroup(userInfo.getUsessionid(), groupId,
                    deleteGroupCallBack);
        }
    }

    private void postModifyGroupName(String newName) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            HttpEngine.getInstance().updateGroupName(userInfo.getUsessionid(), groupId, newName,
                    modifyNameCallBack);
        }
    }

    /**
     * Opens the text editor with the current name as its starting text, using an empty string when
     * the row has none; the edited name comes back in onActivityResult.
     */
    private void procEditGroupName() {
        Intent intent = new Intent();
        intent.putExtra("string_data", "event_notify_name");
        String lastContent = getLayoutContent(layout_modify_group_name);
        if (lastContent == null) {
            lastContent = "";
        }
        intent.putExtra("edittext_string_data", lastContent);

        intent.putExtra("int_data", 9);
        intent.setClass(GroupDetailInfoActivity.this, EditTextContentActivity.class);
        startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    /**
     * Returns true only when user info exists and its role is the string "0".
     */
    private boolean isLeader() {
        UserInfo userInfo = getUserInfo();
        return (userInfo != null && userInfo.getRole().equals("0"));
    }

    /**
     * Blocks or unblocks on a worker thread; on success it stores the new state under the per-user
     * key, and on failure it stores the previous state and flips the switch back with the guard
     * raised, so the revert sends no new request.
     */
    private void lockGruopMsg(final boolean blocked, final String groupId) {
        new Thread() {
            @Override
            public void run() {
                if (blocked) {
                    try {
                        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                        // 向本地存储中添加本群组禁止消息标志
                        SPUtils.put(getApplicationContext(), getBlokcSaveKey(), true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    } catch (final HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // SDK error code 603 gets its own message; any other code gets the
                                // generic block failure text.
                                if (e.getErrorCode() == 603) {
                                    showToast(getResString(R.string.zyt_group_onwer_no_right_to_operate));
                                } else {
                                    showToast(getResString(R.string.zyt_group_of_shielding));
                                }

                                SPUtils.put(getApplicationContext(), getBlokcSaveKey(), false);
                                // 内部处理不标志swb事件来自用户
                                switching_hide_group_info = true;
                                swb_hide_group_info.setChecked(false);
                                switching_hide_group_info = false;
                            }
                        });
                    }
                } else {
                    try {
                        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                        // 从本地存储中移除本群组禁止消息标志
                        SPUtils.put(getApplicationContext(), getBlokcSaveKey(), false);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    } catch (final HyphenateException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // As in the block branch, code 603 has its own message and other
                                // codes the generic unblock failure text.
                                if (e.getErrorCode() == 603) {
                                    showToast(getResString(R.string.zyt_group_onwer_no_right_to_operate));
                                } else {
                                    showToast(getResString(R.string.zyt_remove_group_of));
                                }

                                SPUtils.put(getApplicationContext(), getBlokcSaveKey(), true);
                                // 内部处理不标志swb事件来自用户
                                switching_hide_group_info = true;
                                swb_hide_group_info.setChecked(true);
                                switching_hide_group_info = false;
                            }
                        });
                    }
                }
            }
        }.start();
    }

    // 向服务器申请专属此群组的用户资料
    private void postGetGroupInfos() {
        // With no logged-in user info no request is made and the list stays as it is.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            HttpEngine.getInstance().getGroupInfo(userInfo.getUsessionid(), groupId, callBack);
        }
    }

    /**
     * Routes a successful reply by its command; the other three command cases hand off to their
     * own handlers.
     */
    private void procSucc(int cmd, Object response) {
        switch (cmd) {
            case HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD: {
                procGetGroupInfoSucc((GetGroupInfoResponse) response);
                break;
            }
            case HttpCallbackCmd.UPDATE_GROUP_NAME_CALLBACK_CMD: {
                // 处理修改群组名回调处理
                procUpdateGroupNameSucc((UpdateGroupResponse) response);
                break;
            }
            case HttpCallbackCmd.EDITOR_GROUP_USER_CALLBACK_CMD: {
                // 群成员编辑成功
                procEditGroupMembers((EditorGroupUserResponse) response);
                break;
            }
            case HttpCallbackCmd.URL_DELETE_GROUP_CALLBACK_CMD: {
                // 删除群组
                Logger.e(TAG, "Del Group 4444");
                showToast(getResString(R.string.zyt_delete_group_ok));
                // Marks the result as OK, closes this screen and also closes the open chat screen,
                // since the group no longer exists.
                setResult(RESULT_OK);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                finish();
                if(ChatActivity.activityInstance != null) {
                    ChatActivity.activityInstance.finish();
                }
                break;
            }
        }
    }

    /**
     * After leaving, the reply closes this screen and the chat screen; otherwise it shows the add
     * or remove toast and refetches the member list.
     */
    private void procEditGroupMembers(EditorGroupUserResponse response) {

        if (isExitGroup()) {
            // 操作为退出群组
            setExitGroup(false);
            showToast(getResString(R.string.zyt_del_group_member_ok));
            setResult(RESULT_OK);
            finish();
            if(ChatActivity.activityInstance != null) {
                ChatActivity.activityInstance.finish();
            }
        } else {
            if (add_del_members) {
                showToast(getResString(R.string.zyt_del_group_member_ok));
            } else {
                showToast(getResString(R.string.zyt_add_group_member_ok));
            }
            // The worker thread only posts the message; the fetch itself starts on the handler's
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_LIST);
                }
            }).start();
            // 通知服务器重新获取成员列表
        }
    }

    private void procUpdateGroupNameSucc(UpdateGroupResponse response) {
        showToast(getResString(R.string.zyt_modify_group_name_ok));
    }

    /**
     * False when either the owner or the current user is unknown, so this check does not depend on
     * getOwner returning a value.
     */
    private boolean isGroupOwner() {
        String groupOwer = group.getOwner();
        String curUser = EMClient.getInstance().getCurrentUser();
        return groupOwer != null && curUser != null && curUser.equals(groupOwer);
    }

    /**
     * Rebuilds the grid list from the entry matching groupId with the owner first: owner "u1" and
     * server order u3, u1, u2 gives u1, u3, u2; with no matching entry the list ends up empty and
     * curGroupInfo keeps its previous value.
     */
    private synchronized void procGetGroupInfoSucc(GetGroupInfoResponse resp) {
        // Clearing and refilling in one synchronized call keeps isExistUser from seeing a
        // half-built list.
        if (userInfos.size() > 0) {
            userInfos.clear();
        }

        // 获取应答解析后放到bean
        groupInfos = resp.getBody();
        List<UserInfo> tmpList = new ArrayList<UserInfo>();
        if (groupInfos != null && groupInfos.size() > 0) {
            for (GroupInfo groupInfo : groupInfos) {
                if (groupInfo.getGroupid().equals(groupId)) {
                    // 找到Group，保存群组回调基本信息
                    curGroupInfo = groupInfo;
                    // 填充当前显示列表
                    tmpList.addAll(groupInfo.getUserinfo_list());
                    break;
                }
            }
        }

        if (tmpList.size() > 0) {
            String groupOwer = group.getOwner();
            for (UserInfo userInfo : tmpList) {
                if (groupOwer.equals(userInfo.getPhone())) {
                    userInfos.add(0, userInfo);
                } else {
                    userInfos.add(userInfo);
                }
            }
        }

        // The action cells are turned on after each fetch; refreshInterface turns them off again
        // for a group in state "1".
        adapter.setDispAddAndSub(true);
        handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH);
    }

    /**
     * Handles a failed reply; the member-edit case still closes the screens after a leave, because
     * by then the SDK leave call had already succeeded.
     */
    private void procFailed(int command) {
        switch (command) {
            case HttpCallbackCmd.UPDATE_GROUP_NAME_CALLBACK_CMD: {
                showToast(getResString(R.string.zyt_modify_group_name_failed));
                break;
            }
            case HttpCallbackCmd.EDITOR_GROUP_USER_CALLBACK_CMD: {
                if (isExitGroup()) {
                    setExitGroup(false);
                    showToast(getResString(R.string.zyt_del_group_member_failed));
                    setResult(RESULT_OK);
                    finish();
                    if(ChatActivity.activityInstance != null) {
                        ChatActivity.activityInstance.finish();
                    }
                } else {
                    if (add_del_members) {
                        showToast(getResString(R.string.zyt_del_group_member_failed));
                    } else {
                        showToast(getResString(R.string.zyt_add_group_member_failed));
                    }
                }
                break;
            }
            case HttpCallbackCmd.URL_DELETE_GROUP_CALLBACK_CMD: {
                showToast(getResString(R.string.zyt_delete_group_failed));
                break;
            }
            // When the info fetch fails, the owner sees neither the exit nor the dissolve row, and
            // every other member sees only exit.
            case HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD: {
                showToast(getResString(R.string.zyt_get_group_info_failed));
                if (isGroupOwner()) {
                    layout_delete_group.setVisibility(View.GONE);
                    layout_exit_group.setVisibility(View.GONE);
                } else {
                    layout_delete_group.setVisibility(View.GONE);
                    layout_exit_group.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Mirrors procFailed for error replies, with the same toasts and the same screen closing after
     * a leave.
     */
    private void procError(int command, String errCode) {
        switch (command) {
            case HttpCallbackCmd.UPDATE_GROUP_NAME_CALLBACK_CMD: {
                showToast(getResString(R.string.zyt_modify_group_name_failed));
                break;
            }
            case HttpCallbackCmd.EDITOR_GROUP_USER_CALLBACK_CMD: {
                if (isExitGroup()) {
                    setExitGroup(false);
                    showToast(getResString(R.string.zyt_del_group_member_failed));
                    setResult(RESULT_OK);
                    finish();
                    if(ChatActivity.activityInstance != null) {
                        ChatActivity.activityInstance.finish();
                    }
                } else {
                    if (add_del_members) {
                        showToast(getResString(R.string.zyt_del_group_member_failed));
                    } else {
                        showToast(getResString(R.string.zyt_add_group_member_failed));
                    }
                }
                break;
            }
            case HttpCallbackCmd.URL_DELETE_GROUP_CALLBACK_CMD: {
                showToast(getResString(R.string.zyt_delete_group_failed));
                break;
            }
            case HttpCallbackCmd.GET_GROUP_INFO_CALLBACK_CMD: {
                showToast(getResString(R.string.zyt_get_group_info_failed));
                if (isGroupOwner()) {
                    layout_delete_group.setVisibility(View.GONE);
                    layout_exit_group.setVisibility(View.GONE);
                } else {
                    layout_delete_group.setVisibility(View.GONE);
                    layout_exit_group.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Read and cleared by the member-edit reply handlers, which reset it to false before
     * finishing.
     */
    public boolean isExitGroup() {
        return exitGroup;
    }

    public void setExitGroup(boolean exitGroup) {
        this.exitGroup = exitGroup;
    }

    /**
     * Leaves through the SDK, then on the UI thread sets the exit flag and reports the current
     * user as a removed member, so the server reply closes this screen.
     */
    private void exitGrop(final String groupId) {
        getResources().getString(R.string.zyt_exit_the_group_chat_failure);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk的退出群组方法
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            UserInfo userInfo = getUserInfo();
                            if (userInfo != null) {
                               GroupDetailInfoActivity.this.setExitGroup(true);
                               GroupDetailInfoActivity.this.postDelGroupMembers(userInfo);
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            // SDK error code 603 gets a fixed message; any other failure shows the
                            // failure text followed by the exception message.
                            if (e.getErrorCode() == 603) {
                                showToast("无权限退出群组");
                            }else {
                                showToast(getResString(R.string.zyt_exit_the_group_chat_failure) + " " + e.getMessage());
                            }

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Destroys the group through the SDK and reports it to the server only on success; any
     * exception, not only the SDK one, shows the failure text, which is read before the thread
     * starts.
     */
    private void deleteGrop(final String groupId) {
        final String failedText = getResources().getString(R.string.zyt_delete_group_failed);
        new Thread(new Runnable() {
            public void run() {
                try {
                    //调用sdk的解散群组方法
                    Logger.e(TAG, "Del Group 0000");
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Logger.e(TAG, "Del Group 1111");
                            progressDialog.dismiss();
                            postDeleteGroup();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Logger.e(TAG, "Del Group 2222");
                            progressDialog.dismiss();
                            showToast(failedText);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The confirmation dialog's result comes back with REQUEST_CODE_EXIT and starts exitGrop.
     */
    private void exitGroup() {
        startActivityForResult(new Intent(this, ExitGroupDialog.class),
                REQUEST_CODE_EXIT);
    }

    /**
     * Uses the same dialog with a "deleteToast" extra for the dissolve text; a confirmed result
     * comes back with REQUEST_CODE_EXIT_DELETE and starts deleteGrop.
     */
    private void exitDeleteGroup() {
        startActivityForResult(
                new Intent(this, ExitGroupDialog.class).putExtra("deleteToast",
                        getString(R.string.dissolution_group_hint)), REQUEST_CODE_EXIT_DELETE);
    }

    /**
     * Each row layout holds a tv_title and a tv_content view, which these three helpers write and
     * read.
     */
    private void setLayoutTitle(View view, String title) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
    }

    private void setLayoutContent(View view, String content) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
    }

    private String getLayoutContent(View view) {
        return ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Only three SDK events act here: an accepted invitation triggers a refetch, and removal of
     * the user or destruction of this group finishes the screen; the other callbacks do nothing.
     */
    private class GroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter,
                                         String reason) {
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer,
                                          String reason) {

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner,
                                          String reason) {

        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {

            // Refetches for any accepted invitation, without checking which group it belongs to.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(Constants.HANDLE_MSG_REFRESH_LIST);
                }
            });
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Compares with the screen's own groupId, so removal from any other group leaves this
            // screen open.
            if (GroupDetailInfoActivity.this.groupId.equals(groupId)) {
                finish();
            }
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            // 群组解散正好在此页面，finish此页面
            if (GroupDetailInfoActivity.this.groupId.equals(groupId)) {
                finish();
            }
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

        }
    }

    private void initDisplayImageOptions() {
        // Every loading, empty and failed image shows the default avatar, and loaded images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.mipmap.zyt_user_default)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.mipmap.zyt_user_default)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.mipmap.zyt_user_default)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                        // 设置图片在下载前是否重置，复位
                .resetViewBeforeLoading(true)
                        // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))// 0是圆角角度，当值为图片宽度一半
                                                        // 得到就是圆形
                .build();
    }
}
