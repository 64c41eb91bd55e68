/*
 * Row model for one entry of a message list, holding what a row shows (name, preview text, date,
 * image URL, unread count, status) together with the chat conversation it belongs to. Callers fill
 * it through setters and read it back through getters; the class has no other logic. msgDataType
 * selects one of four entry kinds defined by the constants below.
 */
package com.pelnora.zytchat.ListData;

import com.hyphenate.chat.EMConversation;

public class MsgListData extends BaseListData {

    /**
     * Values for msgDataType: 0 user chat, 1 group chat, 2 system, 3 class notification; the field
     * starts at 0, so a new row counts as a user chat until set.
     */
    public static final int MSG_DATA_TYPE_USER_CHAT = 0;
    public static final int MSG_DATA_TYPE_GROUP_CHAT = 1;
    public static final int MSG_DATA_TYPE_SYTEM_CHAT = 2;
    public static final int MSG_DATA_TYPE_CLASS_NOTIFY_CHAT = 3;
    
    private int msgDataType = 0;
    private int unreadNumber;
    private int msgStatus;
    private String content;
    private String date;
    private String imgUrl;
    private String itemName;

    /**
     * Conversation object from the chat SDK that this row stands for; it stays null until
     * setEmConversation is called.
     */
    private EMConversation emConversation;
    private int allMsgCount;

    private String conversatioID;

    /**
     * Flag for showing an unread dot, kept apart from unreadNumber, so a row can carry either one.
     */
    private boolean dispUnReadDot;

    public boolean isDispUnReadDot() {
        return dispUnReadDot;
    }

    public void setDispUnReadDot(boolean dispUnReadDot) {
        this.dispUnReadDot = dispUnReadDot;
    }

    public String getConversatioID() {
        return conversatioID;
    }

    public void setConversatioID(String conversatioID) {
        this.conversatioID = conversatioID;
    }

    public EMConversation getEmConversation() {
        return emConversation;
    }
    
    public int getAllMsgCount() {
        return allMsgCount;
    }

    public void setAllMsgCount(int allMsgCount) {
        this.allMsgCount = allMsgCount;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public int getMsgDataType() {
        return msgDataType;
    }

    public void setMsgDataType(int msgDataType) {
        this.msgDataType = msgDataType;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
