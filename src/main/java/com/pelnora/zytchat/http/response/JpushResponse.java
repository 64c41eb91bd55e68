/*
 * Serializable holder of five strings: type, notice id, remind time, event id and push time.
 * Unlike the other classes in this package it does not extend BaseResponse and has no body field.
 */
package com.pelnora.zytchat.http.response;

import java.io.Serializable;

public class JpushResponse implements Serializable {
    /**
     * Any string is accepted; no type values are defined or checked here.
     */
    private String type;

    private String noticeid;

    private String remindtime;

    private String eventid;

    /**
     * Like remindtime, kept as raw text with no time format enforced.
     */
    private String pushtime;

    public String getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }
}
