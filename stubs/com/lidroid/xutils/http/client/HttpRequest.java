// Replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
