/*
 * Holds one class's attendance summary from the server, plus a selection flag that the client
 * keeps.
 */
package com.pelnora.zytchat.http.data;

/**
 * 班级考勤; checked只在客户端使用
 */
public class AttendanceInfo {

    /**
     * Defaults to false for each new object.
     */
    private boolean checked;
    private String classid;
    private String classname;
    /**
     * Expected head count as text; parse it before doing any arithmetic.
     */
    private String shouldnum;
    private String realnum;
    /**
     * Taken as sent, not worked out from the two counts here; for 18 of 20 present, a caller would
     * parse both and divide to get 0.9.
     */
    private String attendancerate;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getShouldnum() {
        return shouldnum;
    }

    public void setShouldnum(String shouldnum) {
        this.shouldnum = shouldnum;
    }

    public String getRealnum() {
        return realnum;
    }

    public void setRealnum(String realnum) {
        this.realnum = realnum;
    }

    public String getAttendancerate() {
        return attendancerate;
    }

    public void setAttendancerate(String attendancerate) {
        this.attendancerate = attendancerate;
    }
}
