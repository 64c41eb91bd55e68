/*
 * Holds usessionid and a contactstype code, both set by the single constructor and read or
 * replaced through accessors. The code is a String that is never checked, so a value other than
 * the two noted in the constructor is stored unchanged.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取ioffice联系人列表
 *
 */
public class GetContactsListBody extends ParamBaseBody {

    private String usessionid;

    private String contactstype;

    public GetContactsListBody(String usessionid, String contactstype) {
        this.usessionid = usessionid;
        this.contactstype = contactstype;// 10：获取老师通讯录列表，20：获取员工通讯录列表
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getContactstype() {
        return contactstype;
    }

    public void setContactstype(String contactstype) {
        this.contactstype = contactstype;
    }
}
