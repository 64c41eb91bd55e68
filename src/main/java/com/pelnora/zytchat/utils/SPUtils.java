/*
 * Reads and writes single values in one private SharedPreferences file, choosing the typed call by
 * the runtime type of the value or of the default.
 */
package com.pelnora.zytchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，值的类型由默认值/写入值的类型决定
 */
public class SPUtils {
    public static final String FILE_NAME = "zytchat_share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Other types are stored through toString; a null value removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit writes synchronously on the caller's thread.
        editor.commit();
    }

    /**
     * If the stored value has a different type from the default, SharedPreferences throws
     * ClassCastException; get(ctx, key, 0) returns an Integer.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default reads a String with a null fallback; a default of any other type, such as
        // a Double, fails this cast.
        return sp.getString(key, (String) defaultObject);
    }
}
