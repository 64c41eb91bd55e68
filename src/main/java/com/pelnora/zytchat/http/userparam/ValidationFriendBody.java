/*
 * Request parameters that pair the session id with a fusername string, both fixed by the
 * constructor and replaceable through setters.
 */
package com.pelnora.zytchat.http.userparam;

public class ValidationFriendBody extends ParamBaseBody {
    private String usessionid;
    private String fusername;

    public ValidationFriendBody(String usessionid, String fusername) {
        this.usessionid = usessionid;
        this.fusername = fusername;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }
}
