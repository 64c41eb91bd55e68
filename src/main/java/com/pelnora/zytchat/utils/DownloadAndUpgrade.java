/*
 * Downloads an APK over HTTP on a new background thread into app storage, then opens it with the
 * system package installer. startUpgradeApp drives each run: it reports the start, calls download,
 * always reports the end, and calls install only when download returned a file. All listener
 * callbacks run on that background thread.
 */
package com.pelnora.zytchat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并交给系统安装程序
 */
public class DownloadAndUpgrade {
    private static final String TAG = "DownloadAndUpgrade";
    private static DownloadAndUpgrade instance;
    private Context context;
    private OnLoadingListener onLoadingListener;

    public interface OnLoadingListener {
        void onLoadingStart();

        void onLoadingEnd();

        void onLoadingProgress(int progress);
    }

    private DownloadAndUpgrade(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadAndUpgrade getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadAndUpgrade(context);
        }
        return instance;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    public void startUpgradeApp(final String apkUrl) {
        // The listener is read once here, so setting another listener later does not affect a
        // download that is already running.
        final OnLoadingListener listener = onLoadingListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadingStart();
                }
                File file = null;
                try {
                    file = download(apkUrl, listener);
                } catch (Exception e) {
                    Logger.e(TAG, "download failed: " + e);
                } finally {
                    if (listener != null) {
                        listener.onLoadingEnd();
                    }
                }
                if (file != null) {
                    install(file);
                }
            }
        }).start();
    }

    private File download(String apkUrl, OnLoadingListener listener) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
        connection.setConnectTimeout(5000);
        connection.setRequestMethod("GET");
        // Any status other than 200 returns null, so nothing is installed.
        if (connection.getResponseCode() != 200) {
            connection.disconnect();
            return null;
        }
        int total = connection.getContentLength();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Fixed file name: each download overwrites the previous one.
        File file = new File(dir, "zytchat_upgrade.apk");
        try (InputStream in = connection.getInputStream();
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long count = 0;
            int last = -1;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                count += len;
                // count is a long so count * 100 cannot overflow; total is -1 when the length is
                // unknown, and progress then stays 0. Example: 1,000,000 of 2,000,000 bytes gives
                // 50.
                int progress = total > 0 ? (int) (count * 100 / total) : 0;
                // Only changed percentages are reported.
                if (progress != last && listener != null) {
                    last = progress;
                    listener.onLoadingProgress(progress);
                }
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
