/*
 * Adds to BaseResponse a body field holding a list of GardenNoticeInfo entries; body stays null
 * until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.GardenNoticeInfo;

import java.util.List;

public class GetGardenNoticeResponse extends BaseResponse {


    private List<GardenNoticeInfo> body;

    public List<GardenNoticeInfo> getBody() {
        return body;
    }

    public void setBody(List<GardenNoticeInfo> body) {
        this.body = body;
    }
}
