/*
 * Extends BaseResponse with three fields in place of a body: avgscore and parentsnum as strings
 * and contentlist as a list of TeacherValuationInfo.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.TeacherValuationInfo;

import java.util.List;

//老师被赞和评论的列表
public class GetTeacherValuationResponse extends BaseResponse {

    /**
     * Stored as given; it is not computed from contentlist, and no numeric form is kept.
     */
    private String avgscore;
    private List<TeacherValuationInfo> contentlist;
    private String parentsnum;

    public String getAvgscore() {
        return avgscore;
    }

    public void setAvgscore(String avgscore) {
        this.avgscore = avgscore;
    }

    public List<TeacherValuationInfo> getContentlist() {
        return contentlist;
    }

    public void setContentlist(List<TeacherValuationInfo> contentlist) {
        this.contentlist = contentlist;
    }

    public String getParentsnum() {
        return parentsnum;
    }

    public void setParentsnum(String parentsnum) {
        this.parentsnum = parentsnum;
    }
}
