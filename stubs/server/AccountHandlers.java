// Replacement for the app's backend (see BackendServer): account, profile, upgrade and contact msgnames.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

public class AccountHandlers {

    public static void register(BackendServer s) {
        s.register("userloginreq", AccountHandlers::login);
        s.register("updatejpushreq", (st, b) -> set(st, b, "registrationid"));
        s.register("setpasswdreq", AccountHandlers::setPasswd);
        s.register("getuserinforeq", (st, b) -> BackendServer.ok(st.userInfo(st.me(b))));
        s.register("updateuserinforeq", AccountHandlers::updateUserInfo);
        s.register("setuserlogoreq", (st, b) -> set(st, b, "userlogourl"));
        s.register("feedbackreq", AccountHandlers::feedback);
        s.register("synterminalreq", AccountHandlers::synTerminal);
        s.register("getcontactslistreq", AccountHandlers::contacts);
        s.register("addfriendsreq", AccountHandlers::addFriend);
        s.register("validationfriendsreq", AccountHandlers::validateFriend);
    }

    /** body.userInfo: the user whose username (= phone) and password match. */
    static JSONObject login(State st, JSONObject b) throws ApiError {
        JSONObject u = st.userByPhone(State.str(b, "username"));
        if (u == null || !u.getString("password").equals(State.str(b, "password"))) {
            throw new ApiError("1006", "用户名或密码错误");
        }
        JSONObject body = new JSONObject();
        body.put("userInfo", st.userInfo(u));
        return BackendServer.ok(body);
    }

    /** Keeps one field of the acting user as sent. */
    static JSONObject set(State st, JSONObject b, String key) throws ApiError {
        st.me(b).put(key, State.str(b, key));
        return null;
    }

    static JSONObject setPasswd(State st, JSONObject b) throws ApiError {
        JSONObject u = st.me(b);
        if (!u.getString("password").equals(State.str(b, "oldpasswd"))) {
            throw new ApiError("1005", "原密码错误");
        }
        u.put("password", State.str(b, "newpasswd"));
        return null;
    }

    static JSONObject updateUserInfo(State st, JSONObject b) throws ApiError {
        JSONObject u = st.me(b);
        String address = State.str(b, "address");
        if (address != null && address.length() > 256) {
            throw new ApiError("2002", "地址不能超过256个字符");
        }
        u.put("address", address);
        u.put("postcode", State.str(b, "postcode"));
        return null;
    }

    static JSONObject feedback(State st, JSONObject b) throws ApiError {
        JSONObject f = new JSONObject();
        f.put("usessionid", st.me(b).getString("usessionid"));
        f.put("feedbacktext", State.str(b, "feedbacktext"));
        f.put("createtime", State.now());
        st.list("feedback").add(f);
        return null;
    }

    /** body {version,url}: the latest version, or the sent one when it is not older (MyFragment: equal = newest); no version in the seed: 3014. */
    static JSONObject synTerminal(State st, JSONObject b) throws ApiError {
        st.me(b);
        JSONObject latest = st.seed.getJSONObject("upgrade");
        if (latest == null) {
            throw new ApiError("3014", "暂无可用的新版本");
        }
        String sent = State.str(b, "version");
        JSONObject info = new JSONObject();
        boolean newer = sent == null || compare(latest.getString("version"), sent) > 0;
        info.put("version", newer ? latest.getString("version") : sent);
        info.put("url", st.fileUrl(latest.getString("file")));
        return BackendServer.ok(info);
    }

    /** Compares dotted versions number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** "1": the user's friends; else ("0"): everyone of the user's garten but the user. */
    static JSONObject contacts(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        String id = me.getString("usessionid");
        boolean friends = "1".equals(State.str(b, "contactstype"));
        JSONArray list = new JSONArray();
        for (JSONObject u : st.users.values()) {
            String uid = u.getString("usessionid");
            boolean in = friends ? st.friends.getOrDefault(id, Collections.emptySet()).contains(uid)
                    : !uid.equals(id) && me.getString("gartenid").equals(u.getString("gartenid"));
            if (in) {
                list.add(st.userInfo(u));
            }
        }
        return BackendServer.ok(list);
    }

    /** validationfriendsreq: the user with phone fusername exists and is not me; nobody is added. */
    static JSONObject validateFriend(State st, JSONObject b) throws ApiError {
        JSONObject me = st.me(b);
        JSONObject other = st.userByPhone(State.str(b, "fusername"));
        if (other == null) {
            throw new ApiError("2001", "该用户不存在");
        }
        if (other == me) {
            throw new ApiError("2003", "不能添加自己为好友");
        }
        return null;
    }

    /** addfriendsreq: the user with phone fusername, checked as validationfriendsreq does, becomes a friend, on both sides. */
    static JSONObject addFriend(State st, JSONObject b) throws ApiError {
        validateFriend(st, b);
        st.addFriends(st.me(b).getString("usessionid"), st.userByPhone(State.str(b, "fusername")).getString("usessionid"));
        return null;
    }
}
