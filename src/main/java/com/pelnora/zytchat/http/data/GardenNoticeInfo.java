/*
 * Holds one garden notice from the server, plus a read flag that the client keeps.
 */
package com.pelnora.zytchat.http.data;

/**
 * 园区通知; readStatus只在客户端使用
 */
public class GardenNoticeInfo {

    /**
     * Defaults to false, so every notice starts as unread until the client sets it.
     */
    private boolean readStatus;
    private String noticetitle;
    private String noticecontent;
    /**
     * Notice time as text; no format is enforced here.
     */
    private String noticetime;
    /**
     * Notice type as text, passed through without checks.
     */
    private String type;

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getNoticetitle() {
        return noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }

    public String getNoticecontent() {
        return noticecontent;
    }

    public void setNoticecontent(String noticecontent) {
        this.noticecontent = noticecontent;
    }

    public String getNoticetime() {
        return noticetime;
    }

    public void setNoticetime(String noticetime) {
        this.noticetime = noticetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
