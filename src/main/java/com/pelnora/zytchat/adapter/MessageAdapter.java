package com.pelnora.zytchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.pelnora.zytchat.DemoApplication;
import com.pelnora.zytchat.ListData.MsgListData;
import com.pelnora.zytchat.R;
import com.pelnora.zytchat.database.DbUserInfo;
import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.http.data.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private static final String TAG = MessageAdapter.class.getSimpleName();
    private Context context;

    public MessageAdapter(Context context, ArrayList<MsgListData> listDatas,
                          DisplayImageOptions options) {
        this.context = context;
        this.listDatas = listDatas;
        this.options = options;
    }

    private class ViewHolder {
        private RelativeLayout layout_avatar_container;
        private RelativeLayout layout_group;
        private TextView tv_group_name;
        private RelativeLayout layout_system;
        private TextView tv_system_name;
        private TextView tv_system_content;
        private RelativeLayout layout_user_msg;
        private ImageView img_system_dot;
        private ImageView img_avatar;
        private TextView tv_unread_msg_number;
        private TextView tv_name;
        private TextView tv_date;
        private ImageView img_msg_state;
        private TextView tv_message;
    }

    private List<MsgListData> listDatas = null;
    private DisplayImageOptions options;

    /**
     * 更新数据
     *
     * @param listDatas
     */
    public void refresh(List<MsgListData> listDatas) {
        this.listDatas = listDatas;
        notifyDataSetChanged();
    }

    public List<MsgListData> getListDatas() {
        return listDatas;
    }

    @Override
    public int getCount() {
        return (listDatas != null) ? listDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ((position < 0) || (listDatas == null) || (position >= listDatas.size())) ? null
                : listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((position < 0) || (listDatas == null) || (position >= listDatas.size())) ? 0
                : listDatas.get(position).getItemID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.zyt_message_list_item,
                    null);
            holder = new ViewHolder();
            holder.layout_avatar_container = (RelativeLayout) convertView
                    .findViewById(R.id.layout_avatar_container);
            holder.layout_group = (RelativeLayout) convertView
                    .findViewById(R.id.layout_group_msg);
            holder.tv_group_name = (TextView) holder.layout_group
                    .findViewById(R.id.tv_group_name);
            holder.layout_system = (RelativeLayout) convertView
                    .findViewById(R.id.layout_system_msg);
            holder.tv_system_name = (TextView) holder.layout_system
                    .findViewById(R.id.tv_system_name);
            holder.tv_system_content = (TextView) holder.layout_system
                    .findViewById(R.id.tv_system_content);
            holder.img_system_dot = (ImageView) holder.layout_system
                    .findViewById(R.id.img_system_dot);
            holder.layout_user_msg = (RelativeLayout) convertView
                    .findViewById(R.id.layout_user_msg);
            holder.img_avatar = (ImageView) convertView
                    .findViewById(R.id.img_avatar);
            holder.tv_unread_msg_number = (TextView) convertView
                    .findViewById(R.id.tv_unread_msg_number);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.img_msg_state = (ImageView) convertView
                    .findViewById(R.id.img_msg_state);
            holder.tv_message = (TextView) convertView
                    .findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MsgListData msgData = listDatas.get(position);

        visibleDispItem(holder, msgData.getMsgDataType());
        if (msgData.getMsgDataType() == MsgListData.MSG_DATA_TYPE_GROUP_CHAT) {
            procGroupMessage(holder, msgData);
        } else if ((msgData.getMsgDataType() == MsgListData.MSG_DATA_TYPE_SYTEM_CHAT)
                || (msgData.getMsgDataType() == MsgListData.MSG_DATA_TYPE_CLASS_NOTIFY_CHAT)) {
            procNotifyMessage(holder, msgData);
        } else {
            procNormalMessage(holder, msgData);
        }
        return convertView;
    }

    private void procNormalMessage(ViewHolder holder, MsgListData msgData) {
        String imgUrl = "";
        if (msgData.getImgUrl() != null) {
            imgUrl = msgData.getImgUrl().trim();
        }
        ImageLoader.getInstance()
                .displayImage(imgUrl, holder.img_avatar, options);

        EMConversation conversation = msgData.getEmConversation();
        String nameFrom = conversation.getUserName();
        String itemName = msgData.getItemName();
        if ((itemName != null) && (itemName.length() > 9)) {
            itemName = itemName.substring(0, 9);
            itemName = itemName + "...";
        }
        if (itemName != null) {
            holder.tv_name.setText(itemName);
        } else {
            holder.tv_name.setText("");
        }

        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            holder.img_avatar.setImageResource(R.drawable.ease_group_icon);
            EMGroup group = EMClient.getInstance().groupManager()
                    .getGroup(nameFrom);
            holder.tv_name
                    .setText(group != null ? group.getGroupName()
                            : nameFrom);
        } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
            holder.img_avatar.setImageResource(R.drawable.ease_group_icon);
            EMChatRoom room = EMClient.getInstance().chatroomManager()
                    .getChatRoom(nameFrom);
            String roomName = "";
            if ((room == null) || TextUtils.isEmpty(room.getName())) {
                roomName = nameFrom;
            } else {
                roomName = room.getName();
            }
            holder.tv_name.setText(roomName);
        }

        // show the last message, its time and send state
        if (msgData.getAllMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            if (lastMessage.getType() == EMMessage.Type.TXT) {
                EMTextMessageBody txtBody = (EMTextMessageBody) lastMessage
                        .getBody();
                String msg = txtBody.getMessage();
                msg = procReceviceMsg(lastMessage.getFrom(), msg);
                if (msg == null) {
                    holder.tv_message
                            .setText(EaseSmileUtils.getSmiledText(
                                    context,
                                    EaseCommonUtils.getMessageDigest(lastMessage,
                                            (context))),
                                    TextView.BufferType.SPANNABLE);
                } else {
                    holder.tv_message.setText(EaseSmileUtils.getSmiledText(
                            context, msg),
                            TextView.BufferType.SPANNABLE);
                }
            } else {
                holder.tv_message
                        .setText(EaseSmileUtils.getSmiledText(
                                context,
                                EaseCommonUtils.getMessageDigest(lastMessage,
                                        (context))), TextView.BufferType.SPANNABLE);
            }
            holder.tv_date.setText(DateUtils.getTimestampString(new Date(
                    lastMessage.getMsgTime())));
            if ((lastMessage.direct() == EMMessage.Direct.SEND)
                    && (lastMessage.status() == EMMessage.Status.FAIL)) {
                holder.img_msg_state.setVisibility(View.VISIBLE);
            } else {
                holder.img_msg_state.setVisibility(View.GONE);
            }
        }

        if (msgData.getUnreadNumber() > 0) {
            // show unread message count
            if (msgData.getUnreadNumber() > 99) {
                holder.tv_unread_msg_number.setText("");
                holder.tv_unread_msg_number
                        .setBackgroundResource(R.mipmap.zyt_more_99_msg_point);

            } else {
                holder.tv_unread_msg_number
                        .setBackgroundResource(R.mipmap.zyt_small_99_msg_point);
                holder.tv_unread_msg_number.setText(String.valueOf(msgData
                        .getUnreadNumber()));
            }
            holder.tv_unread_msg_number.setVisibility(View.VISIBLE);
        } else {
            holder.tv_unread_msg_number.setVisibility(View.GONE);
        }
    }

    private void procGroupMessage(ViewHolder holder, MsgListData msgData) {
        holder.tv_group_name.setText(msgData.getItemName());

        holder.img_avatar
                .setImageResource(R.mipmap.zyt_groups);
    }

    private void procNotifyMessage(ViewHolder holder, MsgListData msgData) {
        holder.tv_system_name.setText(msgData.getItemName());
        String msgContentString;
        if (msgData.getMsgDataType() != MsgListData.MSG_DATA_TYPE_CLASS_NOTIFY_CHAT) {
            if (msgData.getContent().length() > 9) {
                msgContentString = msgData.getContent().substring(0, 9) + "...";
            } else {
                msgContentString = msgData.getContent();
            }
        } else {
            msgContentString = msgData.getContent();
        }
        holder.tv_system_content.setText(msgContentString);

        if (msgData.getMsgDataType() == MsgListData.MSG_DATA_TYPE_CLASS_NOTIFY_CHAT) {
            holder.img_avatar
                    .setImageResource(R.mipmap.zyt_class_notify);
        } else {
            holder.img_avatar
                    .setImageResource(R.mipmap.zyt_system_msg);
        }

        if (msgData.isDispUnReadDot()) {
            holder.img_system_dot.setVisibility(View.VISIBLE);
        } else {
            holder.img_system_dot.setVisibility(View.INVISIBLE);
        }

        if (msgData.getUnreadNumber() > 0) {
            if (msgData.getUnreadNumber() > 99) {
                holder.tv_unread_msg_number.setText("");
                holder.tv_unread_msg_number
                        .setBackgroundResource(R.mipmap.zyt_more_99_msg_point);

            } else {
                holder.tv_unread_msg_number
                        .setBackgroundResource(R.mipmap.zyt_small_99_msg_point);
                holder.tv_unread_msg_number.setText(String.valueOf(msgData
                        .getUnreadNumber()));
            }
            holder.tv_unread_msg_number.setVisibility(View.VISIBLE);
            holder.img_system_dot.setImageResource(R.mipmap.zyt_blue_dot);
        } else {
            holder.tv_unread_msg_number.setVisibility(View.GONE);
            holder.img_system_dot.setImageResource(R.mipmap.zyt_green_dot);

        }
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo;
        if ((User.getInstance().getLoginData() != null)
                && (User.getInstance().getLoginData().getUserInfo() != null)) {
            userInfo = User.getInstance().getLoginData().getUserInfo();
        } else {
            userInfo = null;
        }

        return userInfo;
    }

    private boolean isCurrentUser(String phone) {
        boolean isCurrentUser = false;
        UserInfo userInfo;
        userInfo = getUserInfo();
        if ((userInfo != null) && (userInfo.getPhone() != null)
                && (userInfo.getPhone().equals(phone))) {
            isCurrentUser = true;
        }

        return isCurrentUser;
    }

    private String procReceviceMsg(String fromPhone, String recvMsg) {
        String strMsg = null;
        String initMsg = context.getResources().getString(
                R.string.zyt_invite_you_to_join_a_group_chat);
        String msgFilter = fromPhone + " " + initMsg;
        if (msgFilter.equals(recvMsg)) {
            if (isCurrentUser(fromPhone)) {
                UserInfo userInfo = getUserInfo();
                if ((userInfo.getName() != null)
                        && (userInfo.getName().length() > 0)) {
                    strMsg = userInfo.getName() + " " + initMsg;
                } else {
                    strMsg = userInfo.getUsername() + " " + initMsg;
                }

            } else {// 通过数据库来进行姓名反查

                List<DbUserInfo> userInfos = DemoApplication.getInstance()
                        .getDbUserInfos();
                if ((userInfos != null) && (userInfos.size() > 0)) {
                    for (DbUserInfo dbUserInfo : userInfos) {
                        if (fromPhone.equals(dbUserInfo.getPhone())) {
                            if ((dbUserInfo.getName() != null)
                                    && (dbUserInfo.getName().length() > 0)) {
                                strMsg = dbUserInfo.getName() + " " + initMsg;
                            } else {
                                strMsg = dbUserInfo.getUsername() + " "
                                        + initMsg;
                            }
                            break;
                        }
                    }
                }
            }
        }

        return strMsg;
    }

    private void visibleDispItem(ViewHolder holder, int msgDataType) {
        switch (msgDataType) {
            case MsgListData.MSG_DATA_TYPE_GROUP_CHAT:
                holder.layout_system.setVisibility(View.GONE);
                holder.layout_user_msg.setVisibility(View.GONE);
                holder.layout_group.setVisibility(View.VISIBLE);
                holder.tv_unread_msg_number.setVisibility(View.GONE);
                break;
            case MsgListData.MSG_DATA_TYPE_SYTEM_CHAT:
            case MsgListData.MSG_DATA_TYPE_CLASS_NOTIFY_CHAT:
                holder.layout_user_msg.setVisibility(View.GONE);
                holder.layout_group.setVisibility(View.GONE);
                holder.layout_system.setVisibility(View.VISIBLE);
                holder.tv_unread_msg_number.setVisibility(View.VISIBLE);
                break;
            case 4:
            default:
                holder.layout_group.setVisibility(View.GONE);
                holder.layout_system.setVisibility(View.GONE);
                holder.layout_user_msg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
