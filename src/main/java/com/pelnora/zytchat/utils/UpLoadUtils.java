/*
 * Posts one byte array as a multipart/form-data request with a single part named file, on a new
 * thread for each call. A status of 200 sends the response body to onResponse, other statuses go
 * to onResponseFailed, and any exception goes to onRespException, all on that worker thread.
 */
package com.pelnora.zytchat.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传文件（multipart/form-data，文件字段 file），在工作线程上回调
 */
public class UpLoadUtils {
    /**
     * Separator between parts; it must not occur inside the uploaded bytes.
     */
    private static final String BOUNDARY = "----ZytChatUploadBoundary";
    private static UpLoadUtils instance;

    public interface FileUpLoadCallBack {
        void onResponse(String requestStr);

        void onResponseFailed(String errCode);

        void onRespException(Exception e);
    }

    public static synchronized UpLoadUtils getInstance() {
        if (instance == null) {
            instance = new UpLoadUtils();
        }
        return instance;
    }

    public void upload(Context context, final byte[] data, final String url, final String fileName,
                       final FileUpLoadCallBack callBack) {
        // Each call starts its own thread; calls are not queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    // Closing the stream here finishes the body before the response is read.
                    try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                        // The part always declares image/jpeg, whatever the bytes are.
                        out.write(("--" + BOUNDARY + "\r\n"
                                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                                + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                        out.write(data);
                        // Closing delimiter: the boundary followed by two dashes.
                        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                    }
                    int code = conn.getResponseCode();
                    // Only 200 counts as success; a 201, for example, is reported as the string
                    // 201.
                    if (code == 200) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                bos.write(buf, 0, len);
                            }
                            // An exception thrown by onResponse itself is caught below and
                            // reported again through onRespException.
                            callBack.onResponse(bos.toString("UTF-8"));
                        }
                    } else {
                        callBack.onResponseFailed("" + code);
                    }
                } catch (Exception e) {
                    callBack.onRespException(e);
                } finally {
                    // Disconnect runs on every path.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
