/*
 * Reply shape for the contact list request: the inherited status fields plus a list of UserInfo
 * entries in body.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.UserInfo;
import java.util.List;

/**
 * 获取联系人列表
 */
public class GetContactListResponse extends BaseResponse {

    /**
     * May be null. MainActivity checks for null before copying it into a new ArrayList and handing
     * it to its handler.
     */
    private List<UserInfo> body;

    public List<UserInfo> getBody() {
        return body;
    }

    public void setBody(List<UserInfo> body) {
        this.body = body;
    }
}
