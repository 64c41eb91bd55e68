/*
 * Holds usessionid, a group name and a list of GroupUserInfo members, all set once by the
 * constructor and replaceable through setters.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.data.GroupUserInfo;

import java.util.List;

/**
 * 创建群组
 *
 */
public class CreateGroupBody extends ParamBaseBody {

    private String usessionid;

    private String groupname;

    /**
     * This is the caller's own list object, not a copy, so later additions or removals by the
     * caller change what this object holds; an empty or null list is kept as given.
     */
    private List<GroupUserInfo> userlist;

    public CreateGroupBody(String usessionid, String groupname, List<GroupUserInfo> userlist) {
        this.usessionid = usessionid;
        this.groupname = groupname;
        this.userlist = userlist;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public List<GroupUserInfo> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<GroupUserInfo> userlist) {
        this.userlist = userlist;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
