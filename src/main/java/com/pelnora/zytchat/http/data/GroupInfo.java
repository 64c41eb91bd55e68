/*
 * Holds one chat group with its members. The state code decides whether the group can be edited.
 */
package com.pelnora.zytchat.http.data;

import java.util.List;

/**
 * 群组; state 1:不可添加、删除成员和改名
 */
public class GroupInfo {

    private String groupid;
    private String groupname;
    /**
     * Compare with equals("1") before allowing member or name changes.
     */
    private String state;
    /**
     * May be null if no list was set; the getter returns this same list object, so changes made
     * through it change the group.
     */
    private List<UserInfo> userinfo_list;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<UserInfo> getUserinfo_list() {
        return userinfo_list;
    }

    public void setUserinfo_list(List<UserInfo> userinfo_list) {
        this.userinfo_list = userinfo_list;
    }
}
