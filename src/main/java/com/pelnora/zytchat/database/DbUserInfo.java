/*
 * A mutable bean for one locally stored contact. All eleven fields are Strings, null until set.
 * AddFriendRequestAdapter finds one by passing a phone number to DataHelper.getUserInfoByPhone,
 * then reads its name and logo URL.
 */
package com.pelnora.zytchat.database;

/**
 * Local copy of one contact (userinfo table), filled from the server's UserInfo.
 */
public class DbUserInfo {

    /**
     * The value AddFriendRequestAdapter's sender string is compared against when it looks a
     * contact up.
     */
    private String phone;
    private String ssionid;
    private String username;
    private String password;
    /**
     * When this is null or empty, AddFriendRequestAdapter shows the raw sender string instead.
     */
    private String name;
    private String sex;
    /**
     * AddFriendRequestAdapter passes this to ImageLoader as the avatar source without checking it.
     */
    private String logourl;
    private String role;
    private String gartenid;
    private String address;
    private String created;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSsionid() {
        return ssionid;
    }

    public void setSsionid(String ssionid) {
        this.ssionid = ssionid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
