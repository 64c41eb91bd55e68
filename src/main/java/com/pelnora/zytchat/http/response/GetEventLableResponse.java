/*
 * Adds a body list of LabelInfo to BaseResponse; body stays null until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.LabelInfo;

import java.util.List;

public class GetEventLableResponse extends BaseResponse {

    private List<LabelInfo> body;

    public List<LabelInfo> getBody() {
        return body;
    }

    public void setBody(List<LabelInfo> body) {
        this.body = body;
    }

}
