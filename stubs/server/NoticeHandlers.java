// Replacement for the app's backend (see BackendServer): garden notices and class announcements.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NoticeHandlers {

    public static void register(BackendServer s) {
        s.register("sendgardennoticereq", NoticeHandlers::sendGardenNotice);
        s.register("getgardennoticereq", NoticeHandlers::getGardenNotice);
        s.register("getnoticenewsreq", NoticeHandlers::getNoticeNews);
        s.register("sendclassannouncementreq", NoticeHandlers::sendAnnouncement);
        s.register("getclassannouncementreq", NoticeHandlers::getAnnouncements);
        s.register("getclassannouncementinforeq", NoticeHandlers::getAnnouncementInfo);
        s.register("cancelclassannouncementreq", NoticeHandlers::cancelAnnouncement);
    }

    static String need(JSONObject b, String key) throws ApiError {
        String v = State.str(b, key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("1001", "请求参数错误：" + key);
        }
        return v;
    }

    /** Leader only; type "1" all teachers, "2" all parents, "3" both. Kept newest first. */
    static JSONObject sendGardenNotice(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        if (!"0".equals(me.getString("role"))) {
            throw new ApiError("3008", "没有操作权限");
        }
        String type = need(b, "type");
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new ApiError("1001", "请求参数错误：type");
        }
        JSONObject n = new JSONObject();
        n.put("noticeid", st.nextId("n"));
        n.put("gartenid", me.getString("gartenid"));
        n.put("sender", me.getString("usessionid"));
        n.put("noticetitle", need(b, "noticetitle"));
        n.put("noticecontent", need(b, "noticecontent"));
        n.put("type", type);
        n.put("noticetime", State.now());
        st.list("gardennotice").add(0, n);
        return null;
    }

    /** The leader and the sender see every notice of the garten; teachers (1, 3) type 1 and 3, parents type 2 and 3. */
    static boolean seesNotice(JSONObject me, JSONObject n) {
        if (!me.getString("gartenid").equals(n.getString("gartenid"))) {
            return false;
        }
        String role = me.getString("role"), type = n.getString("type");
        return role.equals("0") || me.getString("usessionid").equals(n.getString("sender")) || type.equals("3")
                || (type.equals("1") && (role.equals("1") || role.equals("3"))) || (type.equals("2") && role.equals("2"));
    }

    static JSONObject noticeInfo(JSONObject n) {
        JSONObject info = new JSONObject();
        for (String k : new String[]{"noticeid", "noticetitle", "noticecontent", "noticetime", "type"}) {
            info.put(k, n.get(k));
        }
        return info;
    }

    static JSONObject getGardenNotice(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : st.list("gardennotice")) {
            if (seesNotice(me, n)) {
                list.add(noticeInfo(n));
            }
        }
        return BackendServer.ok(State.page(list, b));
    }

    static JSONObject getNoticeNews(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String id = State.str(b, "noticeid");
        for (JSONObject n : st.list("gardennotice")) {
            if (n.getString("noticeid").equals(id) && seesNotice(me, n)) {
                return BackendServer.ok(noticeInfo(n));
            }
        }
        throw new ApiError("3005", "通知不存在或已撤销");
    }

    /** To the sender's classes; nobody approves in the app, so approvalstatus stays "0" (pending). */
    static JSONObject sendAnnouncement(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        if ("2".equals(me.getString("role"))) {
            throw new ApiError("3008", "没有操作权限");
        }
        JSONObject a = new JSONObject();
        a.put("announcementid", st.nextId("a"));
        a.put("classids", me.getJSONArray("classids"));
        a.put("sender", me.getString("usessionid"));
        a.put("title", need(b, "title"));
        a.put("content", need(b, "content"));
        a.put("approvalstatus", "0");
        a.put("state", "1");
        a.put("createtime", State.now());
        a.put("readers", new JSONArray());
        a.getJSONArray("readers").add(me.getString("usessionid"));
        st.list("classannouncement").add(0, a);
        return null;
    }

    static boolean inClass(JSONObject me, JSONObject a) {
        for (Object c : a.getJSONArray("classids")) {
            if (me.getJSONArray("classids").contains(c)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject announcement(State st, JSONObject me, JSONObject b) throws ApiError {
        String id = State.str(b, "announcementid");
        for (JSONObject a : st.list("classannouncement")) {
            if (a.getString("announcementid").equals(id) && inClass(me, a)) {
                return a;
            }
        }
        throw new ApiError("3005", "通知不存在或已撤销");
    }

    /** The user's classes' announcements, newest first; readstate "1" = not yet opened by the user. */
    static JSONObject getAnnouncements(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : st.list("classannouncement")) {
            if (inClass(me, a)) {
                JSONObject info = new JSONObject();
                for (String k : new String[]{"announcementid", "title", "content", "approvalstatus", "state", "createtime"}) {
                    info.put(k, a.get(k));
                }
                info.put("readstate", a.getJSONArray("readers").contains(me.getString("usessionid")) ? "0" : "1");
                list.add(info);
            }
        }
        return BackendServer.ok(State.page(list, b));
    }

    static JSONObject getAnnouncementInfo(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject a = announcement(st, me, b);
        if (!a.getJSONArray("readers").contains(me.getString("usessionid"))) {
            a.getJSONArray("readers").add(me.getString("usessionid"));
        }
        JSONObject info = new JSONObject();
        info.put("announcementid", a.getString("announcementid"));
        info.put("title", a.getString("title"));
        info.put("content", a.getString("content"));
        return BackendServer.ok(info);
    }

    /** The sender or a class leader (role 3) of the class; state "2" = cancelled. */
    static JSONObject cancelAnnouncement(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject a = announcement(st, me, b);
        if (!me.getString("usessionid").equals(a.getString("sender")) && !"3".equals(me.getString("role"))) {
            throw new ApiError("3008", "没有操作权限");
        }
        a.put("state", "2");
        return null;
    }
}
