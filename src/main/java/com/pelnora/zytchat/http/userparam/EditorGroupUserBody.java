/*
 * Holds usessionid, a type code, a groupid and a list of GroupUserInfo entries, all set by one
 * constructor and replaceable through setters.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.data.GroupUserInfo;

import java.util.List;

/**
 * 群组用户变更
 *
 */
public class EditorGroupUserBody extends ParamBaseBody {

    private String usessionid;
    /**
     * 操作类型，1：删除，0：增加
     */
    private String type;
    /**
     * 群组id
     */
    private String groupid;

    /**
     * Kept as the caller's list reference rather than a copy, so the caller's later edits to the
     * list show up here.
     */
    private List<GroupUserInfo> userlist;

    /**
     * type is stored as given, with no check against its two codes. Because type and groupid are
     * adjacent String parameters, passing them in swapped order still compiles and fills the wrong
     * fields.
     */
    public EditorGroupUserBody(String usessionid, String type, String groupid, List<GroupUserInfo> userlist) {
        this.usessionid = usessionid;
        this.type = type;
        this.groupid = groupid;
        this.userlist = userlist;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public List<GroupUserInfo> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<GroupUserInfo> userlist) {
        this.userlist = userlist;
    }
}
