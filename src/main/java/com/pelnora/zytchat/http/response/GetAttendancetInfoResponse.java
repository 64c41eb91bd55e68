/*
 * Adds to BaseResponse a body field holding a list of StudentInfo; body stays null until setBody
 * is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.StudentInfo;

import java.util.List;

public class GetAttendancetInfoResponse extends BaseResponse {

    private List<StudentInfo> body;

    public List<StudentInfo> getBody() {
        return body;
    }

    public void setBody(List<StudentInfo> body) {
        this.body = body;
    }
}
