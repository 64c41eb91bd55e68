/*
 * Extends BaseResponse with a body field holding an UpgradeInfo value, which is null until setBody
 * is called and is returned unchanged by getBody.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.UpgradeInfo;

/**
 * 终端同步
 *
 */
public class SynTerminalResponse extends BaseResponse {
    /**
     * 升级信息
     */
    private UpgradeInfo body;

    public UpgradeInfo getBody() {
        return body;
    }

    public void setBody(UpgradeInfo body) {
        this.body = body;
    }
}
