package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.AttendanceInfo;

import java.util.List;

/**
 * Adds to BaseResponse a body field holding a list of AttendanceInfo; body stays null until
 * setBody is called.
 */
public class GetAttendanceReponse extends BaseResponse {

    private List<AttendanceInfo> body;

    public List<AttendanceInfo> getBody() {
        return body;
    }

    public void setBody(List<AttendanceInfo> body) {
        this.body = body;
    }
}
