/*
 * Adds no behavior to the platform Switch: both constructors only forward, so it inflates and
 * toggles exactly as Switch does.
 */
package com.pelnora.zytchat.widget.switchButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮：点击切换，状态经 OnCheckedChangeListener 通知
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
