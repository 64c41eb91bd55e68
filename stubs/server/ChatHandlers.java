// Replacement for the app's backend (see BackendServer): chat groups and their members.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * lists("group"): {groupid, groupname, owner, state "0", members [usessionid...]}, newest last.
 * creategroupreq carries no group id (the app makes the chat group first and does not send its id), so a new
 * group takes the id the chat stand-in gave its chat group, by the same rule from the owner and the name
 * (EMGroupManager.newGroupId).
 */
public class ChatHandlers {

    public static void register(BackendServer s) {
        s.register("getgroupreq", ChatHandlers::groups);
        s.register("creategroupreq", ChatHandlers::create);
        s.register("updategroupnamereq", ChatHandlers::rename);
        s.register("editorgroupuserreq", ChatHandlers::editMembers);
        s.register("deletegroupreq", ChatHandlers::delete);
    }

    static JSONArray members(JSONObject g) {
        return g.getJSONArray("members");
    }

    /** The usessionids of the body's userlist, by usessionid or phone. */
    static void addUsers(State st, JSONObject g, JSONObject b) {
        JSONArray list = b.getJSONArray("userlist");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject u = st.users.get(list.getJSONObject(i).getString("usessionid"));
            if (u == null) {
                u = st.userByPhone(list.getJSONObject(i).getString("phone"));
            }
            if (u != null && !members(g).contains(u.getString("usessionid"))) {
                members(g).add(u.getString("usessionid"));
            }
        }
    }

    /** The group with this id that me belongs to (any member when me is null), or none. */
    static JSONObject find(State st, JSONObject me, String groupid) throws ApiError {
        for (JSONObject g : st.list("group")) {
            if (g.getString("groupid").equals(groupid)) {
                if (me != null && !members(g).contains(me.getString("usessionid"))) {
                    throw new ApiError("301004", "您不是该群成员");
                }
                return g;
            }
        }
        return null;
    }

    static JSONObject need(State st, JSONObject me, String groupid) throws ApiError {
        JSONObject g = find(st, me, groupid);
        if (g == null) {
            throw new ApiError("3012", "群组不存在");
        }
        return g;
    }

    static JSONObject groupInfo(State st, JSONObject g) {
        JSONObject info = new JSONObject();
        info.put("groupid", g.getString("groupid"));
        info.put("groupname", g.getString("groupname"));
        info.put("state", g.getString("state"));
        JSONArray users = new JSONArray();
        for (Object id : members(g)) {
            users.add(st.userInfo(st.users.get(id)));
        }
        info.put("userinfo_list", users);
        return info;
    }

    static JSONObject groups(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String groupid = State.str(b, "groupid");
        JSONArray body = new JSONArray();
        if (groupid == null || groupid.isEmpty()) {
            for (JSONObject g : st.list("group")) {
                if (members(g).contains(me.getString("usessionid"))) {
                    body.add(groupInfo(st, g));
                }
            }
            return BackendServer.ok(body);
        }
        JSONObject g = find(st, me, groupid);
        if (g != null) {
            body.add(groupInfo(st, g));
        }
        return BackendServer.ok(body);
    }

    static JSONObject create(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject g = new JSONObject();
        List<String> taken = new ArrayList<>();
        for (JSONObject other : st.list("group")) {
            taken.add(other.getString("groupid"));
        }
        g.put("groupname", SchoolHandlers.need(b, "groupname"));
        g.put("groupid", EMGroupManager.newGroupId(me.getString("username"), g.getString("groupname"), taken));
        g.put("owner", me.getString("usessionid"));
        g.put("state", "0");
        g.put("members", new JSONArray());
        members(g).add(me.getString("usessionid"));
        addUsers(st, g, b);
        st.list("group").add(g);
        return BackendServer.ok(null);
    }

    static JSONObject rename(State st, JSONObject b) throws ApiError {
        JSONObject g = need(st, st.me(b), State.str(b, "groupid"));
        g.put("groupname", SchoolHandlers.need(b, "groupname"));
        return BackendServer.ok(null);
    }

    /**
     * type "1" adds the userlist, "2" removes it; only the owner removes others. A user who is not a member
     * may add only themselves: they joined the (public) group in the chat service.
     */
    static JSONObject editMembers(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject listed = new JSONObject();
        listed.put("members", new JSONArray());
        addUsers(st, listed, b);
        boolean joining = "1".equals(State.str(b, "type")) && members(listed).size() == 1
                && members(listed).contains(me.getString("usessionid"));
        JSONObject g = need(st, joining ? null : me, State.str(b, "groupid"));
        if ("1".equals(State.str(b, "type"))) {
            addUsers(st, g, b);
            return BackendServer.ok(null);
        }
        boolean owner = g.getString("owner").equals(me.getString("usessionid"));
        for (Object id : members(listed)) {
            if (!owner && !id.equals(me.getString("usessionid"))) {
                throw new ApiError("3008", "没有操作权限");
            }
        }
        members(g).removeAll(members(listed));
        return BackendServer.ok(null);
    }

    static JSONObject delete(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject g = need(st, me, State.str(b, "groupid"));
        if (!g.getString("owner").equals(me.getString("usessionid"))) {
            throw new ApiError("3008", "没有操作权限");
        }
        st.list("group").remove(g);
        return BackendServer.ok(null);
    }
}
