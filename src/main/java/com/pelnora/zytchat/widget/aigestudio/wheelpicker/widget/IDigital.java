package com.pelnora.zytchat.widget.aigestudio.wheelpicker.widget;

/**
 * Implemented by pickers that take a digit type as a plain int.
 */
public interface IDigital {
    /**
     * Description: set digit Type
     * @param type
     */
    void setDigitType(int type);
}
