/*
 * Serializable set of three strings for one reminder slot: remind time, week type and month day.
 * WarningInfo keeps a list of these in eventtimelist, and nothing here parses or checks the
 * strings.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

public class EventTime implements Serializable {

    private String remindtime;
    private String weektype;
    private String monthday;

    public String getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }

    public String getWeektype() {
        return weektype;
    }

    public void setWeektype(String weektype) {
        this.weektype = weektype;
    }

    public String getMonthday() {
        return monthday;
    }

    public void setMonthday(String monthday) {
        this.monthday = monthday;
    }
}
