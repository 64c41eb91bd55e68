/*
 * Holds usessionid and announcementid, both supplied by the single constructor and later read or
 * replaced through the accessors. Neither value is checked, so null or empty strings are stored
 * exactly as passed.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 取消班级通知
 *
 */
public class CancelClassNotifyBody extends ParamBaseBody {

    private String usessionid;

    private String announcementid;

    public CancelClassNotifyBody(String usessionid, String announcementid) {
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
