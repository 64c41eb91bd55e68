/*
 * Serializable person entry with logo URL, name and session id strings plus a selected flag;
 * GetEventObjectResponse carries a list of these.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

public class EventInfo implements Serializable {

    private String userlogourl;
    private String name;
    private String usessionid;
    /**
     * Defaults to false and changes only through setSelected; the three string fields stay null
     * until set.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
