/*
 * Holds usessionid and announcementid, set together by the only constructor and each read or
 * replaced through its getter and setter. Neither is checked, so a null or empty id is kept
 * exactly as passed.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 班级通知信息详情
 *
 */
public class GetClassAnnouncementInfoBody extends ParamBaseBody {

    private String usessionid;

    private String announcementid;

    public GetClassAnnouncementInfoBody(String usessionid, String announcementid) {
        this.usessionid = usessionid;
        this.announcementid = announcementid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getAnnouncementid() {
        return announcementid;
    }

    public void setAnnouncementid(String announcementid) {
        this.announcementid = announcementid;
    }
}
