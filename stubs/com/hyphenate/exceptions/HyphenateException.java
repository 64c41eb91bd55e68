// Stand-in for the Hyphenate SDK's HyphenateException: an error code and a description.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private int errorCode;

    public HyphenateException(int errorCode, String desc) {
        super(desc);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
