/*
 * Holds the inputs for creating a chat group: its name, its description and the Hyphenate
 * EMGroupOptions; every field stays null until its setter runs.
 */
package com.pelnora.zytchat.data;

import com.hyphenate.chat.EMGroupManager.EMGroupOptions;

/**
 * 建群资料：群名、群简介及群类型
 */
public class CreateGroupData {

    private String group_name;
    private String group_info;
    /**
     * Kept as the same object the setter receives; no copy is made.
     */
    private EMGroupOptions options;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_info() {
        return group_info;
    }

    public void setGroup_info(String group_info) {
        this.group_info = group_info;
    }

    public EMGroupOptions getOptions() {
        return options;
    }

    public void setOptions(EMGroupOptions options) {
        this.options = options;
    }
}
