/*
 * Holds the two status fields that every reply type here carries. Subclasses add a typed body
 * field, and callers read result_code to decide success before using that body.
 */
package com.pelnora.zytchat.http.response;

/**
 * 应答基类, result_code为"0000"表示成功
 */
public class BaseResponse {

    private String result_code;
    private String result_desc;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public void setResult_desc(String result_desc) {
        this.result_desc = result_desc;
    }
}
