/*
 * Holds usessionid and feedbacktext, both given to the one constructor and afterwards read or
 * replaced through accessors. The text is not checked for length or content, so an empty or null
 * string is kept as passed.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 提交意见反馈
 *
 */
public class FeedbackBody extends ParamBaseBody {

    private String usessionid;

    private String feedbacktext;

    public FeedbackBody(String usessionid, String feedbacktext) {
        this.usessionid = usessionid;
        this.feedbacktext = feedbacktext;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getFeedbacktext() {
        return feedbacktext;
    }

    public void setFeedbacktext(String feedbacktext) {
        this.feedbacktext = feedbacktext;
    }
}
