/*
 * Collects a group name, a description and two privacy choices, sends the user to a member picker,
 * then creates the group with the chat SDK and registers it on the app's server. Text watchers
 * mirror the name and description boxes into group_name and group_info. onTvRight checks the name,
 * turns the checkboxes into options and starts SelectPersionsActivity for a result. When the
 * picker returns members, procCreateGroup calls the SDK on a background thread and, on success,
 * postCreateGroupCmd sends the members over HTTP. options is set in onTvRight and read in
 * onActivityResult, so the confirm step must come first.
 */
package com.pelnora.zytchat.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager.EMGroupOptions;
import com.hyphenate.chat.EMGroupManager.EMGroupStyle;
import com.hyphenate.exceptions.HyphenateException;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.data.CreateGroupData;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.GroupUserInfo;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.CreateGroupResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.widget.sortListView.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 1，创建群，选择人员
 */
public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_group_public, tv_group_invite;
    private EditText et_group_name, et_group_info;
    private CheckBox chkbox_group_public, chkbox_group_invite;
    /**
     * Group settings built in onTvRight and kept until the picker returns, when onActivityResult
     * hands them to procCreateGroup.
     */
    private EMGroupOptions options;

    private HttpCallback<CreateGroupResponse> callBack;
    /**
     * Latest text of the name box, null until the first edit; onTvRight refuses to go on while it
     * is null or empty.
     */
    private String group_name;
    private String group_info;

    /**
     * Only one HTTP request is made here, so each handler checks for CREATE_GROUP_CALLBACK_CMD
     * alone.
     */
    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        public void onSuccess(int command, Object response) {
            procSucc(command, response);
        }

        public void onFailure(int command) {
            procFailed(command);
        }

        public boolean onError(int command, String errCode) {
            return procError(command, errCode);
        }

    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_create_group);
    }

    @Override
    protected void findView() {
        tv_group_public = (TextView) findViewById(R.id.tv_group_public);
        tv_group_invite = (TextView) findViewById(R.id.tv_group_invite);
        et_group_name = (EditText) findViewById(R.id.et_group_name);
        et_group_info = (EditText) findViewById(R.id.et_group_info);
        chkbox_group_public = (CheckBox) findViewById(R.id.chkbox_group_public);
        chkbox_group_invite = (CheckBox) findViewById(R.id.chkbox_group_invite);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getResString(R.string.zyt_create_group));
        setLeftBack(View.VISIBLE);
        setTvRightTitle(getResString(R.string.zyt_confirm));
        setTvRight(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // Swaps the invite row's label to match the privacy choice: onTvRight reads the invite box
        // as approval-required for public groups and as members-may-invite for private ones.
        chkbox_group_public.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_group_invite.setText(getResString(R.string.zyt_group_master_permission_invite));
                } else {
                    tv_group_invite.setText(getResString(R.string.zyt_group_member_permission_invite));
                }
            }
        });

        chkbox_group_invite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        et_group_name.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                group_name = s.toString();
            }
        });

        et_group_info.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                group_info = s.toString();
            }
        });
    }

    @Override
    public void initHttpCallBack() {
        callBack = new HttpCallback<CreateGroupResponse>(HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD, CreateGroupResponse.class);
        callBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {

    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.INTENT_RESULT_CMD_REQUEST_CODE:
                // Only a returned Intent with the friend-selection result code starts creation;
                // another result code or a null Intent leaves the screen as it is.
                if (null != data) {
                    switch (resultCode) {
                        case Constants.INTENT_RESULT_CMD_RESULT_CODE_EVENT_FRIENDS:
                            // for select persions list
                            @SuppressWarnings("unchecked")
                            ArrayList<SortModel> members = (ArrayList<SortModel>) data.getExtras().getSerializable(
                                    " serializable_data");
                            // group_name and group_info are read as they are now, after the picker
                            // closed, together with the options saved at confirm.
                            procCreateGroup(members, group_name, group_info, options);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTvRight(View view) {
        if (group_name == null || group_name.length() == 0) {
            showToast(getResString(R.string.zyt_group_name_can_not_null));
            return;
        }
        // 创建群
        options = new EMGroupOptions();
        // The two boxes give four styles: public with invite gives join-with-approval, public
        // alone gives open join, private with invite lets members invite, and private alone leaves
        // invites to the owner.
        if (chkbox_group_public.isChecked()) {
            if (chkbox_group_invite.isChecked()) {
                options.style = EMGroupStyle.EMGroupStylePublicJoinNeedApproval;// 创建公开群，此群是公开群（可以被搜索，群成员需要群主或群管理员审批才能加入此群）
            } else {// 创建公开群，此群是公开群（可以被搜索，群成员可以直接加入此群）
                options.style = EMGroupStyle.EMGroupStylePublicOpenJoin;
            }
        } else {
            if (chkbox_group_invite.isChecked()) {
                options.style = EMGroupStyle.EMGroupStylePrivateMemberCanInvite;// 创建不公开群，此群为不公开群（群成员可以邀请成员加入此群）
            } else {
                options.style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;// 创建不公开群，此群为不公开群（群成员不能邀请他人加入此群）
            }
        }
        CreateGroupData data = new CreateGroupData();
        data.setGroup_info(group_info);
        data.setGroup_name(group_name);
        data.setOptions(options);
        Intent intent = new Intent();
        // The picker gets this string extra, and its answer comes back to onActivityResult under
        // INTENT_RESULT_CMD_REQUEST_CODE.
        intent.putExtra("string_data", "event_notify_persons");
        intent.setClass(this, SelectPersionsActivity.class);
        startActivityForResult(intent, Constants.INTENT_RESULT_CMD_REQUEST_CODE);
    }

    /**
     * Shows a progress dialog, then runs the blocking SDK call on a new thread so the UI stays
     * responsive, posting every later UI update back with runOnUiThread. The invitation reason is
     * the current SDK user name, then the invite text, then the group name.
     */
    private void procCreateGroup(final List<SortModel> members, final String group_name, final String group_info,
            final EMGroupOptions options) {
        showProgressDlg(getResString(R.string.zyt_is_to_create_a_group_chat), "");

        new Thread(new Runnable() {
            public void run() {
                try {
                    String reason = getResString(R.string.zyt_invite_join_group);
                    reason = EMClient.getInstance().getCurrentUser() + reason + group_name;

                    // One SDK user name per picked member, in picker order; an empty selection
                    // gives an empty array and the group is created with no invitees.
                    String[] destMembers = new String[members.size()];
                    for (int i = 0; i < members.size(); i++) {
                        destMembers[i] = members.get(i).getUserInfo().getUsername();
                    }

                    EMClient.getInstance().groupManager().createGroup(group_name, group_info, destMembers, reason, options);// 创建群，此方法是同步方法
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissProgressDlg();
                            postCreateGroupCmd(members);
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissProgressDlg();
                            showToast(getResString(R.string.zyt_create_group_failed) + e.getLocalizedMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends the new group to the app server with each member's phone and session id. When no user
     * is logged in or the list is empty nothing is sent, so no toast follows and the screen stays
     * open.
     */
    private void postCreateGroupCmd(List<SortModel> list) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            List<GroupUserInfo> groupUserInfos = new ArrayList<GroupUserInfo>();
            GroupUserInfo groupUserInfo;
            for (SortModel sortModel : list) {
                groupUserInfo = new GroupUserInfo();
                groupUserInfo.setPhone(sortModel.getPhone());
                groupUserInfo.setUsessionid(sortModel.getSessionID());
                groupUserInfos.add(groupUserInfo);
            }

            if (groupUserInfos.size() > 0) {
                // group_name here is the field, not procCreateGroup's parameter; both hold the
                // same text unless the name box changed in between.
                HttpEngine.getInstance().createGroup(userInfo.getUsessionid(), group_name, groupUserInfos, callBack);
            }
        }
    }

    private void procSucc(int command, Object response) {
        switch (command) {
            case HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_create_group_ok));
                // The screen closes only after the server accepts the group; failure and error
                // keep it open so confirm can be pressed again.
                finish();
                break;
        }
    }

    private void procFailed(int command) {
        switch (command) {
            case HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_create_group_failed));
                break;
        }
    }

    /**
     * Matches procFailed for this command and returns false in every case.
     */
    private boolean procError(int command, String errCode) {
        switch (command) {
            case HttpCallbackCmd.CREATE_GROUP_CALLBACK_CMD:
                showToast(getResString(R.string.zyt_create_group_failed));
                break;
        }
        return false;
    }
}
