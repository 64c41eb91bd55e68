/*
 * Parameters for paging through garden notices: the session id plus an int page number and page
 * size set through the constructor.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取园区通知列表
 */
public class GetGardenNoticeBody extends ParamBaseBody {

    private String usessionid;
    /**
     * Ints here, so a value left unset by a setter-only path would be 0; the only constructor
     * always sets both.
     */
    private int page_no;
    private int page_size;

    public GetGardenNoticeBody(String usessionid, int page_no, int page_size) {
        this.usessionid = usessionid;
        this.page_no = page_no;
        this.page_size = page_size;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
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
