package com.pelnora.zytchat.widget.aigestudio.wheelpicker.view;

/**
 * Package-private contract for pickers whose wheel orientation can be changed.
 */
interface IWheelCrossPicker {
    /**
     * Description: set WheelView's orientation
     * @param orientation
     */
    void setOrientation(int orientation);
}
