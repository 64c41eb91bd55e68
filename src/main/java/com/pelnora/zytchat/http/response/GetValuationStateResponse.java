/*
 * Adds one ValuationState object as body, not a list; body stays null until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.ValuationState;

//返回老师是否被评论被赞的状态
public class GetValuationStateResponse extends BaseResponse {

    private ValuationState body;

    public ValuationState getBody() {
        return body;
    }

    public void setBody(ValuationState body) {
        this.body = body;
    }

}
