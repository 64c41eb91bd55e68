/*
 * Orders SystemMsg items by their id parsed as an int: ascending when type is 0 and descending for
 * any other value.
 */
package com.pelnora.zytchat.utils;

import com.pelnora.zytchat.database.SystemMsg;

import java.util.Comparator;

/**
 * 校园助手排序逻辑 
 */
public class SortComparator implements Comparator<Object> {
	private int type = 0; // 0:正,1:倒
	
	public SortComparator() {
		
	}
	
	public SortComparator(int type) {
		this.type = type;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		SystemMsg data1 = (SystemMsg) arg0;
		SystemMsg data2 = (SystemMsg) arg1;

		// Ids must be numeric strings, since parseInt throws NumberFormatException on null or on
		// non-digits.
		int s1 = Integer.parseInt(data1.getId());
		int s2 = Integer.parseInt(data2.getId());
				
		if (type != 0) {
			return s2 - s1;
		} else {
			return s1 - s2;
		}
	}
}
