/*
 * Holds body as a list of ParentRequestInfo, null until setBody is called; it adds nothing else to
 * BaseResponse.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.ParentRequestInfo;

import java.util.List;

//家长的所有请假和报修
public class GetParentsEventResponse extends BaseResponse {
    private List<ParentRequestInfo> body;

    public List<ParentRequestInfo> getBody() {
        return body;
    }

    public void setBody(List<ParentRequestInfo> body) {
        this.body = body;
    }
}
