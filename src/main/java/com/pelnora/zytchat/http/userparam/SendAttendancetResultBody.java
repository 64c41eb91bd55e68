/*
 * Request parameters for submitting attendance: a session id, a list of StudentInfo entries and an
 * attendance date string. The constructor and setter store the list reference they are given, so
 * later changes the caller makes to that list show up in this body.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.data.StudentInfo;

import java.util.List;

public class SendAttendancetResultBody extends ParamBaseBody {

    private String usessionid;
    /**
     * May be null or empty; nothing in this class checks its size or contents.
     */
    private List<StudentInfo> studentlist;
    /**
     * Kept as a plain string, with no date parsing or format check here.
     */
    private String attendancetdate;

    public SendAttendancetResultBody(String usessionid, List<StudentInfo> studentlist, String attendancetdate) {
        this.usessionid = usessionid;
        this.studentlist = studentlist;
        this.attendancetdate = attendancetdate;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public List<StudentInfo> getStudentlist() {
        return studentlist;
    }

    public void setStudentlist(List<StudentInfo> studentlist) {
        this.studentlist = studentlist;
    }

    public String getAttendancetdate() {
        return attendancetdate;
    }

    public void setAttendancetdate(String attendancetdate) {
        this.attendancetdate = attendancetdate;
    }
}
