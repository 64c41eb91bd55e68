// Replacement for the app's backend (see BackendServer): attendance, recipes, teacher valuations and parent requests.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * lists("attendance"): {date, studentno, notwhy}, reasons reported for absent students. A seed student with
 * "arrived": false has not checked in that day (the part a check-in machine would play); a reported student is absent
 * too. 应到 (shouldnum) leaves out the excused (with a reason), 实到 (realnum) every absent student.
 * lists("valuation"): {parent, tusessionid, score, type, valuationcontent, valuationtime}, one per parent, teacher and month.
 * lists("parentrequest"): {eventid, sender, classids, eventcontent, remindtime, state "2" pending / "1" done, replier,
 * replycontent}, newest first.
 */
public class SchoolHandlers {

    public static void register(BackendServer s) {
        s.register("getattendancetreq", SchoolHandlers::attendance);
        s.register("getattendancetinforeq", SchoolHandlers::attendanceInfo);
        s.register("sendattendancetresultreq", SchoolHandlers::attendanceResult);
        s.register("getfarmrecipesreq", SchoolHandlers::recipes);
        s.register("getteacherinforeq", SchoolHandlers::teachers);
        s.register("sendteachvaluationreq", SchoolHandlers::sendValuation);
        s.register("getteachervaluationreq", SchoolHandlers::valuations);
        s.register("sendparentseventreq", SchoolHandlers::sendRequest);
        s.register("getparentseventreq", SchoolHandlers::requests);
        s.register("sendparentsreplyreq", SchoolHandlers::reply);
    }

    static String need(JSONObject b, String key) throws ApiError {
        String v = State.str(b, key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError("1001", "请求参数错误：" + key);
        }
        return v;
    }

    /** yyyyMMdd as sent; its weekday as Date.getDay() (0 = Sunday). */
    static int weekday(String date) throws ApiError {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(date));
        } catch (ParseException e) {
            throw new ApiError("1001", "请求参数错误：日期");
        }
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    static String role(JSONObject me) {
        return me.getString("role");
    }

    static boolean shareClass(JSONObject a, JSONArray classids) {
        for (Object c : a.getJSONArray("classids")) {
            if (classids.contains(c)) {
                return true;
            }
        }
        return false;
    }

    /** Leader, teachers and class leaders only. */
    static JSONObject staff(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        if ("2".equals(role(me))) {
            throw new ApiError("3008", "没有操作权限");
        }
        return me;
    }

    // ---- attendance

    static JSONObject absence(State st, String date, String studentno) {
        for (JSONObject r : st.list("attendance")) {
            if (r.getString("date").equals(date) && r.getString("studentno").equals(studentno)) {
                return r;
            }
        }
        return null;
    }

    /** The absent students of a class: {studentname, studentno, notwhy ("" = no reason yet)}. */
    static List<JSONObject> absentees(State st, String classid, String date) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : st.students) {
            JSONObject r = absence(st, date, s.getString("studentno"));
            if (s.getString("classid").equals(classid) && (r != null || Boolean.FALSE.equals(s.getBoolean("arrived")))) {
                JSONObject info = new JSONObject();
                info.put("studentname", s.getString("studentname"));
                info.put("studentno", s.getString("studentno"));
                info.put("notwhy", r == null ? "" : r.getString("notwhy"));
                list.add(info);
            }
        }
        return list;
    }

    static int size(State st, String classid) {
        int n = 0;
        for (JSONObject s : st.students) {
            n += s.getString("classid").equals(classid) ? 1 : 0;
        }
        return n;
    }

    static JSONObject row(String classid, String classname, int total, int absent, int excused) {
        int should = total - excused, real = total - absent;
        JSONObject row = new JSONObject();
        row.put("classid", classid);
        row.put("classname", classname);
        row.put("shouldnum", "" + should);
        row.put("realnum", "" + real);
        row.put("attendancerate", (should == 0 ? 0 : real * 100 / should) + "%");
        return row;
    }

    /** One row per class of the user; the leader's list starts with the total (classname ""). */
    static JSONObject attendance(State st, JSONObject b) throws ApiError {
        JSONObject me = staff(st, b);
        String date = need(b, "attendancetdate");
        weekday(date);
        JSONArray rows = new JSONArray();
        int total = 0, absent = 0, excused = 0;
        for (Object id : me.getJSONArray("classids")) {
            JSONObject c = st.classes.get(id);
            List<JSONObject> out = absentees(st, (String) id, date);
            int ex = 0;
            for (JSONObject s : out) {
                ex += s.getString("notwhy").isEmpty() ? 0 : 1;
            }
            rows.add(row((String) id, c.getString("classname"), size(st, (String) id), out.size(), ex));
            total += size(st, (String) id);
            absent += out.size();
            excused += ex;
        }
        if ("0".equals(role(me))) {
            rows.add(0, row("", "", total, absent, excused));
        }
        return BackendServer.ok(rows);
    }

    static JSONObject attendanceInfo(State st, JSONObject b) throws ApiError {
        JSONObject me = staff(st, b);
        String classid = need(b, "classid");
        if (!st.classes.containsKey(classid)) {
            throw new ApiError("3002", "班级不存在");
        }
        if (!me.getJSONArray("classids").contains(classid)) {
            throw new ApiError("3008", "没有操作权限");
        }
        String date = need(b, "attendancetdate");
        weekday(date);
        return BackendServer.ok(absentees(st, classid, date));
    }

    /** Reasons for absent students of the user's classes; a later reason replaces the earlier one. */
    static JSONObject attendanceResult(State st, JSONObject b) throws ApiError {
        JSONObject me = staff(st, b);
        String date = need(b, "attendancetdate");
        weekday(date);
        JSONArray list = b.getJSONArray("studentlist");
        if (list == null || list.isEmpty()) {
            throw new ApiError("1001", "请求参数错误：studentlist");
        }
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject s : list.toJavaList(JSONObject.class)) {
            String no = need(s, "studentno");
            JSONObject student = null;
            for (JSONObject x : st.students) {
                student = x.getString("studentno").equals(no) ? x : student;
            }
            if (student == null || !me.getJSONArray("classids").contains(student.getString("classid"))) {
                throw new ApiError("3008", "没有操作权限");
            }
            JSONObject r = new JSONObject();
            r.put("date", date);
            r.put("studentno", no);
            r.put("notwhy", need(s, "notwhy"));
            records.add(r);
        }
        for (JSONObject r : records) {
            st.list("attendance").remove(absence(st, date, r.getString("studentno")));
            st.list("attendance").add(r);
        }
        return null;
    }

    // ---- recipes

    /** The seed's recipes of that date's weekday ("0" Sunday .. "6"); none: an empty list. */
    static JSONObject recipes(State st, JSONObject b) throws ApiError {
        st.me(b);
        JSONArray day = st.seed.getJSONObject("recipes").getJSONArray("" + weekday(need(b, "recipesdate")));
        return BackendServer.ok(day == null ? new JSONArray() : day);
    }

    // ---- teacher valuation

    static boolean isTeacherOf(JSONObject t, JSONObject parent) {
        return t != null && ("1".equals(role(t)) || "3".equals(role(t))) && shareClass(t, parent.getJSONArray("classids"));
    }

    /** A parent's class teachers and class leaders. */
    static JSONObject teachers(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        if (!"2".equals(role(me))) {
            throw new ApiError("3008", "没有操作权限");
        }
        JSONArray list = new JSONArray();
        for (JSONObject u : st.users.values()) {
            if (isTeacherOf(u, me)) {
                JSONObject t = new JSONObject();
                t.put("tusessionid", u.getString("usessionid"));
                t.put("teachername", u.getString("name"));
                t.put("role", role(u));
                t.put("userlogourl", u.getString("userlogourl"));
                list.add(t);
            }
        }
        return BackendServer.ok(list);
    }

    static JSONObject sendValuation(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONArray list = b.getJSONArray("valuationlist");
        if (!"2".equals(role(me))) {
            throw new ApiError("3008", "没有操作权限");
        }
        if (list == null || list.isEmpty()) {
            throw new ApiError("1001", "请求参数错误：valuationlist");
        }
        String month = State.now().substring(0, 6);
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject v : list.toJavaList(JSONObject.class)) {
            String tid = need(v, "tusessionid");
            if (!isTeacherOf(st.users.get(tid), me)) {
                throw new ApiError("3008", "没有操作权限");
            }
            int score = State.num(v, "score", -1), type = State.num(v, "type", 5);
            String content = State.str(v, "valuationcontent");
            if (score < 0 || score > 100 || type < 1 || type > 5) {
                throw new ApiError("1001", "请求参数错误：score");
            }
            if (content != null && content.length() > 256) {
                throw new ApiError("2002", "输入内容过长");
            }
            for (JSONObject r : st.list("valuation")) {
                if (r.getString("parent").equals(me.getString("usessionid")) && r.getString("tusessionid").equals(tid)
                        && r.getString("valuationtime").startsWith(month)) {
                    throw new ApiError("3009", "已经评价过了");
                }
            }
            JSONObject r = new JSONObject();
            r.put("parent", me.getString("usessionid"));
            r.put("tusessionid", tid);
            r.put("score", score);
            r.put("type", "" + type);
            r.put("valuationcontent", content == null ? "" : content);
            r.put("valuationtime", State.now());
            records.add(r);
        }
        st.list("valuation").addAll(0, records);
        return null;
    }

    /** What a teacher received (the leader: every valuation): avgscore, parentsnum and the comments, newest first. */
    static JSONObject valuations(State st, JSONObject b) throws ApiError {
        JSONObject me = staff(st, b);
        int sum = 0, n = 0;
        Set<String> parents = new LinkedHashSet<>();
        JSONArray contents = new JSONArray();
        for (JSONObject r : st.list("valuation")) {
            if ("0".equals(role(me)) || r.getString("tusessionid").equals(me.getString("usessionid"))) {
                sum += r.getIntValue("score");
                n++;
                parents.add(r.getString("parent"));
                if (!r.getString("valuationcontent").isEmpty()) {
                    JSONObject c = new JSONObject();
                    c.put("valuationcontent", r.getString("valuationcontent"));
                    contents.add(c);
                }
            }
        }
        JSONObject ans = new JSONObject();
        ans.put("avgscore", "" + (n == 0 ? 0 : Math.round((float) sum / n)));
        ans.put("parentsnum", "" + parents.size());
        ans.put("contentlist", contents);
        return ans;
    }

    // ---- parent requests

    static JSONObject sendRequest(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        if (!"2".equals(role(me))) {
            throw new ApiError("3008", "没有操作权限");
        }
        String content = need(b, "eventcontent");
        if (content.length() > 256) {
            throw new ApiError("2002", "输入内容过长");
        }
        JSONObject r = new JSONObject();
        r.put("eventid", st.nextId("p"));
        r.put("sender", me.getString("usessionid"));
        r.put("classids", me.getJSONArray("classids"));
        r.put("eventcontent", content);
        r.put("remindtime", State.now());
        r.put("state", "2");
        st.list("parentrequest").add(0, r);
        return null;
    }

    /** A parent sees their own requests, teachers their classes' and the leader all. */
    static boolean sees(JSONObject me, JSONObject r) {
        String role = role(me);
        return role.equals("0") || (role.equals("2") ? me.getString("usessionid").equals(r.getString("sender"))
                : shareClass(r, me.getJSONArray("classids")));
    }

    static JSONObject requests(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : st.list("parentrequest")) {
            if (sees(me, r)) {
                JSONObject sender = st.users.get(r.getString("sender"));
                JSONObject info = new JSONObject();
                for (String k : new String[]{"eventid", "state", "eventcontent", "remindtime", "replycontent"}) {
                    info.put(k, r.get(k));
                }
                info.put("username", sender.getString("name"));
                info.put("name", sender.getString("name"));
                info.put("userlogourl", sender.getString("userlogourl"));
                list.add(info);
            }
        }
        return BackendServer.ok(State.page(list, b));
    }

    /** A teacher, class leader or the leader marks a request done (with an optional reply). */
    static JSONObject reply(State st, JSONObject b) throws ApiError {
        JSONObject me = staff(st, b);
        String id = need(b, "eventid");
        for (JSONObject r : st.list("parentrequest")) {
            if (r.getString("eventid").equals(id) && sees(me, r) && !"1".equals(r.getString("state"))) {
                r.put("state", "1");
                r.put("replier", me.getString("usessionid"));
                r.put("replycontent", State.str(b, "replycontent"));
                return null;
            }
        }
        throw new ApiError("3007", "请求不存在或已处理");
    }
}
