/*
 * Request parameters for changing the user's header image: the session id and an image URL string,
 * both stored as given.
 */
package com.pelnora.zytchat.http.userparam;

public class SetUserHeaderBody extends ParamBaseBody {

    private String usessionid;
    /**
     * Kept as a plain string; this class does no URL check.
     */
    private String userlogourl;

    public SetUserHeaderBody(String usessionid, String userlogourl) {
        this.usessionid = usessionid;
        this.userlogourl = userlogourl;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }
}
