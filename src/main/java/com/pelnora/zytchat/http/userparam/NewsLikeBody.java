/*
 * Request parameters for liking an activity. It holds three strings, the session id, the activity
 * id and the like time. The constructor sets all three together, and each one can be read or
 * replaced through its getter and setter.
 */
package com.pelnora.zytchat.http.userparam;

public class NewsLikeBody extends  ParamBaseBody{

    private String usessionid;
    private String activityid;
    /**
     * Kept as a plain String; this class does no time parsing or format check.
     */
    private String liketime;

    public NewsLikeBody(String usessionid, String activityid, String liketime) {
        this.usessionid = usessionid;
        this.activityid = activityid;
        this.liketime = liketime;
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

    public String getLiketime() {
        return liketime;
    }

    public void setLiketime(String liketime) {
        this.liketime = liketime;
    }
}
