/*
 * Serializable holder of one event: id, title, content, creation time, notice and cycle types,
 * state, creator details, plus lists of FeedbackContent and EventTime. GetEventWarningInfoResponse
 * carries one and GetEventWarningResponse a list. Java serialization writes both lists along with
 * the object, so their actual list and element types must be serializable at that moment;
 * EventTime is.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;
import java.util.List;

public class WarningInfo implements Serializable {

    private String eventid;
    private String username;
    private String createtime;
    private String eventtitle;
    private String noticetype;
    private String eventcontent;
    private String usessionid;
    //reject：未接受 confirmed：已接受
    private String eventstate;
    private String name;
    /**
     * Like noticetype, a free string with no allowed values listed in this class.
     */
    private String cycletype;

    /**
     * Null until setFeedbacklist is called; the getter returns the stored list itself, not a copy.
     */
    private List<FeedbackContent> feedbacklist;
    /**
     * Each EventTime gives one remind time with its week type and month day.
     */
    private List<EventTime> eventtimelist;

    private String userlogourl;

    public String getEventstate() {
        return eventstate;
    }

    public void setEventstate(String eventstate) {
        this.eventstate = eventstate;
    }

    public List<FeedbackContent> getFeedbacklist() {
        return feedbacklist;
    }

    public void setFeedbacklist(List<FeedbackContent> feedbacklist) {
        this.feedbacklist = feedbacklist;
    }

    public List<EventTime> getEventtimelist() {
        return eventtimelist;
    }

    public void setEventtimelist(List<EventTime> eventtimelist) {
        this.eventtimelist = eventtimelist;
    }

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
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
}
