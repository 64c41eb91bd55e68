/*
 * Holds one person's feedback on an event reminder: avatar link, name, text and a state code, all
 * as Strings.
 */
package com.pelnora.zytchat.http.data;

/**
 * 事件提醒的一条反馈
 */
public class FeedbackInfo {

    /**
     * Link to the avatar image, as text.
     */
    private String userlogourl;
    private String name;
    private String content;
    /**
     * State as text; no values are defined or checked here.
     */
    private String state;

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
