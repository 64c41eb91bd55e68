package com.pelnora.zytchat.http.response;

/**
 * 设置用户头像
 *
 * @ClassName: SetUserLogoResponse
 */
public class SetUserLogoResponse extends BaseResponse {
}
