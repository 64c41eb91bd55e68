/*
 * Holds the title and body text of one notice detail reply.
 */
package com.pelnora.zytchat.http.data;

/**
 * 通知详情
 */
public class NoticeInfo {

    /**
     * Title as text, copied as is.
     */
    private String noticetitle;
    private String noticecontent;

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
}
