/*
 * Holds usessionid and groupid and has two constructors: one takes both values, the other takes
 * only usessionid and fills groupid itself.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取群组列表
 * 获取群详细信息
 *
 */
public class GetGroupInfoBoday extends ParamBaseBody {

    private String usessionid;
    /**
     * 群组id
     */
    private String groupid;

    public GetGroupInfoBoday(String usessionid) {
        this.usessionid = usessionid;
        // groupid is set to an empty string rather than left null, so right after this constructor
        // getGroupid returns "" and not null.
        this.groupid = "";
    }

    public GetGroupInfoBoday(String usessionid, String groupid) {
        this.usessionid = usessionid;
        this.groupid = groupid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
