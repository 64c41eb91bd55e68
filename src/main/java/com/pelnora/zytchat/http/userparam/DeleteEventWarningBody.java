/*
 * Holds usessionid and eventid, both required by the only constructor and later read or replaced
 * through the accessors. Neither string is checked, so null or empty ids are kept as given.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 删除事件提醒
 *
 */
public class DeleteEventWarningBody extends ParamBaseBody {

    private String usessionid;
    /**
     * 事件ID
     */
    private String eventid;

    public DeleteEventWarningBody(String usessionid, String eventid) {
        this.usessionid = usessionid;
        this.eventid = eventid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
