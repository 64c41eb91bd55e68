/*
 * Holds one event reminder push row, with every column kept as a String, so callers compare and
 * parse status and times themselves.
 */
package com.pelnora.zytchat.database;

/**
 * 活动提醒推送消息 (eventnotice table). status "0" unread / "1" read.
 */
public class EventNoticeMsg {

    /**
     * Key of the event this push points to; unlike the other push holders, this one is keyed by
     * eventid, not noticeid.
     */
    private String eventid;
    /**
     * Push time as text, separate from created; no format is enforced here.
     */
    private String pushtime;
    private String content;
    private String title;
    /**
     * Text, so test it with equals("0") or equals("1"), never with ==.
     */
    private String status;
    private String created;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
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
