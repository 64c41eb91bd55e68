/*
 * Sends one file as a multipart/form-data POST and reports the outcome through a callback. The
 * request body is built by hand: a header part named file, the raw file bytes, then a closing
 * boundary. Exactly one callback method runs for each call, on the calling thread, before the
 * connection is closed.
 */
package com.pelnora.zytchat.http;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

/**
 * 文件上传: multipart/form-data POST, 文件放在名为file的部分. 阻塞调用, 在工作线程中使用
 */
public class HttpAssist {

    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIME_OUT = 15000; // 超时时间

    /**
     * The upload reports through exactly one of these three methods.
     */
    public interface FileUpLoadCallBack {
        void onResponse(String body);

        void onResponseFailed(String errCode);

        void onRespException(Exception e);
    }

    public static void uploadFile(File file, String url, FileUpLoadCallBack callBack) {
        // The timestamp makes the boundary unlikely to occur inside the file bytes.
        String boundary = "----zytchat" + System.currentTimeMillis();
        // Guesses the type from the file extension, for example "photo.png" gives image/png;
        // unknown extensions fall back to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
                // Streams the file, so large files are not loaded into memory.
                Files.copy(file.toPath(), out);
                // The trailing "--" marks the end of the multipart body.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }

            // Sends the request and blocks until the status line arrives or the timeout fires.
            int code = conn.getResponseCode();
            // Only 200 counts as success; 201 or 204 go to onResponseFailed.
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    String body = new String(in.readAllBytes(), "UTF-8");
                    callBack.onResponse(body);
                }
            } else {
                // The code is passed as text, for example "500".
                callBack.onResponseFailed(String.valueOf(code));
            }
        } catch (Exception e) {
            // Also catches exceptions thrown from onResponse itself, so a failing callback is
            // reported again as an exception.
            callBack.onRespException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
