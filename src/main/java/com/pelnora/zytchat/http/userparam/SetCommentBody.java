/*
 * Parameters for posting a comment on an activity: the session id, target activityid, comment
 * text, and a commenttime string that the caller produces.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 发表评论
 */
public class SetCommentBody extends ParamBaseBody {

    private String usessionid;
    private String activityid;
    private String comment;
    /**
     * A caller-formatted string; this class does no date handling, so the sender decides its
     * format.
     */
    private String commenttime;

    /**
     * All four arguments are strings in the order session id, activityid, comment, commenttime, so
     * a misordered call still compiles.
     */
    public SetCommentBody(String usessionid, String activityid, String comment, String commenttime) {
        this.usessionid = usessionid;
        this.activityid = activityid;
        this.comment = comment;
        this.commenttime = commenttime;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommenttime() {
        return commenttime;
    }

    public void setCommenttime(String commenttime) {
        this.commenttime = commenttime;
    }
}
