/*
 * Builds the seven day names from string resources, hands them to the wheel through the superclass
 * so its own throwing setData is bypassed, and preselects today's index.
 */
package com.pelnora.zytchat.widget.aigestudio.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 星期滚轮: 序号同Date.getDay(), 0为星期日; 默认选中今天
 */
public class WeelWeekPicker extends WheelCurvedPicker {

    /**
     * Order matters: position i must match the value Date.getDay returns for that day.
     */
    private int[] sidArrays = {R.string.zyt_week_7, R.string.zyt_week_1, R.string.zyt_week_2, R.string.zyt_week_3,
            R.string.zyt_week_4, R.string.zyt_week_5, R.string.zyt_week_6};
    private List<String> weeks = new ArrayList<>();

    public WeelWeekPicker(Context context) {
        super(context);
        init(context);
    }

    public WeelWeekPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        for (int sid : sidArrays) {
            weeks.add(context.getResources().getString(sid));
        }
        super.setData(weeks);
        // getDay uses the default time zone and returns 0 to 6.
        setItemIndex(new Date().getDay());
    }

    @Override
    public void setData(List<String> data) {
        // Any replacement of the day list from outside fails.
        throw new RuntimeException("Set data will not allow here!");
    }
}
