/*
 * Holds usessionid, an attendance date string and an optional type. Two constructors differ only
 * in whether type is set. The date is stored as passed, and its format is not checked here.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 考勤更新
 *
 */
public class GetAttendancetBody extends ParamBaseBody {

    private String usessionid;
    /**
     * 考勤日期，yyyy-MM-dd
     */
    private String attendancetdate;
    /**
     * 请假或迟到或其他：1
     */
    private String type;

    public GetAttendancetBody(String usessionid, String attendancetdate, String type) {
        this.usessionid = usessionid;
        this.attendancetdate = attendancetdate;
        this.type = type;
    }

    /**
     * Leaves type unset, so getType returns null until setType is called.
     */
    public GetAttendancetBody(String usessionid, String attendancetdate) {
        this.usessionid = usessionid;
        this.attendancetdate = attendancetdate;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getAttendancetdate() {
        return attendancetdate;
    }

    public void setAttendancetdate(String attendancetdate) {
        this.attendancetdate = attendancetdate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
