/*
 * Reply shape for a single user lookup: the inherited status fields plus one UserInfo in body.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.UserInfo;

/**
 * 获取用户信息
 */
public class GetUserInfoResponse extends BaseResponse {

    private UserInfo body;

    public UserInfo getBody() {
        return body;
    }

    public void setBody(UserInfo body) {
        this.body = body;
    }
}
