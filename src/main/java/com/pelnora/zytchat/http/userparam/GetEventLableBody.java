/*
 * Parameters for the label list request: the session id and a type string that chooses which kind
 * of label list is returned.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取标签列表; type 1:角色 2:班级 3:标签
 */
public class GetEventLableBody extends ParamBaseBody {

    private String usessionid;
    /**
     * Passed through as a string, so the caller must supply the exact code text the server
     * expects.
     */
    private String type;

    public GetEventLableBody(String usessionid, String type) {
        this.usessionid = usessionid;
        this.type = type;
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
}
