package com.pelnora.zytchat.http.response;

/**
 * 更新用户个人信息
 *
 */
public class UpdateUserInfoResponse extends BaseResponse {
}
