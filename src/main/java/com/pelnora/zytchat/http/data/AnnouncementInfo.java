/*
 * Holds one class announcement from the server, with all status fields kept as code strings and
 * the body text included.
 */
package com.pelnora.zytchat.http.data;

/**
 * 班级通知; approvalstatus 1:已审核 2:驳回; state 2:已撤销; readstate 1:未读
 */
public class AnnouncementInfo {

    /**
     * Key used to request this announcement's details.
     */
    private String announcementid;
    private String title;
    private String content;
    /**
     * Compare with equals("1") or equals("2"); other values are not interpreted here.
     */
    private String approvalstatus;
    /**
     * Text code; only "2" has a meaning listed for it.
     */
    private String state;
    /**
     * Text; only "1" has a meaning listed, so treat other values as not marked unread.
     */
    private String readstate;
    /**
     * Creation time as text; no format is enforced here.
     */
    private String createtime;

    public String getAnnouncementid() {
        return announcementid;
    }

    public void setAnnouncementid(String announcementid) {
        this.announcementid = announcementid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApprovalstatus() {
        return approvalstatus;
    }

    public void setApprovalstatus(String approvalstatus) {
        this.approvalstatus = approvalstatus;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReadstate() {
        return readstate;
    }

    public void setReadstate(String readstate) {
        this.readstate = readstate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
