/*
 * Holds one locally stored read record of a garden notice, with all six fields as Strings that the
 * caller maps from and to the table's columns.
 */
package com.pelnora.zytchat.database;

/**
 * 园所公告已读记录 (gardennotice table); title/content are columns noticetitle/noticecontent.
 */
public class GardentNoticeMsg {

    /**
     * Key of the notice that was read, used to match a record against a notice from the server.
     */
    private String noticeid;
    private String title;
    private String content;
    /**
     * Status text, copied as is; no values for it are defined or checked in this class.
     */
    private String status;
    /**
     * Notice type as text, passed through without checks.
     */
    private String type;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
