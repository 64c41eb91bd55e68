/*
 * Wheel picker fixed to three localized week labels, read from string resources in the order of
 * sidArrays. Each constructor fills the weeks list and then calls init. init passes the list to
 * the superclass and selects the middle entry, index 1. The overridden setData throws, so the
 * labels cannot be swapped. setCurrentWeekTitle clamps any requested index to 0..2, the range of
 * the three labels.
 */
package com.pelnora.zytchat.widget.aigestudio.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnora.zytchat.R;
import com.pelnora.zytchat.widget.aigestudio.wheelpicker.view.WheelCurvedPicker;

import java.util.ArrayList;
import java.util.List;

public class WeelWeekTitlePicker extends WheelCurvedPicker {

    /**
     * Resource ids whose order fixes which label sits at indexes 0, 1 and 2.
     */
    private int[] sidArrays = {R.string.zyt_last_week,R.string.zyt_cur_week,R.string.zyt_next_week};
    private List<String> weeks = new ArrayList<>();

    private int weekTitle;

    public WeelWeekTitlePicker(Context context) {
        super(context);
        // Clearing first keeps the list at exactly three labels.
        if(weeks.size() > 0) {
            weeks.clear();
        }

        //config weekTitle
        for(int i=0;i<sidArrays.length;i++){
            weeks.add(context.getResources().getString(sidArrays[i]));
        }
        init();
    }

    public WeelWeekTitlePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(weeks.size() > 0) {
            weeks.clear();
        }
        //config weekTitle
        for(int i=0;i<sidArrays.length;i++){
            weeks.add(context.getResources().getString(sidArrays[i]));
        }
        init();
    }

    /**
     * Description: Set WheelPicker Orientation
     *
     * @param orientation VERTICAL or HORIZONTAL
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    //init data
    private void init(){
        // Calls super because this class's setData always throws.
        super.setData(weeks);
        setCurrentWeekTitle(1);
    }

    @Override
    public void setData(List<String> data) {
        throw new RuntimeException("Set data will not allow here!");
    }

    /**
     * Example: 5 is clamped to 2, and -1 to 0. The upper bound 2 matches the three entries in
     * sidArrays.
     */
    public void setCurrentWeekTitle(int weekTitle){
        weekTitle = Math.max(weekTitle,0);
        weekTitle = Math.min(weekTitle,2);
        this.weekTitle = weekTitle;
        setItemIndex(weekTitle);
    }
}
