// Stand-in for the Hyphenate SDK's EMChatManager: conversations kept in memory for each signed-in user.
// sendMessage keeps the message in its conversation and reports success at once. deliverTxtMessage is a
// stand-in method (not in the real SDK): it delivers an incoming text message as the chat service would.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> userConversations = new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = userConversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            userConversations.put(user, map);
        }
        return map;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations());
    }

    /** 会话都在内存里，无需加载 */
    public void loadAllConversations() {
    }

    /**
     * Unlike the SDK, which sends over the network and calls the callback later on another thread,
     * this stub calls onSuccess on the calling thread before sendMessage returns, and never calls
     * onError or onProgress.
     */
    public void sendMessage(EMMessage message) {
        EMConversation.EMConversationType type = EMConversation.EMConversationType.Chat;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            type = EMConversation.EMConversationType.GroupChat;
        } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            type = EMConversation.EMConversationType.ChatRoom;
        }
        getConversation(message.getTo(), type, true).addMessage(message, false);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getCallback() != null) {
            message.getCallback().onSuccess();
        }
    }

    /**
     * 收到一条文字消息：单聊时 conversationId 与 from 相同，群聊时为群 id（已屏蔽的群不收）。
     * 消息记为未读，并通知消息监听器（在调用线程上）。
     */
    public void deliverTxtMessage(String conversationId, String from, String text) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationId);
        if (group != null && group.msgBlocked) {
            return;
        }
        String to = group != null ? conversationId : EMClient.getInstance().getCurrentUser();
        EMMessage message = new EMMessage(from, to, text, EMMessage.Direct.RECEIVE);
        message.setChatType(group != null ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setStatus(EMMessage.Status.SUCCESS);
        getConversation(conversationId, group != null ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat, true).addMessage(message, true);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }
}
