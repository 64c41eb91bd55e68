/*
 * Holds one WarningInfo as body, whereas GetEventWarningResponse holds a list of them.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.WarningInfo;

public class GetEventWarningInfoResponse extends BaseResponse {
    private WarningInfo body;

    public WarningInfo getBody() {
        return body;
    }

    public void setBody(WarningInfo body) {
        this.body = body;
    }
}
