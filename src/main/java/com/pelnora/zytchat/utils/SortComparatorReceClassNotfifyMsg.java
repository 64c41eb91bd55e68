/*
 * Orders ReceClassNotifyMsg receipt items by created parsed as a long: smallest first for type 0,
 * largest first for any other type.
 */
package com.pelnora.zytchat.utils;

import com.pelnora.zytchat.database.ReceClassNotifyMsg;

import java.util.Comparator;

/**
 * 回执条目 
 */
public class SortComparatorReceClassNotfifyMsg implements Comparator<Object> {
	
	private int type = 0; // 0:正,1:倒
	
	public SortComparatorReceClassNotfifyMsg() {
		
	}
	
	public SortComparatorReceClassNotfifyMsg(int type) {
		this.type = type;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		ReceClassNotifyMsg data1 = (ReceClassNotifyMsg) arg0;
		ReceClassNotifyMsg data2 = (ReceClassNotifyMsg) arg1;

		// A null or non-numeric created makes parseLong throw during the sort.
		long s1 = Long.parseLong(data1.getCreated());
		long s2 = Long.parseLong(data2.getCreated());
				
		if (type != 0) {
			return Long.compare(s2, s1);
		} else {
			return Long.compare(s1, s2);
		}
	}
}
