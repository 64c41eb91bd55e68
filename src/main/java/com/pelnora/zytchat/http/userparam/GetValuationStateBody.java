/*
 * Request parameters holding only the session id, plus the inherited portaltype; it has the same
 * shape as GetUserInfoBody.
 */
package com.pelnora.zytchat.http.userparam;

public class GetValuationStateBody extends ParamBaseBody{

    private String usessionid;

    public GetValuationStateBody(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }
}
