// Replacement for the app's backend (see BackendServer): the share timeline (posts, likes, comments, replies).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts are kept in list("topics") newest first; likes (type "1") and comments (type "0", replies
 * included) in list("praises") in the order sent.
 */
public class ShareHandlers {

    public static void register(BackendServer s) {
        s.register("sendtopicreq", ShareHandlers::sendTopic);
        s.register("getparkinforeq", ShareHandlers::getParkInfo);
        s.register("newslikereq", ShareHandlers::newsLike);
        s.register("sendcommentreq", ShareHandlers::sendComment);
        s.register("getcommentreq", ShareHandlers::getComment);
        s.register("commentreplyreq", ShareHandlers::commentReply);
    }

    /** body {usessionid, content, bitmaps_list:[{bitmapurl}], contenttime}: a text, pictures or both. */
    static JSONObject sendTopic(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String content = State.str(b, "content");
        JSONArray bitmaps = b.getJSONArray("bitmaps_list");
        if ((content == null || content.trim().isEmpty()) && (bitmaps == null || bitmaps.isEmpty())) {
            throw new ApiError("1001", "发表内容不能为空");
        }
        JSONObject t = new JSONObject();
        t.put("activityid", st.nextId("a"));
        t.put("usessionid", me.getString("usessionid"));
        t.put("gartenid", me.getString("gartenid"));
        t.put("content", content == null ? "" : content);
        t.put("contenttime", time(b, "contenttime"));
        t.put("bitmap_list", bitmaps == null ? new JSONArray() : bitmaps);
        st.list("topics").add(0, t);
        return null;
    }

    /**
     * activitytype "2": the posts of user usessionid, seen by fusessionid; otherwise the posts of the
     * acting user's garten. praisestate "2" when the viewer has liked the post.
     */
    static JSONObject getParkInfo(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        boolean one = "2".equals(State.str(b, "activitytype"));
        String viewer = one ? State.str(b, "fusessionid") : me.getString("usessionid");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject t : st.list("topics")) {
            if (one ? t.getString("usessionid").equals(me.getString("usessionid"))
                    : t.getString("gartenid").equals(me.getString("gartenid"))) {
                all.add(t);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject t : State.page(all, b)) {
            JSONObject u = st.users.get(t.getString("usessionid"));
            JSONObject p = new JSONObject();
            p.put("activityid", t.getString("activityid"));
            p.put("usessionid", u.getString("usessionid"));
            p.put("creatornickname", u.getString("name"));
            p.put("username", u.getString("phone"));
            p.put("creatorlogo", u.getString("userlogourl"));
            p.put("content", t.getString("content"));
            p.put("contenttime", t.getString("contenttime"));
            p.put("bitmap_list", t.getJSONArray("bitmap_list"));
            List<JSONObject> praises = praises(st, t.getString("activityid"), null);
            int likes = 0;
            boolean liked = false;
            JSONArray praiselist = new JSONArray();
            for (JSONObject r : praises) {
                praiselist.add(0, praiseInfo(st, r));
                if (r.getString("type").equals("1")) {
                    likes++;
                    liked |= r.getString("usessionid").equals(viewer);
                }
            }
            p.put("praiselist", praiselist);
            p.put("praisecount", "" + likes);
            p.put("praisestate", liked ? "2" : "1");
            list.add(p);
        }
        return BackendServer.ok(list);
    }

    /** body {usessionid, activityid, liketime}: one like a user; answers the post's likes and comments. */
    static JSONObject newsLike(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String id = topic(st, b).getString("activityid");
        boolean liked = false;
        for (JSONObject r : praises(st, id, "1")) {
            liked |= r.getString("usessionid").equals(me.getString("usessionid"));
        }
        if (!liked) {
            add(st, me, id, "1", "", time(b, "liketime"), null);
        }
        return BackendServer.ok(praiseList(st, id, null));
    }

    /** body {usessionid, activityid, comment, commenttime}; answers the post's likes and comments. */
    static JSONObject sendComment(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String id = topic(st, b).getString("activityid");
        add(st, me, id, "0", comment(b), time(b, "commenttime"), null);
        return BackendServer.ok(praiseList(st, id, null));
    }

    /** body {usessionid, formpassportid (the commenter's phone), activityId, replyid, comment, replytime}. */
    static JSONObject commentReply(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String id = topic(st, b).getString("activityid");
        String to = State.str(b, "formpassportid");
        if (st.userByPhone(to) == null) {
            throw new ApiError("1004", "用户不存在");
        }
        add(st, me, id, "0", comment(b), time(b, "replytime"), to);
        return null;
    }

    /**
     * With activityid: the post's comments in the order sent. Without: the comments to the acting user
     * (replies to them, and others' comments on their posts), newest first, paged; they are read then.
     */
    static JSONObject getComment(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        if (State.str(b, "activityid") != null) {
            return BackendServer.ok(praiseList(st, topic(st, b).getString("activityid"), "0"));
        }
        String myId = me.getString("usessionid");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : st.list("praises")) {
            JSONObject t = find(st, r.getString("activityid"));
            boolean toMe = r.getString("to") != null ? r.getString("to").equals(me.getString("phone"))
                    : t.getString("usessionid").equals(myId);
            if (r.getString("type").equals("0") && !r.getString("usessionid").equals(myId) && toMe) {
                mine.add(0, r);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : State.page(mine, b)) {
            list.add(praiseInfo(st, r));
            r.put("isread", "1");
        }
        return BackendServer.ok(list);
    }

    static String comment(JSONObject b) throws ApiError {
        String c = State.str(b, "comment");
        if (c == null || c.trim().isEmpty()) {
            throw new ApiError("1001", "评论内容不能为空");
        }
        if (c.length() > 256) {
            throw new ApiError("2002", "输入内容过长");
        }
        return c;
    }

    static String time(JSONObject b, String key) {
        String t = State.str(b, key);
        return t == null || t.isEmpty() ? State.now() : t;
    }

    static void add(State st, JSONObject me, String id, String type, String comment, String time, String to) {
        JSONObject r = new JSONObject();
        r.put("activityid", id);
        r.put("usessionid", me.getString("usessionid"));
        r.put("type", type);
        r.put("comment", comment);
        r.put("commenttime", time);
        r.put("to", to);
        r.put("isread", "0");
        st.list("praises").add(r);
    }

    static JSONObject find(State st, String id) {
        for (JSONObject t : st.list("topics")) {
            if (t.getString("activityid").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The post named by activityid (or activityId). */
    static JSONObject topic(State st, JSONObject b) throws ApiError {
        JSONObject t = find(st, State.str(b, "activityid"));
        if (t == null) {
            throw new ApiError("3003", "内容不存在或已删除");
        }
        return t;
    }

    static List<JSONObject> praises(State st, String id, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : st.list("praises")) {
            if (r.getString("activityid").equals(id) && (type == null || r.getString("type").equals(type))) {
                list.add(r);
            }
        }
        return list;
    }

    static JSONArray praiseList(State st, String id, String type) {
        JSONArray list = new JSONArray();
        for (JSONObject r : praises(st, id, type)) {
            list.add(praiseInfo(st, r));
        }
        return list;
    }

    /** As the app's PraiseInfo reads it: username is the display name. */
    static JSONObject praiseInfo(State st, JSONObject r) {
        JSONObject u = st.users.get(r.getString("usessionid"));
        JSONObject p = new JSONObject();
        p.put("type", r.getString("type"));
        p.put("username", u.getString("name"));
        p.put("phone", u.getString("phone"));
        p.put("userlogourl", u.getString("userlogourl"));
        p.put("comment", r.getString("comment"));
        p.put("commenttime", r.getString("commenttime"));
        p.put("activityid", r.getString("activityid"));
        p.put("isread", r.getString("isread"));
        return p;
    }
}
