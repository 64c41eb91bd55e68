/*
 * An empty subclass: all of its content is inherited from BaseResponse.
 */
package com.pelnora.zytchat.http.response;

public class SendParentsReplyResponse extends BaseResponse {

}
