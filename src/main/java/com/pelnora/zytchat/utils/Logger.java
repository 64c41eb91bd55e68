/*
 * Thin wrappers over android.util.Log for verbose and error output.
 */
package com.pelnora.zytchat.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    public static void v(String tag, String msg) {
        // Concatenating with an empty string turns a null msg into the text null.
        Log.v(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
