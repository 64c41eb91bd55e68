/*
 * Adds a body list of RecipsInfo to BaseResponse; body stays null until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.RecipsInfo;

import java.util.List;

public class GetFarmRecipesResponse extends BaseResponse {

    private List<RecipsInfo> body;

    public List<RecipsInfo> getBody() {
        return body;
    }

    public void setBody(List<RecipsInfo> body) {
        this.body = body;
    }
}
