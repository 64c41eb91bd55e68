/*
 * Adds to BaseResponse a body field holding a list of TeacherInfo; body stays null until setBody
 * is called.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.TeacherInfo;

import java.util.List;

public class GetTeacherInfoResponse extends BaseResponse {
    private List<TeacherInfo> body;

    public List<TeacherInfo> getBody() {
        return body;
    }

    public void setBody(List<TeacherInfo> body) {
        this.body = body;
    }
}
