/*
 * Reply shape for the group list request: the inherited status fields plus a list of GroupInfo
 * entries in body.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.GroupInfo;
import java.util.List;

/**
 * 获取群组列表
 */
public class GetGroupInfoResponse extends BaseResponse {

    private List<GroupInfo> body;

    public List<GroupInfo> getBody() {
        return body;
    }

    public void setBody(List<GroupInfo> body) {
        this.body = body;
    }
}
