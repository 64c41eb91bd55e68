/*
 * Saves one string to the "refresh_time" shared preferences file under a single key and reads it
 * back. Both methods open the same file and key, so whatever setRefreshTime last wrote is what
 * getRefreshTime returns.
 */
package com.dalretra.swipemenulistview;

import android.content.Context;
import android.content.SharedPreferences;

public class RefreshTime {

    static final String PRE_NAME = "refresh_time";
    static final String SET_FRESHTIME = "set_refresh_time";

   /**
     * 设置刷新时间
     * @param context 上下文对象
     * @param newPasswd 刷新时间
     */
    public static void setRefreshTime(Context context,String newPasswd) {
        SharedPreferences shares = context.getSharedPreferences(PRE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = shares.edit();
        editor.putString(SET_FRESHTIME, newPasswd);
        // commit() writes synchronously, so a getRefreshTime call made right after this one sees
        // the new value.
        editor.commit();
    }

    /**
     * 获取刷新时间
     * @param context 上下文对象
     */
    public static String getRefreshTime(Context context) {
        SharedPreferences shares = context.getSharedPreferences(PRE_NAME, Context.MODE_APPEND);
        return shares.getString(SET_FRESHTIME, "");
    }
}
