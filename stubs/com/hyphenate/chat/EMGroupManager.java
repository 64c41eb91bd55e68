// Stand-in for the Hyphenate SDK's EMGroupManager (early 3.x shape, with the nested EMGroupOptions and
// EMGroupStyle). Groups live in memory in this process; there is no other client, so invited users join
// at once. An unknown group id gives HyphenateException(600).
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    private synchronized EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(600, "group not exist: " + groupId);
        }
        return group;
    }

    /**
     * A new group's id, by one rule from its owner and name: the name's hash and the first count not yet
     * taken by a group. The backend replacement (server.ChatHandlers) gives its group the same id.
     */
    public static String newGroupId(String owner, String groupName, Collection<String> taken) {
        String base = Integer.toHexString((owner + "/" + groupName).hashCode()) + "-";
        int n = 1;
        while (taken.contains(base + n)) {
            n++;
        }
        return base + n;
    }

    /** 建群，当前用户为群主，members 直接入群 */
    public EMGroup createGroup(String groupName, String desc, String[] members, String reason,
                               EMGroupOptions option) throws HyphenateException {
        EMGroup group;
        synchronized (this) {
            String owner = EMClient.getInstance().getCurrentUser();
            group = new EMGroup(newGroupId(owner, groupName, groups.keySet()), groupName, desc, owner, option.style);
            groups.put(group.getGroupId(), group);
        }
        addUsersToGroup(group.getGroupId(), members);
        return group;
    }

    /** 当前用户所在的群 */
    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<EMGroup>();
        String user = EMClient.getInstance().getCurrentUser();
        for (EMGroup group : groups.values()) {
            if (group.getMembers().contains(user)) {
                list.add(group);
            }
        }
        return list;
    }

    /**
     * This stub makes no network call and throws nothing: it returns the same in-memory list as
     * getAllGroups. The SDK fetches the joined groups from the server and blocks until they
     * arrive.
     */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return getAllGroups();
    }

    /** 群都在内存里，无需加载 */
    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return find(groupId);
    }

    /** 公开群，一次一页；cursor 为上一页返回的游标，首页为 null */
    public synchronized EMCursorResult<EMGroup> getPublicGroupsFromServer(int pageSize, String cursor)
            throws HyphenateException {
        List<EMGroup> list = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval
                    || group.style == EMGroupStyle.EMGroupStylePublicOpenJoin) {
                list.add(group);
            }
        }
        // The cursor here is only the decimal index of the next public group, not a server token.
        // With five public groups and pageSize 2, null gives groups 0-1 and cursor "2", "2" gives
        // groups 2-3 and cursor "4", and "4" gives group 4 and null.
        int from = cursor == null ? 0 : Integer.parseInt(cursor);
        int to = Math.min(list.size(), from + pageSize);
        return new EMCursorResult<EMGroup>(new ArrayList<EMGroup>(list.subList(from, to)),
                to < list.size() ? String.valueOf(to) : null);
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        EMGroup group = find(groupId);
        synchronized (group) {
            group.groupName = changedGroupName;
        }
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMGroup group = find(groupId);
        synchronized (group) {
            for (String member : newmembers) {
                if (!group.members.contains(member)) {
                    group.members.add(member);
                }
            }
        }
    }

    /** 邀请即入群（这里没有别的客户端来接受），并通知监听器邀请已被接受 */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        addUsersToGroup(groupId, beInvitedUsernames);
        for (String invitee : beInvitedUsernames) {
            for (EMGroupChangeListener listener : listeners) {
                listener.onInvitationAccpted(groupId, invitee, reason);
            }
        }
    }

    /**
     * This stub checks no permission, so any user may remove any member. The SDK lets only the
     * owner or an admin do so.
     */
    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = find(groupId);
        synchronized (group) {
            group.members.remove(username);
        }
    }

    public void joinGroup(String groupId) throws HyphenateException {
        addUsersToGroup(groupId, new String[]{EMClient.getInstance().getCurrentUser()});
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        removeUserFromGroup(groupId, EMClient.getInstance().getCurrentUser());
    }

    /**
     * Any signed-in user may destroy any group in this stub, while the SDK allows only the group's
     * owner.
     */
    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        find(groupId);
        groups.remove(groupId);
    }

    /** 屏蔽后 deliverTxtMessage 不再收这个群的消息 */
    public void blockGroupMessage(String groupId) throws HyphenateException {
        find(groupId).msgBlocked = true;
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        find(groupId).msgBlocked = false;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }
}
