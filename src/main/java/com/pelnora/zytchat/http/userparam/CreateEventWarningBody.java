/*
 * Gathers an event title and content, usessionid, two coded strings for cycle and notice, and two
 * lists of EventInfo and EventTime entries into one parameter object. All seven values come from
 * one constructor and can be replaced later through setters; none of them is checked.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.data.EventInfo;
import com.pelnora.zytchat.http.data.EventTime;

import java.util.List;

/**
 * 创建事件提醒
 *
 */
public class CreateEventWarningBody extends ParamBaseBody {

    private String eventtitle;

    private String eventcontent;

    private String usessionid;
    /**
     * 事件循环周期，10：一次性，20：每天循环，30：每周循环，40：每月循环
     */
    private String cycletype;
    /**
     * 通知方式：0：不提醒，1：提醒
     */
    private String noticetype;

    /**
     * Stored by reference, not copied, so changes the caller makes to this list after construction
     * are visible through getEventlist; a null list is accepted.
     */
    private List<EventInfo> eventlist;

    /**
     * Also kept as the caller's own list object, so the same sharing applies; an empty list is
     * stored unchanged.
     */
    private List<EventTime> eventtimelist;

    /**
     * usessionid is the first parameter although eventtitle is the first field, so callers must
     * follow this parameter order rather than the field order. cycletype and noticetype are plain
     * Strings, so a code outside their listed values, e.g. "50", is kept here unchanged.
     */
    public CreateEventWarningBody(String usessionid, String eventtitle, String eventcontent, String cycletype, String noticetype, List<EventInfo> eventlist, List<EventTime> eventtimelist) {
        this.eventtitle = eventtitle;
        this.eventcontent = eventcontent;
        this.usessionid = usessionid;
        this.cycletype = cycletype;
        this.noticetype = noticetype;
        this.eventlist = eventlist;
        this.eventtimelist = eventtimelist;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public String getEventcontent() {
        return eventcontent;
    }

    public void setEventcontent(String eventcontent) {
        this.eventcontent = eventcontent;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getCycletype() {
        return cycletype;
    }

    public void setCycletype(String cycletype) {
        this.cycletype = cycletype;
    }

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public List<EventInfo> getEventlist() {
        return eventlist;
    }

    public void setEventlist(List<EventInfo> eventlist) {
        this.eventlist = eventlist;
    }

    public List<EventTime> getEventtimelist() {
        return eventtimelist;
    }

    public void setEventtimelist(List<EventTime> eventtimelist) {
        this.eventtimelist = eventtimelist;
    }
}
