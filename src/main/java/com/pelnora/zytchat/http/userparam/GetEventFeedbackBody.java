/*
 * Holds five strings, usessionid, feedbackid, remindtime, type and eventid, set together by one
 * constructor and replaceable one at a time through setters. remindtime and type carry the coded
 * values described on their fields, but nothing here checks them.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 家长反馈事件
 *
 */
public class GetEventFeedbackBody extends ParamBaseBody {

    private String usessionid;
    /**
     * 反馈ID
     */
    private String feedbackid;
    /**
     * 家长选择后端返回时间点给老师提醒,100：眼睛部分，200：下巴部分
     */
    private String remindtime;
    /**
     * 100=眼睛，200=下巴，300：OK，400:审批中审批结果
     */
    private String type;
    /**
     * 事件ID
     */
    private String eventid;

    /**
     * All five parameters are Strings in the order usessionid, feedbackid, remindtime, type,
     * eventid. Swapping remindtime and type, whose documented codes overlap, still compiles and
     * stores each in the other's field.
     */
    public GetEventFeedbackBody(String usessionid, String feedbackid, String remindtime, String type, String eventid) {
        this.usessionid = usessionid;
        this.feedbackid = feedbackid;
        this.remindtime = remindtime;
        this.type = type;
        this.eventid = eventid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getFeedbackid() {
        return feedbackid;
    }

    public void setFeedbackid(String feedbackid) {
        this.feedbackid = feedbackid;
    }

    public String getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }
}
