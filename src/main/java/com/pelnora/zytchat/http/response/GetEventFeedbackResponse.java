/*
 * Adds to BaseResponse a body field holding a list of FeedbackInfo; body stays null until setBody
 * is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.FeedbackInfo;

import java.util.List;

public class GetEventFeedbackResponse extends BaseResponse {

    private List<FeedbackInfo> body;

    public List<FeedbackInfo> getBody() {
        return body;
    }

    public void setBody(List<FeedbackInfo> body) {
        this.body = body;
    }

}
