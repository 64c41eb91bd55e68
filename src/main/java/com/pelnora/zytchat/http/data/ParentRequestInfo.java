/*
 * Holds one parent request from the server: who sent it, what they asked for, when to be reminded,
 * and whether it has been done.
 */
package com.pelnora.zytchat.http.data;

/**
 * 家长请求; state 1:已执行
 */
public class ParentRequestInfo {

    /**
     * Key of the request event.
     */
    private String eventid;
    /**
     * Compare with equals("1"); other values are not interpreted here.
     */
    private String state;
    private String userlogourl;
    /**
     * Stored apart from name; the two are set separately.
     */
    private String username;
    private String name;
    private String eventcontent;
    /**
     * Reminder time as text; no format is enforced here.
     */
    private String remindtime;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventcontent() {
        return eventcontent;
    }

    public void setEventcontent(String eventcontent) {
        this.eventcontent = eventcontent;
    }

    public String getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }
}
