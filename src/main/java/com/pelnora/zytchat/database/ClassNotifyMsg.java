/*
 * A mutable bean mirroring one stored class notice. All seven fields are Strings, null until set,
 * and are neither parsed nor validated. So the status values and the created timestamp keep
 * exactly the text they were given.
 */
package com.pelnora.zytchat.database;

/**
 * 已发布的班级通知 (classnotifymsg table); approvalstatus is column approved, state is release_state.
 */
public class ClassNotifyMsg {

    private String noticeid;
    private String title;
    private String content;
    private String status;
    private String approvalstatus;
    private String state;
    private String created;

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
