/*
 * Shows one conversation, single or group, from the chat SDK and lets the user send text and
 * emoji. onCreate reads the peer id and chat type from the intent. init opens the SDK conversation
 * and fills both adapters. The registered message listener and every send both route into
 * refreshMessages, which reloads the whole list from the conversation. MsgAdapter reads the
 * activity's messages field directly, so replacing that field and notifying is the full refresh.
 * The static activityInstance exposes the live screen and is cleared in onDestroy only while it
 * still points here.
 */
package com.pelnora.zytchat.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.EaseChatPrimaryMenuBase;
import com.hyphenate.util.DateUtils;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.DataHelper;
import com.pelnora.zytchat.database.DbUserInfo;
import com.pelnora.zytchat.domain.EmojiconZytGroupData;
import com.pelnora.zytchat.http.data.UserInfo;
import com.pelnora.zytchat.utils.Constants;
import com.pelnora.zytchat.widget.PathMenuDialog;
import com.pelnora.zytchat.widget.ZytChatPrimaryMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面：extras userId（单聊为对方手机号，群聊为群 id）、chatType（2 为群聊）
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate to the newest instance. onDestroy clears it only if it still refers to the
     * instance being destroyed.
     */
    public static ChatActivity activityInstance;

    /**
     * Peer id for a single chat or group id for a group chat. It is used both as the SDK
     * conversation id and as the phone key for local user lookups.
     */
    private String toChatUsername;
    /**
     * 2 means group chat; any other value, including the default 1 from onCreate, is treated as
     * single chat throughout.
     */
    private int chatType;
    private EMConversation conversation;
    /**
     * Replaced wholesale by refreshMessages rather than mutated. MsgAdapter always reads this
     * field, so the new list is picked up on notifyDataSetChanged.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private ListView list_message;
    private GridView gridview_emojicon;
    private ZytChatPrimaryMenu chat_primary_menu;
    private MsgAdapter msgAdapter;

    /**
     * Ignores the delivered list and reloads everything from the conversation instead, so the list
     * it receives only serves as a trigger.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Posted to the UI thread because refreshMessages touches the ListView and adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both intent values are read before super.onCreate, so they are ready for getChatTitle
        // and getConversation in init whenever the base class runs its setup.
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra(Constants.KEY_INTENT_SESSION_ID);
        // Falls back to 1 when the extra is absent, which every check below treats as a single
        // chat.
        chatType = getIntent().getIntExtra("chatType", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.zyt_activity_chat);
    }

    @Override
    protected void findView() {
        list_message = (ListView) findViewById(R.id.list_message);
        gridview_emojicon = (GridView) findViewById(R.id.gridview_emojicon);
        chat_primary_menu = (ZytChatPrimaryMenu) findViewById(R.id.chat_primary_menu);
    }

    @Override
    protected void init() {
        setMiddleTitleVisible(View.GONE);
        setLayoutLeftTitleVisible(View.VISIBLE, getChatTitle());
        setLeftBack(View.VISIBLE);
        setImgRightView(chatType == 2 ? R.mipmap.zyt_groups : R.mipmap.zyt_user_icon);
        setRight(View.VISIBLE);

        // The conversation type follows chatType, and the final true asks the SDK to create the
        // conversation if none exists yet, so a first chat still gets an object to read and send
        // through.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
        // The adapter must be set before refreshMessages runs, because that method calls
        // msgAdapter.notifyDataSetChanged.
        msgAdapter = new MsgAdapter();
        list_message.setAdapter(msgAdapter);
        // The grid holds the full emoji list once. Taps are turned into bracketed names in
        // setListener.
        gridview_emojicon.setAdapter(new EmojiconAdapter(EmojiconZytGroupData.getData().getEmojiconList()));
        // Loads the existing history and marks it read before the listener is registered, so the
        // screen is filled even if no new message arrives.
        refreshMessages();
        // Paired with the removal in onDestroy. Without it, this listener would keep calling into
        // a destroyed activity.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void setListener() {
        chat_primary_menu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                sendTextMessage(content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed; voice input is not handled here.
                return false;
            }

            @Override
            public void onToggleVoiceBtnClicked() {
            }

            @Override
            public void onToggleEmojiconClicked() {
                // Flips the emoji grid between visible and gone on each tap of the emoji toggle.
                gridview_emojicon.setVisibility(gridview_emojicon.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onEditTextClicked() {
                // Tapping the text field always hides the grid, so the keyboard and the emoji
                // panel are not both shown.
                gridview_emojicon.setVisibility(View.GONE);
            }
        });
        chat_primary_menu.setOnOpenPathMenuListener(new ZytChatPrimaryMenu.OnOpenPathMenuListener() {
            @Override
            public void onOpenPathMenu() {
                showPathMenu();
            }

            @Override
            public void openVoiceMenu() {
            }
        });
        gridview_emojicon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EaseEmojicon emojicon = (EaseEmojicon) parent.getItemAtPosition(position);
                // Wraps the emoji name in square brackets, for example a name of smile becomes
                // [smile]. This is the text form that EaseSmileUtils turns back into an image when
                // the message is shown.
                chat_primary_menu.onEmojiconInputEvent("[" + emojicon.getName() + "]");
            }
        });
    }

    @Override
    public void initHttpCallBack() {
    }

    @Override
    public void networkConnct(boolean isConnnect) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 群聊打开群资料，单聊打开对方资料
     */
    @Override
    public void onImgRight(View view) {
        Intent intent;
        // The header icon opens group details for a group chat, keyed by the group id. For a
        // single chat it opens the peer's details built from what is known locally.
        if (chatType == 2) {
            intent = new Intent(this, GroupDetailInfoActivity.class);
            intent.putExtra(Constants.KEY_INTENT_GROUP_ID, toChatUsername);
        } else {
            // Starts with the raw id in phone, username and name, so the detail screen still has
            // something to show when the peer is not in the local cache.
            UserInfo userInfo = new UserInfo();
            userInfo.setPhone(toChatUsername);
            userInfo.setUsername(toChatUsername);
            userInfo.setName(toChatUsername);
            DbUserInfo dbUserInfo = getDbUserInfo();
            // When a cached record exists, its name and logo URL replace the id-based defaults;
            // the phone and username keep the id.
            if (dbUserInfo != null) {
                userInfo.setName(dbUserInfo.getName());
                userInfo.setUserlogourl(dbUserInfo.getLogourl());
            }
            intent = new Intent(this, UserDetailInfoActivity.class);
            intent.putExtra(Constants.KEY_INTENT_EXTRS_SERIALIZABLE_DATA, userInfo);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops SDK callbacks first so no refresh is posted to a screen being torn down.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // Another ChatActivity may already have replaced activityInstance in its onCreate;
        // clearing only on a match keeps that newer reference intact.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    private String getChatTitle() {
        if (chatType == 2) {
            // Uses the SDK's locally known group; when it is not found, the group id itself
            // becomes the title.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            return group != null ? group.getGroupName() : toChatUsername;
        }
        DbUserInfo dbUserInfo = getDbUserInfo();
        // A cached record with a blank name is treated like no record, so the title falls back to
        // the raw id.
        return dbUserInfo != null && !TextUtils.isEmpty(dbUserInfo.getName()) ? dbUserInfo.getName() : toChatUsername;
    }

    /**
     * Looks the peer up by phone in the application's cached DbUserInfo list through DataHelper.
     * Callers treat a null result as no local record.
     */
    private DbUserInfo getDbUserInfo() {
        return DataHelper.getInstance(this).getUserInfoByPhone(toChatUsername,
                DemoApplication.getInstance().getDbUserInfos());
    }

    /**
     * createTxtSendMessage builds a single-chat message, so group chats must switch the chat type
     * before sending.
     */
    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Reloads right away so the just-sent message appears without waiting for any SDK
        // callback.
        refreshMessages();
    }

    private void refreshMessages() {
        // Everything on screen counts as read, so each reload, including one triggered by an
        // incoming message, clears the unread count.
        conversation.markAllMessagesAsRead();
        messages = conversation.getAllMessages();
        msgAdapter.notifyDataSetChanged();
        // Scrolls to the last message. With an empty conversation the index passed is -1.
        list_message.setSelection(messages.size() - 1);
    }

    /**
     * Opens the path menu dialog and forwards its two choices to the primary menu's path menu
     * handlers.
     */
    private void showPathMenu() {
        PathMenuDialog dialog = new PathMenuDialog(this);
        dialog.setOnDlgItemClickListener(new PathMenuDialog.OnDlgItemClickListener() {
            @Override
            public void onOpenVideo() {
                chat_primary_menu.procPathMenPhotgraph();
            }

            @Override
            public void onOpenVioce() {
                chat_primary_menu.procPathMenuVoice();
            }
        });
        // On any dismissal, whether by a choice or a cancel, the primary menu's rotatePathMenuImg
        // is called.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chat_primary_menu.rotatePathMenuImg();
            }
        });
        dialog.show();
    }

    /**
     * 发送人名：自己、通讯录中的姓名或手机号
     */
    private String getFromName(String from) {
        // A message from the logged-in user's own phone shows that user's name. Anyone else is
        // looked up in the local cache and falls back to the raw sender id when no non-blank name
        // is stored.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && from.equals(userInfo.getPhone())) {
            return userInfo.getName();
        }
        DbUserInfo dbUserInfo = DataHelper.getInstance(this).getUserInfoByPhone(from,
                DemoApplication.getInstance().getDbUserInfos());
        return dbUserInfo != null && !TextUtils.isEmpty(dbUserInfo.getName()) ? dbUserInfo.getName() : from;
    }

    /**
     * Has no state of its own: count, items and views all read the activity's current messages
     * list.
     */
    private class MsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows. The two TextViews are looked up again on each bind because no
            // holder is kept.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.zyt_chat_message_item, parent, false);
            }
            EMMessage message = messages.get(position);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            // Row header is the sender's display name, two spaces, then the SDK's formatted
            // timestamp for the message time.
            tv_name.setText(getFromName(message.getFrom()) + "  "
                    + DateUtils.getTimestampString(new Date(message.getMsgTime())));
            // Converts bracketed emoji names in the text into image spans; BufferType.SPANNABLE
            // keeps those spans when displayed.
            tv_message.setText(EaseSmileUtils.getSmiledText(ChatActivity.this, message.getBody().getMessage()),
                    TextView.BufferType.SPANNABLE);
            // Sent messages and received messages get different background drawables, chosen by
            // the message direction.
            tv_message.setBackgroundResource(message.direct() == EMMessage.Direct.SEND
                    ? R.drawable.zyt_shape_msg_layout_bg : R.drawable.zyt_shape_edit_bg1);
            return convertView;
        }
    }

    /**
     * Backs the emoji grid. Each cell is a bare ImageView showing the emoji's icon resource.
     */
    private class EmojiconAdapter extends BaseAdapter {
        private List<EaseEmojicon> emojicons;

        EmojiconAdapter(List<EaseEmojicon> emojicons) {
            this.emojicons = emojicons;
        }

        @Override
        public int getCount() {
            return emojicons.size();
        }

        @Override
        public Object getItem(int position) {
            return emojicons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is always an ImageView created below, so the cast is safe for views
            // this adapter produced.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ChatActivity.this);
                // Cells fill the column width and take a fixed height from a dimension resource,
                // giving a uniform grid.
                imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.zyt_chat_emojicon_size)));
            }
            imageView.setImageResource(emojicons.get(position).getIcon());
            return imageView;
        }
    }
}
