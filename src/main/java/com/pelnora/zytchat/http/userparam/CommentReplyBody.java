/*
 * Bundles six strings, usessionid, formpassportid, activityId, replyid, comment and replytime,
 * into one parameter object built by a single constructor. Each getter and setter pair reads or
 * replaces one field without checks, so the object holds whatever the caller passes, including
 * null.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 家园互动活动评论回复
 *
 */
public class CommentReplyBody extends ParamBaseBody {

    private String usessionid;

    private String formpassportid;

    private String activityId;

    private String replyid;

    private String comment;

    private String replytime;

    /**
     * Argument order matches field order. Because all six parameters are Strings, swapping two of
     * them, such as replyid and comment, still compiles and silently stores each in the other's
     * field; replytime is kept as given, with no format check.
     */
    public CommentReplyBody(String usessionid, String formpassportid, String activityId, String replyid, String comment, String replytime) {
        this.usessionid = usessionid;
        this.formpassportid = formpassportid;
        this.activityId = activityId;
        this.replyid = replyid;
        this.comment = comment;
        this.replytime = replytime;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getFormpassportid() {
        return formpassportid;
    }

    public void setFormpassportid(String formpassportid) {
        this.formpassportid = formpassportid;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }
}
