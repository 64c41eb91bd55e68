/*
 * Orders ClassNotifyMsg items by created parsed as a long: smallest first when type is 0, largest
 * first otherwise.
 */
package com.pelnora.zytchat.utils;

import com.pelnora.zytchat.database.ClassNotifyMsg;

import java.util.Comparator;

/**
 * 班级条目 
 */
public class SortComparatorClassNotfifyMsg implements Comparator<Object> {
	
	private int type = 0; // 0:正,1:倒
	
	public SortComparatorClassNotfifyMsg() {
		
	}
	
	public SortComparatorClassNotfifyMsg(int type) {
		this.type = type;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		ClassNotifyMsg data1 = (ClassNotifyMsg) arg0;
		ClassNotifyMsg data2 = (ClassNotifyMsg) arg1;

		// created must hold only digits; Long.compare then returns, for example, -1 for 5 against
		// 9 in ascending order.
		long s1 = Long.parseLong(data1.getCreated());
		long s2 = Long.parseLong(data2.getCreated());
				
		if (type != 0) {
			return Long.compare(s2, s1);
		} else {
			return Long.compare(s1, s2);
		}
	}
}
