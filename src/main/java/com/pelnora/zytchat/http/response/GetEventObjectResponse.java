/*
 * Adds a body list of EventInfo to BaseResponse; body stays null until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.EventInfo;

import java.util.List;

public class GetEventObjectResponse extends BaseResponse {

    private List<EventInfo> body;

    public List<EventInfo> getBody() {
        return body;
    }

    public void setBody(List<EventInfo> body) {
        this.body = body;
    }

}
