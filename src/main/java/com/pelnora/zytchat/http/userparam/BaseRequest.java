/*
 * Outgoing request envelope that pairs an operation name (msgname) with a BaseBody holding its
 * parameters. Callers set both before the object is serialised and sent.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.baseparam.BaseBody;

/**
 * 请求报文: {"body":{...},"msgname":"..."}
 */
public class BaseRequest {

    private String msgname;
    private BaseBody body;

    public String getMsgname() {
        return msgname;
    }

    public void setMsgname(String msgname) {
        this.msgname = msgname;
    }

    public BaseBody getBody() {
        return body;
    }

    public void setBody(BaseBody body) {
        this.body = body;
    }
}
