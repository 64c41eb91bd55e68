/*
 * Holds a single usessionid string, set by the constructor and read or replaced through its getter
 * and setter; no check is made.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取老师资料，班级通知
 *
 */
public class GetTeacherInfoBody extends ParamBaseBody {

    private String usessionid;

    public GetTeacherInfoBody(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }
}
