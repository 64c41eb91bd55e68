/*
 * Holds a teacher's logo URL, session id, name and role as strings; GetTeacherInfoResponse carries
 * a list of these. The tusessionid, teachername and role fields match fields of the same names in
 * ValuationInfo, but no code here converts between the two.
 */
package com.pelnora.zytchat.http.data;

public class TeacherInfo {

    private String userlogourl;
    private String tusessionid;
    private String teachername;
    private String role;

    public String getUserlogourl() {
        return userlogourl;
    }

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }


    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTusessionid() {
        return tusessionid;
    }

    public void setTusessionid(String tusessionid) {
        this.tusessionid = tusessionid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
