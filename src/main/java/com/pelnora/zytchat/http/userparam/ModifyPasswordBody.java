/*
 * Parameters for changing a password: the current session id plus the old and new password
 * strings, all set through the constructor.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 修改密码
 */
public class ModifyPasswordBody extends ParamBaseBody {

    private String usessionid;
    private String oldpasswd;
    private String newpasswd;

    /**
     * Argument order is session id, old password, new password. The two passwords share a type, so
     * swapping them still compiles.
     */
    public ModifyPasswordBody(String usessionid, String oldpasswd, String newpasswd) {
        this.usessionid = usessionid;
        this.oldpasswd = oldpasswd;
        this.newpasswd = newpasswd;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getOldpasswd() {
        return oldpasswd;
    }

    public void setOldpasswd(String oldpasswd) {
        this.oldpasswd = oldpasswd;
    }

    public String getNewpasswd() {
        return newpasswd;
    }

    public void setNewpasswd(String newpasswd) {
        this.newpasswd = newpasswd;
    }
}
