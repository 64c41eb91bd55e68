/*
 * A callback that fills in a SwipeMenu for a given list position.
 */
package com.dalretra.swipemenulistview;

public interface SwipeMenuCreator {

	public void create(int position,SwipeMenu menu);
}
