/*
 * Declares nothing of its own beyond what BaseResponse already provides.
 */
package com.pelnora.zytchat.http.response;

public class CommentReplyResponse extends BaseResponse {
}
