/*
 * Adds to BaseResponse a body field holding a list of AnnouncementInfo entries; body stays null
 * until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.AnnouncementInfo;

import java.util.List;

public class GetClassAnnouncementResponse extends BaseResponse {

    private List<AnnouncementInfo> body;

    public List<AnnouncementInfo> getBody() {
        return body;
    }

    public void setBody(List<AnnouncementInfo> body) {
        this.body = body;
    }
}
