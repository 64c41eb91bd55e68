/*
 * Keeps one shared list of open activities so they can be finished one class at a time or all at
 * once on exit.
 */
package com.pelnora.zytchat.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，用于退出时全部关闭
 */
public class ExitUtil {
    private static ExitUtil instance;
    private List<Activity> activityList = new ArrayList<Activity>();

    private ExitUtil() {
    }

    public static synchronized ExitUtil getInstance() {
        if (instance == null) {
            instance = new ExitUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Each activity is added at most once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void remove(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭并移除该类的Activity
     */
    public void remove(Class<?> cls) {
        // Iterates over a copy because matches are removed inside the loop; only the exact class
        // matches, not subclasses.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity.getClass().equals(cls)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    public void exit() {
        List<Activity> list = new ArrayList<Activity>(activityList);
        // The list is cleared before finishing, so remove calls made while activities finish act
        // on an empty list.
        activityList.clear();
        for (Activity activity : list) {
            activity.finish();
        }
    }
}
