/*
 * Parameters for renaming a group: the session id, the target group id and the new name, all set
 * through the constructor.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 修改群组名称
 */
public class UpdateGroupNameBody extends ParamBaseBody {

    private String usessionid;
    private String groupid;
    private String groupname;

    /**
     * Group id comes before the new name. Both are strings, so a swapped call compiles but targets
     * the wrong group.
     */
    public UpdateGroupNameBody(String usessionid, String groupid, String groupname) {
        this.usessionid = usessionid;
        this.groupid = groupid;
        this.groupname = groupname;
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

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
