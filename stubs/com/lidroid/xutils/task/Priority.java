// Replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.task;

public enum Priority {
    UI_NORMAL
}
