/*
 * Holds the login reply of the signed-in user in one shared instance.
 */
package com.pelnora.zytchat.http.data;

/**
 * 当前登录用户, 保存登录应答的body; 退出登录时置为null
 */
public class User {

    private static User instance = null;

    /**
     * Null until setLoginData is called, so callers check for null before reading the user.
     */
    private LoginData loginData;

    /**
     * Creates the single instance the first time it is asked for.
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }
}
