/*
 * Hosts the four-tab home screen. The message tab is a ListView owned here, and the other three
 * are fragments kept in one array indexed by tab. refreshMessageList rebuilds the message rows
 * from the local database and the chat SDK. That rebuild is triggered by tab selection, resume,
 * incoming SDK messages, the refresh broadcast and contact downloads. Contact lists arrive through
 * contactsCallBack and are passed to a main-thread Handler, which stores them and refreshes names
 * and avatars. The broadcast receiver and message listener live only between onResume and onPause.
 */
package com.pelnora.zytchat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.ListData.MsgListData;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.adapter.MessageAdapter;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.DbUserInfo;
import com.pelnora.zytchat.database.ReceClassNotifyMsg;
import com.pelnora.zytchat.database.SystemMsg;
import com.pelnora.zytchat.fragments.ContactsFragment;
import com.pelnora.zytchat.fragments.EdenFrament;
import com.pelnora.zytchat.fragments.MyFragment;
import com.pelnora.zytchat.http.HttpCallback;
import com.pelnora.zytchat.http.HttpCallbackCmd;
import com.pelnora.zytchat.http.HttpEngine;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.http.response.AddFriendsResponse;
import com.pelnora.zytchat.http.response.GetContactListResponse;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.utils.Logger;
import com.pelnora.zytchat.utils.SPUtils;
import com.pelnora.zytchat.widget.IosAlertDialog;
import com.pelnora.zytchat.widget.TeacherSoreHintDialog;
import com.pelnora.zytchat.widget.WelcomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 主界面：消息、园区、通讯录、我的 四个页签。通讯录必须是第 2 页（好友页面通过 getTabIndex() 判断）。
 */
public class MainActivity extends BaseActivity implements MyFragment.OnProcUserOperateCallback {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Sending this action runs refresh, but only while the activity is resumed, since the receiver
     * is registered in onResume and removed in onPause.
     */
    public static final String REFRESH_RECEIVED_ACTION = "com.pelnora.zytchat.REFRESH_RECEIVED_ACTION";

    /**
     * These indices must match the order of tabViews, tabTitles and fragments, because selectTab
     * uses one index for all three.
     */
    private static final int TAB_MESSAGE = 0;
    private static final int TAB_EDEN = 1;
    private static final int TAB_CONTACTS = 2;
    private static final int TAB_MY = 3;

    /**
     * Starts at -1 so the first selectTab(TAB_MESSAGE) call from init is not skipped by the
     * same-tab check.
     */
    private int tabIndex = -1;
    private TextView[] tabViews;
    private int[] tabTitles = {R.string.zyt_tab_message, R.string.zyt_tab_eden, R.string.zyt_tab_contacts, R.string.zyt_tab_my};

    private ListView listview_message;
    private MessageAdapter messageAdapter;
    /**
     * The same list instance is given to the adapter and read by the item click handler, so a
     * row's position maps directly to its entry here.
     */
    private ArrayList<MsgListData> msgListDatas = new ArrayList<MsgListData>();

    private EdenFrament edenFrament;
    private ContactsFragment contactsFragment;
    private MyFragment myFragment;
    /**
     * Slot 0 is null because the message tab is the ListView rather than a fragment; every loop
     * over this array skips nulls.
     */
    private Fragment[] fragments;

    /**
     * Shared by both contact list requests in loadContacts. The add-friend callback is separate so
     * onSuccess can tell them apart by command.
     */
    private HttpCallback<GetContactListResponse> contactsCallBack;
    private HttpCallback<AddFriendsResponse> addFriendCallBack;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    // 收到聊天消息时刷新消息列表
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Posted to the UI thread because refreshMessageList rebuilds adapter data and views;
            // the delivered messages themselves are not used.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessageList();
                }
            });
        }
    };

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_main);
    }

    @Override
    protected void findView() {
        listview_message = (ListView) findViewById(R.id.listview_message);
        tabViews = new TextView[]{(TextView) findViewById(R.id.tv_tab_message), (TextView) findViewById(R.id.tv_tab_eden),
                (TextView) findViewById(R.id.tv_tab_contacts), (TextView) findViewById(R.id.tv_tab_my)};
    }

    @Override
    protected void init() {
        // Every avatar shows the default user icon while loading, for an empty URL and on failure,
        // and is cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zyt_user_icon)
                .showImageForEmptyUri(R.mipmap.zyt_user_icon)
                .showImageOnFail(R.mipmap.zyt_user_icon).cacheInMemory(true)
                .cacheOnDisk(true).build();
        messageAdapter = new MessageAdapter(this, msgListDatas, options);
        listview_message.setAdapter(messageAdapter);

        edenFrament = new EdenFrament();
        contactsFragment = new ContactsFragment();
        myFragment = new MyFragment();
        myFragment.setOnProcUserOperateCallback(this);
        // Indexed by tab constant, with null for the message tab.
        fragments = new Fragment[]{null, edenFrament, contactsFragment, myFragment};
        // All fragments are added hidden in one transaction. Executing it at once means they are
        // attached before selectTab shows or hides them.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.add(R.id.layout_main_container, fragment).hide(fragment);
            }
        }
        ft.commit();
        getSupportFragmentManager().executePendingTransactions();

        // Order matters: the first tab is shown, then the contact download starts, then any
        // startup dialog appears over the main screen.
        selectTab(TAB_MESSAGE);
        loadContacts();
        showStartupDialogs();
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < tabViews.length; i++) {
            // A final copy of the loop index lets each listener select its own tab.
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }

        listview_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The three fixed rows (group, system, class notify) open their own list screens.
                // Every conversation row falls to the default case and opens ChatActivity with its
                // conversation id under userId, plus chatType 2 for group conversations.
                MsgListData data = msgListDatas.get(position);
                Intent intent;
                switch (data.getMsgDataType()) {
                    case MsgListData.MSG_DATA_TYPE_GROUP_CHAT:
                        intent = new Intent(MainActivity.this, GroupsMsgActivity.class);
                        break;
                    case MsgListData.MSG_DATA_TYPE_SYTEM_CHAT:
                        intent = new Intent(MainActivity.this, SystemInfoActivity.class);
                        break;
                    case MsgListData.MSG_DATA_TYPE_CLASS_NOTIFY_CHAT:
                        intent = new Intent(MainActivity.this, ClassNotifyInfoActivity.class);
                        break;
                    default:
                        intent = new Intent(MainActivity.this, ChatActivity.class);
                        intent.putExtra("userId", data.getConversatioID());
                        if (data.getEmConversation().getType() == EMConversation.EMConversationType.GroupChat) {
                            intent.putExtra("chatType", 2);
                        }
                        break;
                }
                startActivity(intent);
            }
        });
    }

    private void selectTab(int index) {
        // Re-selecting the current tab does nothing, so its fragment and list are not reset.
        if (index == tabIndex) {
            return;
        }
        tabIndex = index;
        setMiddleTitle(getResString(tabTitles[index]));
        // The main title bar is visible only on the message and garden tabs and hidden on the
        // other two.
        setMainTitleVisible((index == TAB_MESSAGE || index == TAB_EDEN) ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        // The message ListView sits beside the fragment container and is shown only for the
        // message tab, since slot 0 has no fragment.
        listview_message.setVisibility(index == TAB_MESSAGE ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss avoids an exception if a tab is switched after the activity's
        // state was saved. executePendingTransactions applies the show and hide before the
        // visibility hints are sent.
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        // 通讯录页面在可见时刷新（ContactsFragment 依赖 setUserVisibleHint）
        for (int i = 0; i < fragments.length; i++) {
            // Every fragment is told whether it is the current tab, so a fragment that refreshes
            // on becoming visible gets true only when selected.
            if (fragments[i] != null) {
                fragments[i].setUserVisibleHint(i == index);
            }
        }
        // The message list is rebuilt on each switch to the message tab, so it reflects anything
        // that changed while another tab was showing.
        if (index == TAB_MESSAGE) {
            refreshMessageList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause. Refreshing right after catches up on anything
        // missed while paused.
        registerReceiver(refreshReceiver, new IntentFilter(REFRESH_RECEIVED_ACTION));
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessageList();
    }

    @Override
    protected void onPause() {
        // Undoes both onResume registrations, so no refresh runs while the screen is in the
        // background.
        unregisterReceiver(refreshReceiver);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /**
     * 推送刷新：消息列表及园区红点
     */
    public void refresh() {
        refreshMessageList();
        // The garden fragment is refreshed only once its layout exists, since it may not have been
        // shown yet.
        if (edenFrament.isInitLayout()) {
            edenFrament.refresh();
        }
    }

    /**
     * Rebuilds all rows from scratch. Rows 0 to 2 are always the group, system and class notify
     * entries, followed by one row per SDK conversation with at least one message, in the map's
     * iteration order.
     */
    private void refreshMessageList() {
        msgListDatas.clear();

        MsgListData groupData = new MsgListData();
        groupData.setMsgDataType(MsgListData.MSG_DATA_TYPE_GROUP_CHAT);
        groupData.setItemName(getResString(R.string.zyt_groups));
        msgListDatas.add(groupData);

        List<SystemMsg> systemMsgs = DataHelper.getInstance(this).getSystemMsgList();
        MsgListData systemData = new MsgListData();
        systemData.setMsgDataType(MsgListData.MSG_DATA_TYPE_SYTEM_CHAT);
        systemData.setItemName(getResString(R.string.zyt_system_info));
        int unread = 0;
        String content = "";
        // A status of "0" counts as unread. content keeps the first non-empty content in list
        // order. For example, statuses "0","1","0" with contents "", "A", "B" give unread 2 and
        // content "A".
        for (SystemMsg msg : systemMsgs) {
            if ("0".equals(msg.getStatus())) {
                unread++;
            }
            if (content.isEmpty()) content = msg.getContent();
        }
        systemData.setContent(content);
        systemData.setUnreadNumber(unread);
        // The dot depends only on whether any system message exists, not on the unread count.
        systemData.setDispUnReadDot(systemMsgs.size() > 0);
        msgListDatas.add(systemData);

        List<ReceClassNotifyMsg> classMsgs = DataHelper.getInstance(this).getReceClassNotifyMsgList();
        MsgListData classData = new MsgListData();
        classData.setMsgDataType(MsgListData.MSG_DATA_TYPE_CLASS_NOTIFY_CHAT);
        classData.setItemName(getResString(R.string.zyt_class_notify));
        unread = 0;
        content = "";
        // Same counting as the system row, but the preview text is taken from message titles.
        for (ReceClassNotifyMsg msg : classMsgs) {
            if ("0".equals(msg.getStatus())) {
                unread++;
            }
            if (content.isEmpty()) content = msg.getTitle();
        }
        classData.setContent(content);
        classData.setUnreadNumber(unread);
        classData.setDispUnReadDot(classMsgs.size() > 0);
        msgListDatas.add(classData);

        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        for (EMConversation conversation : conversations.values()) {
            // Conversations with no messages get no row.
            if (conversation.getAllMsgCount() == 0) {
                continue;
            }
            MsgListData data = new MsgListData();
            data.setMsgDataType(MsgListData.MSG_DATA_TYPE_USER_CHAT);
            data.setEmConversation(conversation);
            data.setConversatioID(conversation.conversationId());
            data.setAllMsgCount(conversation.getAllMsgCount());
            data.setUnreadNumber(conversation.getUnreadMsgCount());
            // The conversation id is the fallback name. A cached user replaces it with the stored
            // name, or the username when the name is blank, and supplies the avatar URL.
            data.setItemName(conversation.conversationId());
            DbUserInfo dbUserInfo = DataHelper.getInstance(this).getUserInfoByPhone(conversation.conversationId(),
                    DemoApplication.getInstance().getDbUserInfos());
            if (dbUserInfo != null) {
                data.setItemName(TextUtils.isEmpty(dbUserInfo.getName()) ? dbUserInfo.getUsername() : dbUserInfo.getName());
                data.setImgUrl(dbUserInfo.getLogourl());
            }
            msgListDatas.add(data);
        }
        // Passes the same list instance the adapter was built with.
        messageAdapter.refresh(msgListDatas);
    }

    /**
     * 加载通讯录及好友，保存到数据库，供消息列表显示姓名及头像
     */
    private void loadContacts() {
        UserInfo userInfo = getUserInfo();
        // Without a logged-in user there is no session id, so no request is made.
        if (userInfo == null) {
            return;
        }
        // Both calls use contactsCallBack and so arrive in onSuccess under the same command. Each
        // result is stored and triggers its own message list refresh.
        HttpEngine.getInstance().getContactsList(userInfo.getUsessionid(), "0", contactsCallBack);
        HttpEngine.getInstance().getContactsList(userInfo.getUsessionid(), "1", contactsCallBack);
    }

    private void showStartupDialogs() {
        // On the very first launch the flag is saved and only the welcome dialog is shown. The
        // return defers the rating prompt to a later launch.
        if (!(Boolean) SPUtils.get(this, Constants.KEY_SOFTWARE_STARTUP_STATUS, false)) {
            SPUtils.put(this, Constants.KEY_SOFTWARE_STARTUP_STATUS, true);
            new WelcomDialog(this).show();
            return;
        }
        UserInfo userInfo = getUserInfo();
        // 家长每月提示一次给老师评分
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        // The prompt is shown only for role "2" and only when the current yyyyMM string differs
        // from the stored one. The month is saved before showing, so cancelling still suppresses
        // the prompt until the month changes.
        if (userInfo != null && "2".equals(userInfo.getRole())
                && !month.equals(SPUtils.get(this, Constants.KEY_TEACHER_SORE_LASTDATE, ""))) {
            SPUtils.put(this, Constants.KEY_TEACHER_SORE_LASTDATE, month);
            final TeacherSoreHintDialog dialog = new TeacherSoreHintDialog(this);
            dialog.setOnBtnClickListener(new TeacherSoreHintDialog.OnBtnClickListener() {
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onConfirm(View view) {
                    startActivity(new Intent(MainActivity.this, TeacherSoreActivity.class));
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onProcUserOperate(int operateType) {
        // Type 1 opens the friend search screen. Any other value opens the add-friend dialog
        // below.
        if (operateType == 1) {
            startActivity(new Intent(this, SearchFriendActivity.class));
            return;
        }
        final IosAlertDialog iosAlertDialog = new IosAlertDialog(this).builder();
        iosAlertDialog.setTitle(getResString(R.string.zyt_add_friend))
                .setAddViewVisible(View.VISIBLE)
                .setAddViewPhonenumVisible(View.VISIBLE)
                .setAddViewPhonenumHintInfo(getResString(R.string.zyt_please_input_phonenum))
                .setPositiveButton(getResString(R.string.zyt_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText et_input = (EditText) iosAlertDialog.findViewByIdForAddView(R.id.et_input_phonenum);
                        // The input is trimmed, so a blank entry counts as empty and gets a toast
                        // instead of a request.
                        String phone = et_input.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            showToast(getResString(R.string.zyt_please_input_phonenum));
                            return;
                        }
                        // The result arrives in onCallbackListener under ADD_FRIEND_CALLBACK_CMD.
                        HttpEngine.getInstance().addFriend(getUserInfo().getUsessionid(), phone, addFriendCallBack);
                    }
                })
                .setNegativeButton(getResString(R.string.zyt_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        iosAlertDialog.show();
    }

    /**
     * Created as an activity field, so it runs on the main thread. It saves the downloaded users,
     * merges them into the application's cached list, and rebuilds the rows so names and avatars
     * update.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.HANDLE_MSG_UPDATE_DB_USERINFOS) {
                ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) msg.obj;
                DataHelper.getInstance(MainActivity.this).saveUserInfos(userInfos);
                DataHelper.getInstance(MainActivity.this).setUserInfosToDbUserInfos(userInfos,
                        DemoApplication.getInstance().getDbUserInfos());
                refreshMessageList();
            }
        }
    };

    private HttpCallback.OnCallbackListener onCallbackListener = new HttpCallback.OnCallbackListener() {
        @Override
        public boolean onError(int command, String data) {
            // Failures are only logged; the return value false is passed back to HttpCallback.
            Logger.e(TAG, "command = " + command + " error = " + data);
            return false;
        }

        @Override
        public void onSuccess(int command, Object data) {
            // Both contact list responses land here. The body is copied into a new ArrayList
            // before being posted, so the handler owns its own list.
            if (command == HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD) {
                List<UserInfo> list = ((GetContactListResponse) data).getBody();
                if (list != null) {
                    handler.obtainMessage(Constants.HANDLE_MSG_UPDATE_DB_USERINFOS, new ArrayList<UserInfo>(list)).sendToTarget();
                }
            } else if (command == HttpCallbackCmd.ADD_FRIEND_CALLBACK_CMD) {
                // A successful add shows a toast and refreshes the contacts fragment; the message
                // list is left as it is.
                showToast(getResString(R.string.zyt_add_friend_ok));
                contactsFragment.refresh();
            }
        }

        @Override
        public void onFailure(int command) {
        }
    };

    @Override
    public void initHttpCallBack() {
        // loadContacts and the add-friend dialog pass these fields to HttpEngine, so they must be
        // created before either runs. Both share onCallbackListener and are told apart by command.
        contactsCallBack = new HttpCallback<GetContactListResponse>(HttpCallbackCmd.GET_DEFAULT_SYSTEM_CONTACTS_CALLBACK_CMD, GetContactListResponse.class);
        contactsCallBack.setOnCallbackListener(onCallbackListener);
        addFriendCallBack = new HttpCallback<AddFriendsResponse>(HttpCallbackCmd.ADD_FRIEND_CALLBACK_CMD, AddFriendsResponse.class);
        addFriendCallBack.setOnCallbackListener(onCallbackListener);
    }

    @Override
    public void networkConnct(boolean isConnnect) {
        // Hands network state changes to the base class's procNetworkConnect.
        procNetworkConnect(isConnnect);
    }
}
