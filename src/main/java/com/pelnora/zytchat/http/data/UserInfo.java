/*
 * Holds one user record from the server: identity, session, role, kindergarten, contact details,
 * avatar, password and creation time, all as Strings. Serializable, so a record can be passed
 * whole. Every value is copied as given, without checks.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

/**
 * 用户信息; role 0:园长 1:老师 2:家长 3:班主任
 */
public class UserInfo implements Serializable {

    /**
     * Session id from login, stored as text.
     */
    private String usessionid;
    /**
     * Account name, kept apart from the display name.
     */
    private String username;
    private String phone;
    private String name;
    /**
     * A code string; compare it with equals, for example equals("2"), not ==.
     */
    private String role;
    /**
     * Key of the user's kindergarten, spelled gartenid as in the field names.
     */
    private String gartenid;
    private String userlogourl;
    /**
     * Sex as text; no values are defined here.
     */
    private String sex;
    private String address;
    private String postcode;
    /**
     * Held as a plain String field, so it is written out with the rest of the object on
     * serialization.
     */
    private String password;
    /**
     * Creation time as text; no format is enforced here.
     */
    private String created;

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGartenid() {
        return gartenid;
    }

    public void setGartenid(String gartenid) {
        this.gartenid = gartenid;
    }

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
