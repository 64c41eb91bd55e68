/*
 * Adds no fields, so it carries only what BaseResponse declares.
 */
package com.pelnora.zytchat.http.response;

public class EditorGroupUserResponse extends BaseResponse {
}
