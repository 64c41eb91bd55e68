package com.pelnora.zytchat.http.response;

/**
 * 设置用户新密码
 *
 * @ClassName: SetPasswdResponse
 */
public class SetPasswdResponse extends BaseResponse {
}
