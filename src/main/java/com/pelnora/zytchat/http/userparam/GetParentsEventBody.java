/*
 * Parameters for paging through parent requests: the session id plus a page number and page size.
 * The paging values are held as strings rather than ints.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取家长请求列表
 */
public class GetParentsEventBody extends ParamBaseBody {

    private String usessionid;
    /**
     * Strings, like GetClassAnnouncementBody, so callers must convert page numbers to text before
     * building this body.
     */
    private String page_no;
    private String page_size;

    public GetParentsEventBody(String usessionid, String page_no, String page_size) {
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

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
