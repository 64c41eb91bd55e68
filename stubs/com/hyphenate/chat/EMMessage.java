// Stand-in for the Hyphenate SDK's EMMessage: a text message kept in memory (the stand-in has text messages only).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    private final String msgId = String.valueOf(nextId.incrementAndGet());
    private final String from;
    private final String to;
    private final Direct direct;
    private final EMTextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private EMCallBack callback;

    EMMessage(String from, String to, String content, Direct direct) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(content);
        this.direct = direct;
    }

    /** 当前用户发给 username（单聊为对方用户名，群聊为群 id）的文字消息 */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, Direct.SEND);
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Always TXT in this stub, unlike the Hyphenate SDK, where messages can also be image, voice,
     * video, location or file messages.
     */
    public Type getType() {
        return Type.TXT;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getCallback() {
        return callback;
    }
}
