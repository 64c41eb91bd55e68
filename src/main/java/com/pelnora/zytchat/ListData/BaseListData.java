/*
 * Base row type holding a long item id, which stays 0 until it is set.
 */
package com.pelnora.zytchat.ListData;

/**
 * 列表数据基类：行的 id
 */
public class BaseListData {

    private long itemID;

    public long getItemID() {
        return itemID;
    }

    public void setItemID(long itemID) {
        this.itemID = itemID;
    }
}
