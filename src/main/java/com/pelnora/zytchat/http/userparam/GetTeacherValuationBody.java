/*
 * Wraps one usessionid value, which the only constructor sets and the setter can replace; a null
 * or empty value is stored unchanged.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取老师考核评估情况
 *
 */
public class GetTeacherValuationBody extends ParamBaseBody {

    private String usessionid;

    public GetTeacherValuationBody(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }
}
