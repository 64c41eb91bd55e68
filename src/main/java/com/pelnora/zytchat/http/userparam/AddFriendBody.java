/*
 * Holds two strings, usessionid and fusername, both set by the only constructor and afterwards
 * read or replaced through getters and setters. Nothing is checked, so null or empty values are
 * stored exactly as given.
 */
package com.pelnora.zytchat.http.userparam;

public class AddFriendBody extends ParamBaseBody {
    private String usessionid;

    private String fusername;

    public AddFriendBody(String usessionid, String fusername) {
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
