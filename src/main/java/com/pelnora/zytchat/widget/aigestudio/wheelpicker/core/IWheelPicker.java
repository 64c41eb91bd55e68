package com.pelnora.zytchat.widget.aigestudio.wheelpicker.core;

import java.util.List;

/**
 * Description:   这个接口是定义WheelView的行为的
 */
public interface IWheelPicker {
    /**
     * Description: set data
     * @param data
     */
    void setData(List<String> data);

    /**
     * Description: set current Data Index
     * @param position
     */
    void setItemIndex(int position);

    /**
     * Description: set text color
     * @param textColor
     */
    void setTextColor(int textColor);

    /**
     * Description: set text size
     * @param textSize
     */
    void setTextSize(int textSize);

    /**
     * Description: set selected Item text color
     * @param textColor
     */
    void setCurrentTextColor(int textColor);

    /**
     * Description: set Item Space
     * @param dp
     */
    void setItemSpace(int dp);

    /**
     * Description: show how much item decor
     * @param item_count : 显示的item数目
     */
    void setItemCount(int item_count);

    /**
     * Description: set show data Decor
     * @param isShowData
     * @param wheelDecor
     */
    void setWheelDecor(boolean isShowData, AbstractWheelDecor wheelDecor);

    /**
     * Description: clear data cache
     */
    void clearCache();

    /**
     * Description: setting listener
     * @param listener
     */
    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener);
}
