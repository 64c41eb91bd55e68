/*
 * A serializable bean for one entry of the share list. It holds the poster's name, phone, header
 * URL and session id, the post text, its activity id and images, and three PraiseInfo lists:
 * praiseInfos, commentListInfos and dingListInfos. It also holds praise count and state strings
 * and an extentSubList flag. Fields have no defaults beyond Java's, so object fields stay null and
 * the flag stays false until set. Serializing an instance also writes every object it holds, so
 * each of those must itself be serializable or writing fails with NotSerializableException.
 */
package com.pelnora.zytchat.data;

import com.pelnora.zytchat.http.data.BitmapInfo;
import com.pelnora.zytchat.http.data.PraiseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表的一条: 第0条为用户信息, 其后为发布的分享
 */
public class ShareData implements Serializable {

    private int itemId;
    private String dateTime;
    private String userName;
    private String phone;
    private String headerUrl;
    private String usessionid;
    private String releaseContent;
    private String activityId;
    /**
     * Declared as ArrayList, a serializable concrete type; serializing still needs every
     * BitmapInfo element to be serializable.
     */
    private ArrayList<BitmapInfo> releaseImgDatas;
    /**
     * Declared only as List, so the setter's list is stored as given. A list implementation or
     * PraiseInfo element that is not serializable makes serializing the whole ShareData fail.
     */
    private List<PraiseInfo> praiseInfos;
    private List<PraiseInfo> commentListInfos;
    private List<PraiseInfo> dingListInfos;
    private String praisecount;
    private String praisestate;
    /**
     * A primitive, so it reads false until set and keeps its value through serialization.
     */
    private boolean extentSubList;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getReleaseContent() {
        return releaseContent;
    }

    public void setReleaseContent(String releaseContent) {
        this.releaseContent = releaseContent;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public ArrayList<BitmapInfo> getReleaseImgDatas() {
        return releaseImgDatas;
    }

    public void setReleaseImgDatas(ArrayList<BitmapInfo> releaseImgDatas) {
        this.releaseImgDatas = releaseImgDatas;
    }

    public List<PraiseInfo> getPraiseInfos() {
        return praiseInfos;
    }

    public void setPraiseInfos(List<PraiseInfo> praiseInfos) {
        this.praiseInfos = praiseInfos;
    }

    public List<PraiseInfo> getCommentListInfos() {
        return commentListInfos;
    }

    public void setCommentListInfos(List<PraiseInfo> commentListInfos) {
        this.commentListInfos = commentListInfos;
    }

    public List<PraiseInfo> getDingListInfos() {
        return dingListInfos;
    }

    public void setDingListInfos(List<PraiseInfo> dingListInfos) {
        this.dingListInfos = dingListInfos;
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

    public boolean isExtentSubList() {
        return extentSubList;
    }

    public void setExtentSubList(boolean extentSubList) {
        this.extentSubList = extentSubList;
    }
}
