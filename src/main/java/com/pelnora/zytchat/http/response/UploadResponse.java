/*
 * Extends BaseResponse with a BitmapList body, which stays null until setBody stores a value;
 * getBody returns that same object unchanged.
 */
package com.pelnora.zytchat.http.response;

import com.pelnora.zytchat.http.data.BitmapList;

/**
 * 文件上传
 *
 */
public class UploadResponse extends BaseResponse {
    /**
     * 上传后的图片列表
     */
    private BitmapList body;

    public BitmapList getBody() {
        return body;
    }

    public void setBody(BitmapList body) {
        this.body = body;
    }
}
