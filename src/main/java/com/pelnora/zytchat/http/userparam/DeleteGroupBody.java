/*
 * Carries usessionid and groupid, which the single constructor sets together and the setters can
 * replace one at a time. No value is validated, so a null or empty groupid is stored exactly as
 * passed.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 删除群 该接口将删除群组，并将群组中的人移除该群，把所有的群消息删除，把此群设置为开放群。
 *
 */
public class DeleteGroupBody extends ParamBaseBody {

    private String usessionid;
    /**
     * 群组id
     */
    private String groupid;

    public DeleteGroupBody(String usessionid, String groupid) {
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
