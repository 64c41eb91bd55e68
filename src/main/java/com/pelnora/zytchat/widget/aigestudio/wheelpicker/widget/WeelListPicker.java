/*
 * Wheel picker whose rows are a list of strings fixed when it is built. Both constructors store
 * the list, then init hands it to the superclass and selects row 0 through setCurrentListItem. The
 * overridden setData throws, so the rows cannot be replaced afterwards. Callers can only move the
 * selection, which setCurrentListItem clamps to the list bounds.
 */
package com.pelnora.zytchat.widget.aigestudio.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnora.zytchat.widget.aigestudio.wheelpicker.view.WheelCurvedPicker;

import java.util.List;

/**
 * Description: List of selected data
 */

public class WeelListPicker extends WheelCurvedPicker {

    private List<String> dataList = null;
    /**
     * Last clamped selection index; it starts at 0, so init selects the first row.
     */
    int item = 0;

    public WeelListPicker(Context context, AttributeSet attrs,List<String> data) {
        super(context, attrs);
        this.dataList = data;
        init();
    }

    public WeelListPicker(Context context, List<String> data) {
        super(context);
        this.dataList = data;
        init();
    }

    //init dataList
    private void init(){
        // A null list is rejected before the superclass ever receives data.
        if(dataList == null){
            throw new RuntimeException("data list should not null");
        }
        // Goes through super because this class's own setData always throws.
        super.setData(dataList);
        setCurrentListItem(item);
    }

    @Override
    public void setData(List<String> data) {
        throw new RuntimeException("Set data will not allow here!");
    }

    /**
     * Clamps into 0..size-1 and then moves the wheel. For example, 7 on a 3-item list becomes 2,
     * and -4 becomes 0. An empty or null list always yields 0.
     */
    public void setCurrentListItem(int item) {
        item = Math.max(item,0);
        if(dataList != null && dataList.size() > 0){
            item = Math.min(item,dataList.size()-1);
        }
        else {
            item = Math.min(item,0);
        }
        this.item = item;
        setItemIndex(item);
    }

}
