/*
 * Holds usessionid and eventid, both set by the single constructor and later read or replaced
 * through accessors. No check is made, so null or empty values are kept as passed.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取事件提醒列表
 *
 */
public class GetEventWarninInfoBody extends ParamBaseBody {

    private String usessionid;

    private String eventid;

    public GetEventWarninInfoBody(String usessionid, String eventid) {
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
