/*
 * Holds three strings, usessionid, noticename and noticeid, all set by the one constructor and
 * each replaceable through its setter. Since noticename and noticeid are adjacent String
 * parameters, passing them in swapped order compiles and stores each in the other's field.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取通知新闻列表
 *
 */
public class GetNoticeNewsBody extends ParamBaseBody {

    private String usessionid;

    private String noticename;

    private String noticeid;

    public GetNoticeNewsBody(String usessionid, String noticename, String noticeid) {
        this.usessionid = usessionid;
        this.noticename = noticename;
        this.noticeid = noticeid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getNoticename() {
        return noticename;
    }

    public void setNoticename(String noticename) {
        this.noticename = noticename;
    }

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }
}
