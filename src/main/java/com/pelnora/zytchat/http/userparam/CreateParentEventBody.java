/*
 * Holds two strings, usessionid and eventcontent, both taken from the single constructor and
 * exposed through getters and setters. Neither is checked, so an empty or null eventcontent is
 * stored unchanged.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 家长发布事件
 *
 */
public class CreateParentEventBody extends ParamBaseBody {

    private String usessionid;

    private String eventcontent;

    public CreateParentEventBody(String usessionid, String eventcontent) {
        this.usessionid = usessionid;
        this.eventcontent = eventcontent;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getEventcontent() {
        return eventcontent;
    }

    public void setEventcontent(String eventcontent) {
        this.eventcontent = eventcontent;
    }
}
