/*
 * Wraps the user record that comes inside a login reply.
 */
package com.pelnora.zytchat.http.data;

/**
 * 登录应答的body
 */
public class LoginData {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
