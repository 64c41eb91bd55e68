// Replacement for the app's backend (see BackendServer): the in-memory state, loaded from seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows. Handlers run one at a time (BackendServer locks), so plain collections do.
 * Areas keep their own records in lists("name") or add a field here.
 */
public class State {

    /** The seed as loaded: gartenid, labels, recipes, upgrade ... (read it for lookups) */
    public final JSONObject seed;
    /** http://127.0.0.1:port, the address the server is bound to */
    public final String baseUrl;
    public final String gartenid;
    /** users by usessionid, seed order */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** classes by classid: {classid, classname} */
    public final Map<String, JSONObject> classes = new LinkedHashMap<>();
    /** students of every class: {studentno, studentname, classid, parent (usessionid)} */
    public final List<JSONObject> students = new ArrayList<>();
    /** usessionid -> usessionids of the user's friends (kept on both sides) */
    public final Map<String, Set<String>> friends = new HashMap<>();
    /** records of the other areas by name, e.g. lists("feedback") */
    public final Map<String, List<JSONObject>> lists = new HashMap<>();
    /** stored files by name, served at /files/<name> */
    public final Map<String, byte[]> files = new HashMap<>();
    private int seq = 1000;

    public State(JSONObject seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        gartenid = seed.getString("gartenid");
        for (JSONObject u : seed.getJSONArray("users").toJavaList(JSONObject.class)) {
            users.put(u.getString("usessionid"), u);
        }
        for (JSONObject c : seed.getJSONArray("classes").toJavaList(JSONObject.class)) {
            JSONArray kids = (JSONArray) c.remove("students");
            classes.put(c.getString("classid"), c);
            for (JSONObject s : kids.toJavaList(JSONObject.class)) {
                s.put("classid", c.getString("classid"));
                students.add(s);
            }
        }
        for (JSONArray pair : seed.getJSONArray("friends").toJavaList(JSONArray.class)) {
            addFriends(pair.getString(0), pair.getString(1));
        }
        for (String name : seed.getJSONArray("files").toJavaList(String.class)) {
            files.put(name, resource("/server/" + name));
        }
    }

    /** A fresh state from the seed resource /server/seed.json. */
    public static State load(String baseUrl) {
        return new State(JSON.parseObject(new String(resource("/server/seed.json"), StandardCharsets.UTF_8)), baseUrl);
    }

    static byte[] resource(String path) {
        try (InputStream in = State.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("resource missing: " + path);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The acting user: body.usessionid. */
    public JSONObject me(JSONObject body) throws ApiError {
        JSONObject u = users.get(str(body, "usessionid"));
        if (u == null) {
            throw new ApiError("1002", "用户不存在，请重新登录");
        }
        return u;
    }

    public JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A user as the app's UserInfo reads it (no password). */
    public JSONObject userInfo(JSONObject u) {
        JSONObject info = new JSONObject(new LinkedHashMap<>(u));
        info.remove("password");
        return info;
    }

    public void addFriends(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    public List<JSONObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public String nextId(String prefix) {
        return prefix + (++seq);
    }

    public String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    /** Now as yyyyMMddHHmmss. */
    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** A body field; keys match like fastjson on the client: any case, '_' ignored. */
    public static String str(JSONObject body, String key) {
        if (body.containsKey(key)) {
            return body.getString(key);
        }
        String want = key.replace("_", "");
        for (String k : body.keySet()) {
            if (k.replace("_", "").equalsIgnoreCase(want)) {
                return body.getString(k);
            }
        }
        return null;
    }

    /** A number field sent as a JSON number or a string. */
    public static int num(JSONObject body, String key, int def) {
        String v = str(body, key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /** The page page_no (from 1) of page_size items; all when the body has no paging. */
    public static <T> List<T> page(List<T> all, JSONObject body) {
        int size = num(body, "page_size", all.size());
        int from = (num(body, "page_no", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
