/*
 * Adds a body list of ParkInfo to BaseResponse; body stays null until setBody is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.ParkInfo;

import java.util.List;

public class GetParkiInfoResponse extends BaseResponse {

    private List<ParkInfo> body;

    public List<ParkInfo> getBody() {
        return body;
    }

    public void setBody(List<ParkInfo> body) {
        this.body = body;
    }
}
