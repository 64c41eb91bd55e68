/*
 * Holds classid, an attendance date, usessionid and an optional type. Two constructors share the
 * first three parameters and differ only in whether type is supplied. No field is validated, and
 * each one can be replaced through its setter.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取ioffice考勤信息
 *
 */
public class GetAttendancetInfoBody extends ParamBaseBody {

    private String classid;

    private String attendancetdate;

    private String usessionid;

    private String type;

    /**
     * The parameter order is classid, date, usessionid, unlike GetAttendancetBody, which takes
     * usessionid first. All of them are Strings, so a wrong order still compiles.
     */
    public GetAttendancetInfoBody(String classid, String attendancetdate, String usessionid, String type) {
        this.classid = classid;
        this.attendancetdate = attendancetdate;
        this.usessionid = usessionid;
        this.type = type;
    }

    /**
     * type stays null here until setType assigns it.
     */
    public GetAttendancetInfoBody(String classid, String attendancetdate, String usessionid) {
        this.classid = classid;
        this.attendancetdate = attendancetdate;
        this.usessionid = usessionid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getAttendancetdate() {
        return attendancetdate;
    }

    public void setAttendancetdate(String attendancetdate) {
        this.attendancetdate = attendancetdate;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
