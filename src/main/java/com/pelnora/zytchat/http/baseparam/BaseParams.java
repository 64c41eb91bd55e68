/*
 * Builds xUtils RequestParams that carry four preset headers and UI_NORMAL priority, all set once
 * in the constructor.
 */
package com.pelnora.zytchat.http.baseparam;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.task.Priority;
import com.pelnora.zytchat.http.HttpURL;

public class BaseParams extends RequestParams {

    public BaseParams(String url, String content) {

        this.setHeader("POST", url + " HTTP/1.1");
        // Host comes from the shared HttpURL constant, so it is the same whatever url is passed
        // in.
        this.setHeader("Host", HttpURL.HTTP_IP_PORT);
        this.setHeader("Accept-Encoding", "UTF-8");
        this.setHeader("Accept", "application/json");
        super.setPriority(Priority.UI_NORMAL);

    }
}
