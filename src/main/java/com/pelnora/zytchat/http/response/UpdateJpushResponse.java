package com.pelnora.zytchat.http.response;

/**
 * 更新极光推送ID
 *
 */
public class UpdateJpushResponse extends BaseResponse {
}
