/*
 * Plain data holder of string fields (ids, names, content, time, counts and a like state) and two
 * lists, PraiseInfo entries and BitmapInfo images. GetParkiInfoResponse carries a list of these.
 * Every count and state is kept as a String, and the class does not implement Serializable, unlike
 * the BitmapInfo it contains.
 */
package com.pelnora.zytchat.http.data;

import java.util.ArrayList;
import java.util.List;

public class ParkInfo {

    private String usessionid;
    private String creatornickname;
    /**
     * Typed ArrayList here and in setPraiselist, but getPraiselist returns it as List, so callers
     * must cast to use ArrayList methods.
     */
    private ArrayList<PraiseInfo> praiselist;
    private String username;
    private String contenttime;
    private String activityid;
    /**
     * Separate from praisenum; neither setter updates the other, and no count here is derived from
     * the size of praiselist.
     */
    private String praisecount;
    //点赞个数
    private String praisenum;
    private String commentnum;
    private String creatorlogo;
    /**
     * Any string is accepted; no allowed values are defined in this class.
     */
    private String praisestate;
    private String content;
    /**
     * Null until setBitmap_list is called, unlike BitmapList, whose constructor creates an empty
     * list.
     */
    private ArrayList<BitmapInfo> bitmap_list;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public ArrayList<BitmapInfo> getBitmap_list() {
        return bitmap_list;
    }

    public void setBitmap_list(ArrayList<BitmapInfo> bitmap_list) {
        this.bitmap_list = bitmap_list;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContenttime() {
        return contenttime;
    }

    public void setContenttime(String contenttime) {
        this.contenttime = contenttime;
    }

    public String getCreatornickname() {
        return creatornickname;
    }

    public void setCreatornickname(String creatornickname) {
        this.creatornickname = creatornickname;
    }

    public String getCreatorlogo() {
        return creatorlogo;
    }

    public void setCreatorlogo(String creatorlogo) {
        this.creatorlogo = creatorlogo;
    }

    public String getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<PraiseInfo> getPraiselist() {
        return praiselist;
    }

    public void setPraiselist(ArrayList<PraiseInfo> praiselist) {
        this.praiselist = praiselist;
    }

    public String getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(String praisecount) {
        this.praisecount = praisecount;
    }

    public String getPraisestate() {
        return praisestate;
    }

    public void setPraisestate(String praisestate) {
        this.praisestate = praisestate;
    }

}
