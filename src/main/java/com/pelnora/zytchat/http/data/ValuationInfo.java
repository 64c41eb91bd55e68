/*
 * Holds one valuation as seven strings: score, role, teacher name, content, teacher session id,
 * type and time. It shares field names with TeacherInfo and TeacherValuationInfo but neither
 * extends nor converts to them.
 */
package com.pelnora.zytchat.http.data;

public class ValuationInfo {

    /**
     * Kept as a String; no numeric parsing or range check happens here.
     */
    private String score;
    private String role;
    private String teachername;
    private String valuationcontent;
    private String tusessionid;
    /**
     * Accepts any string; the allowed type values are not defined in this class.
     */
    private String type;
    /**
     * No date format is enforced; the text is stored exactly as set.
     */
    private String valuationtime;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTusessionid() {
        return tusessionid;
    }

    public void setTusessionid(String tusessionid) {
        this.tusessionid = tusessionid;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getValuationcontent() {
        return valuationcontent;
    }

    public void setValuationcontent(String valuationcontent) {
        this.valuationcontent = valuationcontent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValuationtime() {
        return valuationtime;
    }

    public void setValuationtime(String valuationtime) {
        this.valuationtime = valuationtime;
    }
}
