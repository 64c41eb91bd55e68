/*
 * A serializable display model for one park notice. ParkNoticeAdapter reads the title, the
 * timestamp and the read flag from it.
 */
package com.pelnora.zytchat.data;

import java.io.Serializable;

/**
 * 园区通知列表的显示条目（园长: 服务器通知; 其他: 推送保存的通知）
 */
public class ParkNoticeDispData implements Serializable {
    private String title;
    private String content;
    private String dateTime; // yyyyMMddHHmmss
    /**
     * A primitive flag that defaults to false, so a new item shows the unread dot in
     * ParkNoticeAdapter until it is set to true.
     */
    private boolean readStatus;
    private String type;
    private String noticeId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
