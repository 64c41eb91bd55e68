/*
 * Reply shape for login: the inherited status fields plus one LoginData in body.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.LoginData;

/**
 * 登录
 */
public class LoginResponse extends BaseResponse {

    private LoginData body;

    public LoginData getBody() {
        return body;
    }

    public void setBody(LoginData body) {
        this.body = body;
    }
}
