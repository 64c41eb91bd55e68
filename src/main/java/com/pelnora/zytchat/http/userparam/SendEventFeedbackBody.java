/*
 * Request parameters for feedback on an event, carrying six string fields: session id, event id,
 * name, content, state and remind time. The only constructor sets all six at once, and each field
 * has its own getter and setter. No field is validated, and the only default is the portaltype
 * inherited from ParamBaseBody.
 */
package com.pelnora.zytchat.http.userparam;

public class SendEventFeedbackBody extends ParamBaseBody {

    private String usessionid;
    private String eventid;
    private String name;
    private String content;
    /**
     * Free-form string; the values it may take are not defined in this class.
     */
    private String state;
    /**
     * Stored as given; no date parsing or format check happens here.
     */
    private String remindtime;

    /**
     * Every parameter is a String, so swapping two of them still compiles; keep the order
     * usessionid, eventid, name, content, state, remindtime.
     */
    public SendEventFeedbackBody(String usessionid, String eventid, String name, String content, String state, String remindtime) {
        this.usessionid = usessionid;
        this.eventid = eventid;
        this.name = name;
        this.content = content;
        this.state = state;
        this.remindtime = remindtime;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }
}
