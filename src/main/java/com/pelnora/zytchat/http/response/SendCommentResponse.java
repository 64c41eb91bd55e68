/*
 * Adds a body list of PraiseInfo, the same shape as GetCommentResponse and NewsLikeResponse.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.PraiseInfo;

import java.util.List;

public class SendCommentResponse extends BaseResponse {
    private List<PraiseInfo> body;

    public List<PraiseInfo> getBody() {
        return body;
    }

    public void setBody(List<PraiseInfo> body) {
        this.body = body;
    }
}
