/*
 * Holds the body text of one class announcement detail reply.
 */
package com.pelnora.zytchat.http.data;

/**
 * 班级通知详情
 */
public class ClassAnnouncementInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
