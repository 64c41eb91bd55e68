// Replacement for the app's backend (which can't be had): a small HTTP server on loopback that answers
// every msgname by the protocol in shared/analysis/http.md, with in-memory state seeded from seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /<msgname> with {"msgname","body"} -> the handler registered for msgname; answers
 * {"result_code":"0000","result_desc":"ok", ...handler's fields}. POST /uploadreq (multipart) stores files,
 * GET /files/<name> serves them.
 */
public class BackendServer {

    /** One msgname: returns the answer's fields besides result_code/result_desc (see ok()), or throws ApiError. */
    public interface Handler {
        JSONObject handle(State st, JSONObject body) throws ApiError;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;
    private State state;

    public BackendServer() {
        // 每个业务区一行: one line per area class
        AccountHandlers.register(this);
        ChatHandlers.register(this);
        EventHandlers.register(this);
        NoticeHandlers.register(this);
        SchoolHandlers.register(this);
        ShareHandlers.register(this);
    }

    public void register(String msgname, Handler h) {
        handlers.put(msgname, h);
    }

    /** Binds 127.0.0.1:port (0 = any free port) and serves the seed. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.baseUrl = "http://127.0.0.1:" + s.getPort();
        s.reset();
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the seed; everything sent or uploaded so far is dropped. */
    public synchronized void reset() {
        state = State.load(baseUrl);
    }

    public synchronized State getState() {
        return state;
    }

    /** The answer fields for a success: {"body": body}, or none when body is null. */
    public static JSONObject ok(Object body) {
        JSONObject ans = new JSONObject();
        if (body != null) {
            ans.put("body", body);
        }
        return ans;
    }

    static JSONObject error(String code, String desc) {
        JSONObject ans = new JSONObject();
        ans.put("result_code", code);
        ans.put("result_desc", desc);
        return ans;
    }

    /** The same dispatch as over HTTP, in-process. */
    public synchronized JSONObject call(String msgname, JSONObject body) {
        Handler h = handlers.get(msgname);
        if (h == null) {
            return error("1000", "不支持的请求：" + msgname);
        }
        try {
            JSONObject ans = h.handle(state, body == null ? new JSONObject() : body);
            ans = ans == null ? new JSONObject() : ans;
            ans.put("result_code", "0000");
            ans.put("result_desc", "ok");
            return ans;
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error("1001", "请求参数错误");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] data;
                synchronized (this) {
                    data = state.files.get(name);
                }
                if (data == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(name), data);
                }
                return;
            }
            JSONObject ans;
            if (path.equals("/uploadreq")) {
                ans = upload(ex.getRequestHeaders().getFirst("Content-Type"), in);
            } else {
                // The client's "Content-Encoding: UTF-8" header is bogus: the body is plain UTF-8 JSON.
                JSONObject req = null;
                try {
                    req = JSON.parseObject(new String(in, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    // answered below
                }
                if (req == null) {
                    ans = error("1001", "请求格式错误");
                } else {
                    String msgname = req.getString("msgname");
                    ans = call(msgname != null ? msgname : path.substring(1), req.getJSONObject("body"));
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", ans.toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** multipart/form-data: every part with a filename is stored; body.bitmap_list holds their URLs. */
    private synchronized JSONObject upload(String contentType, byte[] in) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) {
            return error("1001", "上传格式错误");
        }
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[in.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(in, 0, data, 2, in.length);
        JSONArray list = new JSONArray();
        Pattern fn = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int head = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = head < 0 ? -1 : indexOf(data, delim, head + 4);
            if (next < 0) {
                break;
            }
            Matcher m = fn.matcher(new String(data, start, head - start, StandardCharsets.UTF_8));
            if (m.find()) {
                String orig = m.group(1);
                int dot = orig.lastIndexOf('.');
                String name = state.nextId("f") + (dot >= 0 ? orig.substring(dot) : ".jpg");
                state.files.put(name, Arrays.copyOfRange(data, head + 4, next));
                JSONObject bitmap = new JSONObject();
                bitmap.put("bitmapurl", state.fileUrl(name));
                list.add(bitmap);
            }
            pos = next;
        }
        if (list.isEmpty()) {
            return error("1001", "没有收到上传的文件");
        }
        JSONObject body = new JSONObject();
        body.put("bitmap_list", list);
        JSONObject ans = ok(body);
        ans.put("result_code", "0000");
        ans.put("result_desc", "ok");
        return ans;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer: http://127.0.0.1:" + s.getPort() + "/");
    }
}
