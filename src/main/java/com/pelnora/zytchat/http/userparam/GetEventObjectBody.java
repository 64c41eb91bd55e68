/*
 * Holds usessionid, three label slots, the int fields page_no and page_size, and queriestype. The
 * first constructor takes all three labels directly. The other two take one or two values plus an
 * int type that picks which slots receive them, leaving the remaining slots null.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 查询事件提醒来源列表
 *
 */
public class GetEventObjectBody extends ParamBaseBody {

    private String usessionid;

    private String label3;

    private int page_no;

    private int page_size;

    private String queriestype;

    private String label2;

    private String label1;

    /**
     * Parameters come in the order label1, label2, label3, although the fields are declared with
     * label3 first. page_no and page_size are stored as given, so zero or negative values are not
     * rejected.
     */
    public GetEventObjectBody(String usessionid, String label1, String label2, String label3, int page_no, int page_size, String queriestype) {
        this.usessionid = usessionid;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.page_no = page_no;
        this.page_size = page_size;
        this.queriestype = queriestype;
    }

    /**
     * @param type 3：传入值作为 label3，2：作为 label2，其他：作为 label1
     */
    public GetEventObjectBody(String usessionid, String label1, int type, int page_no, int page_size, String queriestype) {
        this.usessionid = usessionid;
        // Only one slot is filled. Example: type 2 with the value "x" gives label2 "x" and leaves
        // label1 and label3 null. Any type other than 2 or 3, such as 0 or 7, falls through to
        // label1.
        if(type == 3) {
            this.label3 = label1;
        }else if(type == 2) {
            this.label2 = label1;
        }else {
            this.label1 = label1;
        }
        this.page_no = page_no;
        this.page_size = page_size;
        this.queriestype = queriestype;
    }

    /**
     * @param type 3：传入值作为 label2、label3，2：作为 label1、label3，其他：作为 label1、label2
     */
    public GetEventObjectBody(String usessionid, String label1, String label2, int type, int page_no, int page_size, String queriestype) {
        this.usessionid = usessionid;
        // Here label1 and label2 are just the first and second values, not always those slots.
        // Example: type 3 with ("a", "b") gives label2 "a" and label3 "b"; type 2 gives label1 "a"
        // and label3 "b"; any other type fills label1 and label2.
        if(type == 3) {
            this.label2 = label1;
            this.label3 = label2;
        }else if(type == 2) {
            this.label1 = label1;
            this.label3 = label2;
        }else {
            this.label1 = label1;
            this.label2 = label2;
        }
        this.page_no = page_no;
        this.page_size = page_size;
        this.queriestype = queriestype;
    }

    public String getQueriestype() {
        return queriestype;
    }

    public void setQueriestype(String queriestype) {
        this.queriestype = queriestype;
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

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getLabel3() {
        return label3;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }
}
