/*
 * Queues HTTP requests and sends them from one background worker through HttpEngine. Callers add a
 * method, URL, parameters and callback with pushHttpData. The worker, started by startHttpThread,
 * wakes every 100 ms, sends each queued entry in insertion order and empties the list. Both sides
 * lock the list itself, so a push waits while a batch is being sent. Sending pauses while
 * DemoApplication reports an upload in progress, and exitHttpThread ends the loop.
 */
package com.pelnora.zytchat.http;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelnora.zytchat.DemoApplication;

import java.util.ArrayList;
import java.util.Calendar;

public class HttpThread {
    private static Thread thread = null;
    private static HttpThread instance = null;

    /** 网络请求参数 **/
    private ArrayList<HttpData> httpDatas = new ArrayList<HttpThread.HttpData>();

    /**
     * Timestamp of the entry sent most recently. A queued entry with the same millisecond is
     * skipped and then lost when the list is cleared.
     */
    private long lastTimeTramp = 0;

    /**
     * Despite the name, true means keep running: the worker loops while it holds, and
     * exitHttpThread sets it to false. It is volatile so the worker sees the change without
     * locking.
     */
    private volatile boolean exitHttpThread = true;

    public class HttpData {
        /** 请求加入队列时的毫秒时间戳 **/
        long httpTimeTramp;

        /** 网络请求方式 **/
        HttpRequest.HttpMethod httpMethod;

        String url;

        RequestParams params;

        RequestCallBack<String> callBack;

        public HttpRequest.HttpMethod getHttpMethod() {
            return httpMethod;
        }

        public void setHttpMethod(HttpRequest.HttpMethod httpMethod) {
            this.httpMethod = httpMethod;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public RequestParams getParams() {
            return params;
        }

        public void setParams(RequestParams params) {
            this.params = params;
        }

        public RequestCallBack<String> getCallBack() {
            return callBack;
        }

        public void setCallBack(RequestCallBack<String> callBack) {
            this.callBack = callBack;
        }

        public long getHttpTimeTramp() {
            return httpTimeTramp;
        }

        public void setHttpTimeTramp(long httpTimeTramp) {
            this.httpTimeTramp = httpTimeTramp;
        }
    }

    /**
     * Created on first call; every caller shares one queue and one worker.
     */
    public static HttpThread getInstance() {
        if (instance == null)
            instance = new HttpThread();
        return instance;
    }

    public void pushHttpData(HttpRequest.HttpMethod method, String urlString, RequestParams params,
            RequestCallBack<String> callBack) {
        synchronized (httpDatas) {
            HttpData httpData = new HttpData();
            httpData.url = urlString;
            httpData.httpMethod = method;
            httpData.params = params;
            httpData.callBack = callBack;
            // The 2 ms sleep below runs while the lock is held, so back-to-back pushes normally
            // get different timestamps and none is mistaken for the entry just sent.
            httpData.setHttpTimeTramp(Calendar.getInstance().getTimeInMillis());
            httpDatas.add(httpData);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A new Thread is created whenever no worker is alive, so the queue can be restarted after a
     * stop; a call while a worker is alive starts nothing new.
     */
    public void startHttpThread() {
        exitHttpThread = true;
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(runnable);
            thread.start();
        }
    }

    public void exitHttpThread() {
        exitHttpThread = false;

        try {
            // Waits longer than the worker's 100 ms pause so the loop can see the cleared flag;
            // the interrupt then cuts short any sleep, and the loop ends at its next check.
            Thread.sleep(110);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (thread != null) {
            thread.interrupt();
        }
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            while (exitHttpThread) {
                // During an upload the queue is left alone and keeps growing; entries are sent
                // once the flag clears.
                if(DemoApplication.getInstance().isUploadData()) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {

                    synchronized (httpDatas) {
                        if (httpDatas.size() > 0) {
                            for (HttpData httpData : httpDatas) {
                                // Example: entries stamped 1000 and 1002 are both sent, leaving
                                // lastTimeTramp at 1002; a later entry also stamped 1002 would be
                                // skipped.
                                if (httpData != null && httpData.getHttpTimeTramp() != lastTimeTramp) {
                                    HttpEngine.getInstance().sendCommand(httpData.httpMethod, httpData.url, httpData.params,
                                            httpData.callBack);

                                    lastTimeTramp = httpData.getHttpTimeTramp();
                                }
                            }

                            // Clears the whole list, including entries the timestamp check
                            // skipped.
                            if (httpDatas.size() > 0)
                                httpDatas.clear();
                        }
                    }

                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
