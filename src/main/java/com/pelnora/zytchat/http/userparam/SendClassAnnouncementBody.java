/*
 * Parameters for publishing a class announcement: the session id, the content text and a title,
 * all set through the constructor.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 发布班级通知
 */
public class SendClassAnnouncementBody extends ParamBaseBody {

    private String usessionid;
    private String content;
    private String title;

    /**
     * Takes content before title, the reverse of how the fields read aloud; swapped strings
     * compile silently.
     */
    public SendClassAnnouncementBody(String usessionid, String content, String title) {
        this.usessionid = usessionid;
        this.content = content;
        this.title = title;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
