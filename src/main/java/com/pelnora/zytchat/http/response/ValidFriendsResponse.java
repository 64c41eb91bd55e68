package com.pelnora.zytchat.http.response;

/**
 * 是否为好友验证
 *
 */
public class ValidFriendsResponse extends BaseResponse {
}
