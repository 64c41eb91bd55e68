/*
 * Stores measured heights and two PraiseInfo lists for one item, with no logic beyond getters and
 * setters. The int heights read 0 and the lists read null until set. Nothing here ties the heights
 * to the lists, so callers set each one separately.
 */
package com.pelnora.zytchat.data;

import com.pelnora.zytchat.http.data.PraiseInfo;

import java.util.List;

public class ShareListItemH {
    /**
     * Heights are plain ints with no unit or range checks; negative values are stored as given.
     */
    private int gridListHeight;
    private int horiListViewHeght;
    private int commentLitVieHeight;
    private int itemHeight;
    private int userInfoHeight;
    private int otherInfoHeight;
    private int contentHeight;

    /**
     * Both Integer lists are stored by reference, so later edits by the caller show through the
     * getters.
     */
    private List<Integer> commentListItemHeight;
    private List<Integer> gridListItemHeight;

    /**
     * setCommentList and setDingList likewise keep the caller's list instance, not a copy.
     */
    private List<PraiseInfo> commentList;
    private List<PraiseInfo> dingList;

    public List<PraiseInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<PraiseInfo> commentList) {
        this.commentList = commentList;
    }

    public List<PraiseInfo> getDingList() {
        return dingList;
    }

    public void setDingList(List<PraiseInfo> dingList) {
        this.dingList = dingList;
    }

    public int getGridListHeight() {
        return gridListHeight;
    }

    public void setGridListHeight(int gridListHeight) {
        this.gridListHeight = gridListHeight;
    }

    public int getCommentLitVieHeight() {
        return commentLitVieHeight;
    }

    public void setCommentLitVieHeight(int commentLitVieHeight) {
        this.commentLitVieHeight = commentLitVieHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getUserInfoHeight() {
        return userInfoHeight;
    }

    public void setUserInfoHeight(int userInfoHeight) {
        this.userInfoHeight = userInfoHeight;
    }

    public int getOtherInfoHeight() {
        return otherInfoHeight;
    }

    public void setOtherInfoHeight(int otherInfoHeight) {
        this.otherInfoHeight = otherInfoHeight;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int getHoriListViewHeght() {
        return horiListViewHeght;
    }

    public void setHoriListViewHeght(int horiListViewHeght) {
        this.horiListViewHeght = horiListViewHeght;
    }

    public List<Integer> getCommentListItemHeight() {
        return commentListItemHeight;
    }

    public void setCommentListItemHeight(List<Integer> commentListItemHeight) {
        this.commentListItemHeight = commentListItemHeight;
    }

    public List<Integer> getGridListItemHeight() {
        return gridListItemHeight;
    }

    public void setGridListItemHeight(List<Integer> gridListItemHeight) {
        this.gridListItemHeight = gridListItemHeight;
    }
}
