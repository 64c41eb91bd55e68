/*
 * Holds one student's attendance entry: name, number and the reason given for absence.
 */
package com.pelnora.zytchat.http.data;

/**
 * 学生考勤; notwhy为缺勤原因
 */
public class StudentInfo {

    /**
     * Student name as text.
     */
    private String studentname;
    private String studentno;
    /**
     * Null or empty reason text is passed through without checks.
     */
    private String notwhy;

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getNotwhy() {
        return notwhy;
    }

    public void setNotwhy(String notwhy) {
        this.notwhy = notwhy;
    }
}
