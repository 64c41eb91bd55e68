/*
 * Holds one label from the server, plus a type number that the client keeps. Serializable, so a
 * label can be passed whole.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

/**
 * 标签; labelType只在客户端使用
 */
public class LabelInfo implements Serializable {

    /**
     * Spelled lable as in the field names used for it.
     */
    private String lableid;
    private String lablename;
    /**
     * An int defaulting to 0 until the client sets it.
     */
    private int labelType;

    public String getLableid() {
        return lableid;
    }

    public void setLableid(String lableid) {
        this.lableid = lableid;
    }

    public String getLablename() {
        return lablename;
    }

    public void setLablename(String lablename) {
        this.lablename = lablename;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
}
