/*
 * Pairs a session id with a phone number as two plain strings; unlike several sibling data classes
 * it does not implement Serializable.
 */
package com.pelnora.zytchat.http.data;

public class GroupUserInfo {

    private String usessionid;

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }
}
