/*
 * Parameters for paging through comments: session id, a type and an isread filter, int paging, and
 * an optional activityid. Two constructors differ only in whether activityid is filled in.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取评论列表; activityid为空时不发送
 */
public class GetCommentBody extends ParamBaseBody {

    private String usessionid;
    /**
     * Stays null when the five-argument constructor is used, so only requests built with the
     * six-argument form carry a value.
     */
    private String activityid;
    private String type;
    private String isread;
    /**
     * Plain ints, so an unset page defaults to 0. That differs from the string paging fields in
     * GetClassAnnouncementBody and GetParentsEventBody.
     */
    private int page_no;
    private int page_size;

    /**
     * Leaves activityid null. The other constructor takes the same arguments with activityid
     * inserted second.
     */
    public GetCommentBody(String usessionid, String type, String isread, int page_no, int page_size) {
        this.usessionid = usessionid;
        this.type = type;
        this.isread = isread;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    /**
     * Argument order is session id, activityid, type, isread, page_no, page_size. Swapping the two
     * leading strings still compiles but sends the wrong values.
     */
    public GetCommentBody(String usessionid, String activityid, String type, String isread, int page_no, int page_size) {
        this.usessionid = usessionid;
        this.activityid = activityid;
        this.type = type;
        this.isread = isread;
        this.page_no = page_no;
        this.page_size = page_size;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
