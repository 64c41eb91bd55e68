/*
 * Adds to BaseResponse a body field holding a list of WarningInfo; body stays null until setBody
 * is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.WarningInfo;

import java.util.List;

public class GetEventWarningResponse extends BaseResponse {

    private List<WarningInfo> body;

    public List<WarningInfo> getBody() {
        return body;
    }

    public void setBody(List<WarningInfo> body) {
        this.body = body;
    }

}
