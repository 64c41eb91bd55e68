package com.pelnora.zytchat.http.response;

//发布通知
public class SendGardenNoticeResponse extends BaseResponse {

}
