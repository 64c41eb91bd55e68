/*
 * Request parameters holding only the caller's session id, sent along with the portaltype
 * inherited from ParamBaseBody.
 */
package com.pelnora.zytchat.http.userparam;

public class GetUserInfoBody extends ParamBaseBody {
    private String usessionid;

    public GetUserInfoBody(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }
}
