// Replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /** HTTP status, or 0 when the request failed before an answer came */
    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
