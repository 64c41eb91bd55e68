/*
 * Login parameters: the user name and password, held as given and set through the constructor.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 登录
 */
public class LoginBody extends ParamBaseBody {

    private String username;
    /**
     * Kept as a plain String exactly as the caller passed it; this class does not transform it.
     */
    private String password;

    public LoginBody(String username, String password) {
        this.username = username;
        this.password = password;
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
}
