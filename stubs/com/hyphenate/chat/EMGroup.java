// Stand-in for the Hyphenate SDK's EMGroup: a chat group kept in memory by EMGroupManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's EMGroup, which has isMsgBlocked and isPublic, this stub keeps the block flag
 * and style only in package-private fields.
 */
public class EMGroup {

    private final String groupId;
    private final String owner;
    private final String description;
    final EMGroupManager.EMGroupStyle style;
    final List<String> members = new ArrayList<String>();
    String groupName;
    boolean msgBlocked;

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupManager.EMGroupStyle style) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.style = style;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** 群成员（含群主） */
    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }
}
