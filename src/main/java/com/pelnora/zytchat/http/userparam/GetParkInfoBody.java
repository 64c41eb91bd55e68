/*
 * Holds usessionid, activitytype, fusessionid, an optional activityid and the two ints page_no and
 * page_size. Both constructors take the first five parameters in the same order; only the second
 * also sets activityid, so the first leaves it null.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取家园互动活动列表
 *
 */
public class GetParkInfoBody extends ParamBaseBody {

    private String usessionid;

    private String activitytype;

    private int page_no;

    private int page_size;

    private String fusessionid;

    private String activityid;

    /**
     * fusessionid comes before page_no and page_size in the parameter list, unlike the field
     * order. The two ints are stored unchecked, so 0 or negative values pass through.
     */
    public GetParkInfoBody(String usessionid, String activitytype, String fusessionid, int page_no, int page_size) {
        this.usessionid = usessionid;
        this.activitytype = activitytype;
        this.page_no = page_no;
        this.page_size = page_size;
        this.fusessionid = fusessionid;
    }

    /**
     * @param activityid   家园互动活动ID
     */
    public GetParkInfoBody(String usessionid, String activitytype, String fusessionid, int page_no, int page_size, String activityid) {
        // The assignments match the five-argument constructor, with activityid added. Passing null
        // for activityid therefore gives the same state as that constructor.
        this.usessionid = usessionid;
        this.activitytype = activitytype;
        this.page_no = page_no;
        this.page_size = page_size;
        this.activityid = activityid;
        this.fusessionid = fusessionid;
    }

    public String getFusessionid() {
        return fusessionid;
    }

    public void setFusessionid(String fusessionid) {
        this.fusessionid = fusessionid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}
