/*
 * Parameters for paging through event warnings. The three constructors add type and then state on
 * top of the session id and int paging fields; any filter a constructor does not take stays null.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取事件提醒列表
 */
public class GetEventWarningBody extends ParamBaseBody {

    private String usessionid;
    private String type;
    private String state;
    private int page_no;
    private int page_size;

    /**
     * Leaves both type and state null, so only the session id and paging are set.
     */
    public GetEventWarningBody(String usessionid, int page_no, int page_size) {
        this.usessionid = usessionid;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    /**
     * Sets type but leaves state null. Use the five-argument form when a state filter is also
     * needed.
     */
    public GetEventWarningBody(String usessionid, String type, int page_no, int page_size) {
        this.usessionid = usessionid;
        this.type = type;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    /**
     * Fills every field. Argument order is session id, type, state, page_no, page_size.
     */
    public GetEventWarningBody(String usessionid, String type, String state, int page_no, int page_size) {
        this.usessionid = usessionid;
        this.type = type;
        this.state = state;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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
