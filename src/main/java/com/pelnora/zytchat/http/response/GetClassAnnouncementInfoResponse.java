/*
 * Adds one ClassAnnouncementInfo object as body, not a list; body stays null until setBody is
 * called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.ClassAnnouncementInfo;

public class GetClassAnnouncementInfoResponse extends BaseResponse {
    private ClassAnnouncementInfo body;

    public ClassAnnouncementInfo getBody() {
        return body;
    }

    public void setBody(ClassAnnouncementInfo body) {
        this.body = body;
    }
}
