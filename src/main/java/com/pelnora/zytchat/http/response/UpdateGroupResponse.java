package com.pelnora.zytchat.http.response;

/**
 * 群组管理
 *
 */
public class UpdateGroupResponse extends BaseResponse {
}
