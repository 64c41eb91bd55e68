/*
 * Callback that receives the index of the item chosen in a wheel.
 */
package com.pelnora.zytchat.widget.WheelView;

public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
