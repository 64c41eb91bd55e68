/*
 * Holds one student birthday hint row, with the same five String fields as ParentRequestNotifyMsg,
 * so a row of the shared table maps onto either class field for field.
 */
package com.pelnora.zytchat.database;

/**
 * 学生生日提示消息 (shares the parentrequestnotifymsg table).
 */
public class StudentBirsdayHintNotifyMsg {

    /**
     * Key of the hint; rows of both kinds sit in one table.
     */
    private String noticeid;
    private String title;
    private String content;
    /**
     * Status as text, copied without any checks.
     */
    private String status;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
