/*
 * Plain mutable holder that keeps its defaults (null references, roleType 0, flags false) until
 * its setters are called; nothing derives one field from another, so sortLetters is whatever the
 * caller sets and is not computed from name.
 */
package com.pelnora.zytchat.widget.sortListView;

import com.pelnora.zytchat.http.data.UserInfo;

import java.io.Serializable;

/**
 * 联系人列表的一行：名字、排序字母、角色及选中状态
 */
public class SortModel implements Serializable {

    private String name;
    private String sortLetters;
    private String phone;
    private String imgUrl;
    private String sessionID;
    /**
     * Java serialization of this object fails unless userInfo is null or its class is itself
     * Serializable.
     */
    private UserInfo userInfo;
    private int roleType;
    /**
     * The three flags are independent booleans with no rule linking them here; callers set them
     * per row.
     */
    private boolean firstItem;
    private boolean dispParentTitle;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isDispParentTitle() {
        return dispParentTitle;
    }

    public void setDispParentTitle(boolean dispParentTitle) {
        this.dispParentTitle = dispParentTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
