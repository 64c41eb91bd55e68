/*
 * Holds the feedback summary for one reminder time of an event. All fields are Strings, so default
 * serialization covers the whole object.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

/**
 * 事件提醒每个时间点的反馈概况
 */
public class FeedbackContent implements Serializable {

    /**
     * State as text; no values are defined here.
     */
    private String state;
    private String remindtime;
    /**
     * Key for fetching the feedback at this time point.
     */
    private String feedbackid;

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

    public String getFeedbackid() {
        return feedbackid;
    }

    public void setFeedbackid(String feedbackid) {
        this.feedbackid = feedbackid;
    }
}
