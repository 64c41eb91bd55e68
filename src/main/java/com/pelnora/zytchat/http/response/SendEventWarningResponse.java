package com.pelnora.zytchat.http.response;

//发布预警
public class SendEventWarningResponse extends BaseResponse {

}
