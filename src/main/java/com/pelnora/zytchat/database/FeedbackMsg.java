/*
 * Holds one comment or feedback push row as plain String fields, set and read by whatever code
 * fills it from the table.
 */
package com.pelnora.zytchat.database;

/**
 * 评论/意见反馈推送消息 (feedbackmsg table). status "0" unread / "1" read.
 */
public class FeedbackMsg {

    /**
     * Key of the notice this feedback push refers to.
     */
    private String noticeid;
    private String content;
    private String title;
    /**
     * Text, so test it with equals("0") or equals("1"), never with ==.
     */
    private String status;
    /**
     * Creation time as text; no format is enforced here.
     */
    private String created;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
