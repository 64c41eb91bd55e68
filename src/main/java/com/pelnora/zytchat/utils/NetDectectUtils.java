/*
 * Polls network connectivity every 3 seconds on a daemon Timer and calls the registered callback
 * only when the state changes. initDetectTimer starts polling once. uninit stops polling, drops
 * the callback and clears the singleton, so the next getInstance builds a new one.
 */
package com.pelnora.zytchat.utils;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络检测：定时检查网络连接，状态变化时回调
 */
public class NetDectectUtils {
    private static final String TAG = "NetDectectUtils";
    private static final long DETECT_PERIOD = 3000;
    private static NetDectectUtils instance;

    private Context context;
    private Timer timer;
    /**
     * Last seen state, written by the timer thread.
     */
    private boolean connected;
    private NetworkConnectCallback connectCallback;

    public interface NetworkConnectCallback {
        void onNetworkConnect(boolean isConnect);
    }

    private NetDectectUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetDectectUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetDectectUtils(context);
        }
        return instance;
    }

    public void setConnectCallback(NetworkConnectCallback callback) {
        connectCallback = callback;
    }

    public synchronized void initDetectTimer() {
        if (timer != null) {
            return;
        }
        // The baseline is taken at start, so the first tick reports only a real change.
        connected = NetUtils.isConnected(context);
        timer = new Timer("NetDectect", true);
        // The first check comes after 3 seconds, then one every 3 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean now = NetUtils.isConnected(context);
                if (now != connected) {
                    connected = now;
                    Logger.v(TAG, "network connect = " + now);
                    // Read once into a local so that uninit clearing the field cannot null it
                    // between the check and the call; the callback runs on the timer thread.
                    NetworkConnectCallback callback = connectCallback;
                    if (callback != null) {
                        callback.onNetworkConnect(now);
                    }
                }
            }
        }, DETECT_PERIOD, DETECT_PERIOD);
    }

    /**
     * 停止检测；下次 getInstance 重新绑定 context
     */
    public synchronized void uninit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        connectCallback = null;
        synchronized (NetDectectUtils.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
