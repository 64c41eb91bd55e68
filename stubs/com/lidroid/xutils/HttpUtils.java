// Replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
// Sends through httpclient 4.5's DefaultHttpClient on a thread pool and answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private final DefaultHttpClient httpClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public HttpUtils(String userAgent) {
        // a pooled manager: requests run on several threads at once
        httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
        HttpProtocolParams.setUserAgent(httpClient.getParams(), userAgent);
        configRequestThreadPoolSize(3);
    }

    /** POSTs are never cached, so there is no cache to size. */
    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        // The size is ignored here, unlike xUtils 2, whose HttpUtils sets the size of its HTTP
        // cache from it.
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "HttpUtils");
                t.setDaemon(true);
                return t;
            }
        });
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, true));
        return this;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        callBack.onStart();
                    }
                });
                try {
                    // the connection goes to the URL's host:port; a Host header is only sent
                    HttpEntityEnclosingRequestBase request = new HttpEntityEnclosingRequestBase() {
                        @Override
                        public String getMethod() {
                            return method.name();
                        }
                    };
                    request.setURI(URI.create(url));
                    if (params != null) {
                        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                            request.setHeader(header.getKey(), header.getValue());
                        }
                        request.setEntity(params.getBodyEntity());
                    }
                    HttpResponse response = httpClient.execute(request);
                    final int status = response.getStatusLine().getStatusCode();
                    final String reason = response.getStatusLine().getReasonPhrase();
                    final String body = response.getEntity() == null ? ""
                            : EntityUtils.toString(response.getEntity(), "UTF-8");
                    handler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (status < 300) {
                                callBack.onSuccess((ResponseInfo<T>) new ResponseInfo<String>(body));
                            } else {
                                callBack.onFailure(new HttpException(status, reason), reason);
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
