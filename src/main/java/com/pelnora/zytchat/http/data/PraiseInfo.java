/*
 * Holds one like or comment on an activity, with who made it and when. One class serves both
 * kinds, so the type field decides which other fields apply. Serializable for passing between
 * screens.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

/**
 * 点赞或评论; type 1:点赞 0:评论
 */
public class PraiseInfo implements Serializable {

    /**
     * Compare with equals("1") or equals("0"); other values are not interpreted here.
     */
    private String type;
    private String username;
    private String userlogourl;
    /**
     * Comment text; a like may carry none.
     */
    private String comment;
    private String phone;
    /**
     * Key of the activity this entry belongs to.
     */
    private String activityid;
    /**
     * Time as text; no format is enforced here.
     */
    private String commenttime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getCommenttime() {
        return commenttime;
    }

    public void setCommenttime(String commenttime) {
        this.commenttime = commenttime;
    }
}
