// Replacement for the app's backend (see BackendServer): event reminders (事件提醒), their receivers' answers and labels.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * lists("events"): {eventid, usessionid (creator), createtime, eventtitle, eventcontent, cycletype, noticetype,
 * eventtimelist, receivers: [usessionid]}; lists("eventanswers"): {eventid, usessionid, remindtime, state, content}.
 * cycletype "1" once (remindtime yyyyMMddHHmm), "2" weekly (weektype 1=Mon..7 + HHmm), "3" monthly (monthday + HHmm),
 * "4" daily (HHmm). A reminder time's occurrence is its latest one up to now; an answer belongs to one occurrence.
 */
public class EventHandlers {
    /** minutes after an occurrence in which it can still be answered (the app's 20-minute window) */
    static final int ANSWER_MINUTES = 20;

    public static void register(BackendServer s) {
        s.register("sendeventwarningreq", EventHandlers::create);
        s.register("geteventwarningreq", EventHandlers::list);
        s.register("geteventwarnininforeq", (st, b) -> BackendServer.ok(warningInfo(st, event(st, b), st.me(b))));
        s.register("sendeventfeedbackreq", EventHandlers::answer);
        s.register("geteventfeedbackreq", EventHandlers::answers);
        s.register("deleteeventwarningreq", EventHandlers::delete);
        s.register("geteventlablereq", (st, b) -> {
            st.me(b);
            return BackendServer.ok(st.seed.getJSONObject("labels").getJSONArray(State.str(b, "type")));
        });
        s.register("geteventobjectreq", EventHandlers::objects);
    }

    static JSONObject create(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONArray people = b.getJSONArray("eventlist");
        JSONArray times = b.getJSONArray("eventtimelist");
        if (empty(State.str(b, "eventtitle")) || empty(State.str(b, "eventcontent")) || empty(State.str(b, "cycletype"))
                || people == null || people.isEmpty() || times == null || times.isEmpty() || times.size() > 5) {
            throw new ApiError("1001", "标题、内容、提醒对象和提醒时间（最多5个）都不能为空");
        }
        JSONObject e = new JSONObject();
        e.put("eventid", st.nextId("e"));
        e.put("usessionid", me.getString("usessionid"));
        e.put("createtime", State.now().substring(0, 12));
        for (String k : new String[]{"eventtitle", "eventcontent", "cycletype", "noticetype"}) {
            e.put(k, State.str(b, k));
        }
        e.put("eventtimelist", times);
        JSONArray receivers = new JSONArray();
        for (JSONObject p : people.toJavaList(JSONObject.class)) {
            String id = p.getString("usessionid");
            if (st.users.containsKey(id) && !receivers.contains(id)) {
                receivers.add(id);
            }
        }
        e.put("receivers", receivers);
        st.list("events").add(0, e);
        return null;
    }

    /** type "1": the reminders I made; else those I made or receive, every reminder for the leader (role 0). */
    static JSONObject list(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String id = me.getString("usessionid");
        boolean mine = "1".equals(State.str(b, "type"));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject e : st.list("events")) {
            boolean made = e.getString("usessionid").equals(id);
            if (mine ? made : made || "0".equals(me.getString("role")) || e.getJSONArray("receivers").contains(id)) {
                all.add(warningInfo(st, e, me));
            }
        }
        return BackendServer.ok(State.page(all, b));
    }

    static JSONObject event(State st, JSONObject b) throws ApiError {
        String eventid = State.str(b, "eventid");
        for (JSONObject e : st.list("events")) {
            if (e.getString("eventid").equals(eventid)) {
                return e;
            }
        }
        throw new ApiError("3006", "提醒不存在或已删除");
    }

    /** The reminder as the app's WarningInfo, with feedbacklist[i] = my answer to time i's occurrence (times come so far). */
    static JSONObject warningInfo(State st, JSONObject e, JSONObject me) {
        JSONObject creator = st.users.get(e.getString("usessionid"));
        JSONObject w = new JSONObject();
        w.putAll(e);
        w.remove("receivers");
        w.put("username", creator.getString("username"));
        w.put("name", creator.getString("name"));
        w.put("userlogourl", creator.getString("userlogourl"));
        JSONArray feedback = new JSONArray();
        long last = 0;
        JSONArray times = e.getJSONArray("eventtimelist");
        for (int i = 0; i < times.size(); i++) {
            Date occ = occurrence(e.getString("cycletype"), times.getJSONObject(i));
            if (occ == null) {
                break;
            }
            last = Math.max(last, occ.getTime());
            JSONObject f = new JSONObject();
            f.put("feedbackid", e.getString("eventid") + "_" + i);
            f.put("remindtime", format(occ));
            JSONObject a = findAnswer(st, e.getString("eventid"), me.getString("usessionid"), f.getString("remindtime"));
            boolean open = System.currentTimeMillis() - occ.getTime() <= ANSWER_MINUTES * 60000L;
            f.put("state", a != null ? a.getString("state") : open ? null : "3");
            feedback.add(f);
        }
        w.put("feedbacklist", feedback);
        // 一次性提醒全部时间过去一天后为过期
        boolean expired = "1".equals(e.getString("cycletype")) && feedback.size() == times.size()
                && System.currentTimeMillis() - last > 24 * 3600000L;
        w.put("eventstate", expired ? "1" : "0");
        return w;
    }

    static JSONObject answer(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject e = event(st, b);
        String state = State.str(b, "state");
        String content = State.str(b, "content");
        if (!e.getJSONArray("receivers").contains(me.getString("usessionid"))) {
            throw new ApiError("3008", "没有操作权限");
        }
        if (!"1".equals(state) && !"2".equals(state) || empty(State.str(b, "remindtime"))) {
            throw new ApiError("1001", "请求参数错误");
        }
        if (content != null && content.length() > 256) {
            throw new ApiError("2002", "异常原因不能超过256个字");
        }
        JSONObject a = findAnswer(st, e.getString("eventid"), me.getString("usessionid"), State.str(b, "remindtime"));
        if (a == null) {
            a = new JSONObject();
            a.put("eventid", e.getString("eventid"));
            a.put("usessionid", me.getString("usessionid"));
            a.put("remindtime", State.str(b, "remindtime"));
            st.list("eventanswers").add(a);
        }
        a.put("state", state);
        a.put("content", content == null ? "" : content);
        return null;
    }

    /** type "1" normal, "2" exception, "3" not answered: the receivers of one occurrence (remindtime). */
    static JSONObject answers(State st, JSONObject b) throws ApiError {
        st.me(b);
        JSONObject e = event(st, b);
        String type = State.str(b, "type");
        JSONArray list = new JSONArray();
        for (String id : e.getJSONArray("receivers").toJavaList(String.class)) {
            JSONObject a = findAnswer(st, e.getString("eventid"), id, State.str(b, "remindtime"));
            String state = a == null ? "3" : a.getString("state");
            if (state.equals(type)) {
                JSONObject u = st.users.get(id);
                JSONObject f = new JSONObject();
                f.put("userlogourl", u.getString("userlogourl"));
                f.put("name", u.getString("name"));
                f.put("content", a == null ? "" : a.getString("content"));
                f.put("state", state);
                list.add(f);
            }
        }
        return BackendServer.ok(list);
    }

    /** The creator or the leader (role 0) cancels a reminder; its answers go with it. */
    static JSONObject delete(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject e = event(st, b);
        if (!e.getString("usessionid").equals(me.getString("usessionid")) && !"0".equals(me.getString("role"))) {
            throw new ApiError("3008", "没有操作权限");
        }
        st.list("events").remove(e);
        st.list("eventanswers").removeIf(a -> a.getString("eventid").equals(e.getString("eventid")));
        return null;
    }

    /** People of my garten matching every given label kind: label1 roles, label2 classes, label3 labels (comma lists). */
    static JSONObject objects(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : st.users.values()) {
            if (me.getString("gartenid").equals(u.getString("gartenid"))
                    && matches(State.str(b, "label1"), u.getString("role"))
                    && matches(State.str(b, "label2"), u.getJSONArray("classids"))
                    && matches(State.str(b, "label3"), u.getJSONArray("labels"))) {
                JSONObject info = new JSONObject();
                info.put("usessionid", u.getString("usessionid"));
                info.put("name", u.getString("name"));
                info.put("userlogourl", u.getString("userlogourl"));
                all.add(info);
            }
        }
        return BackendServer.ok(State.page(all, b));
    }

    /** No label of this kind, or one of the comma-joined ids is among the user's values. */
    static boolean matches(String label, Object values) {
        if (empty(label)) {
            return true;
        }
        for (String id : label.split(",")) {
            if (values instanceof JSONArray ? ((JSONArray) values).contains(id) : id.equals(values)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject findAnswer(State st, String eventid, String usessionid, String remindtime) {
        for (JSONObject a : st.list("eventanswers")) {
            if (a.getString("eventid").equals(eventid) && a.getString("usessionid").equals(usessionid)
                    && a.getString("remindtime").equals(remindtime)) {
                return a;
            }
        }
        return null;
    }

    /** The latest occurrence of a reminder time up to now, or null when it has not come yet. */
    static Date occurrence(String cycletype, JSONObject t) {
        String remind = t.getString("remindtime");
        Calendar now = Calendar.getInstance();
        if ("1".equals(cycletype)) {
            try {
                Date d = new SimpleDateFormat("yyyyMMddHHmm").parse(remind);
                return d.after(now.getTime()) ? null : d;
            } catch (java.text.ParseException ex) {
                return null;
            }
        }
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(remind.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(remind.substring(2, 4)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // 往前找最近一个符合的日子（每月的最多找两个月）
        for (int i = 0; i < 62; i++, c.add(Calendar.DAY_OF_MONTH, -1)) {
            if (c.after(now)) {
                continue;
            }
            if ("2".equals(cycletype) && !String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1).equals(t.getString("weektype"))) {
                continue;
            }
            if ("3".equals(cycletype) && !String.valueOf(c.get(Calendar.DAY_OF_MONTH)).equals(t.getString("monthday"))) {
                continue;
            }
            return c.getTime();
        }
        return null;
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyyMMddHHmm").format(d);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
