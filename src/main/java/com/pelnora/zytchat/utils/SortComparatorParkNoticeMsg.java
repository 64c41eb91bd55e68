/*
 * Orders ParkNoticeMsg items by created parsed as a long: smallest first when type is 0, largest
 * first otherwise.
 */
package com.pelnora.zytchat.utils;

import com.pelnora.zytchat.database.ParkNoticeMsg;

import java.util.Comparator;

/**
 * 园区公告时间比较逻辑 
 */
public class SortComparatorParkNoticeMsg implements Comparator<Object> {
	
	private int type = 0; // 0:正,1:倒
	
	public SortComparatorParkNoticeMsg() {
		
	}
	
	public SortComparatorParkNoticeMsg(int type) {
		this.type = type;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		ParkNoticeMsg data1 = (ParkNoticeMsg) arg0;
		ParkNoticeMsg data2 = (ParkNoticeMsg) arg1;

		// Both created values must be digit strings, or parseLong throws.
		long s1 = Long.parseLong(data1.getCreated());
		long s2 = Long.parseLong(data2.getCreated());
				
		if (type != 0) {
			return Long.compare(s2, s1);
		} else {
			return Long.compare(s1, s2);
		}
	}
}
