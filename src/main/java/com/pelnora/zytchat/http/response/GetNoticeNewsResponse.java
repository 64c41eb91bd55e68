/*
 * Holds one NoticeInfo object as body, not a list; null until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.NoticeInfo;

public class GetNoticeNewsResponse extends BaseResponse {
    private NoticeInfo body;

    public NoticeInfo getBody() {
        return body;
    }

    public void setBody(NoticeInfo body) {
        this.body = body;
    }
}
