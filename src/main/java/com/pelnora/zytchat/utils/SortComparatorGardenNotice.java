/*
 * Orders GardenNoticeInfo items by noticetime, turned into a Date with the pattern yyyyMMddHHmmss
 * and compared as epoch milliseconds. type 0 gives the earliest first and any other value the
 * latest first.
 */
package com.pelnora.zytchat.utils;

import com.pelnora.zytchat.http.data.GardenNoticeInfo;

import java.util.Comparator;

public class SortComparatorGardenNotice implements Comparator<Object> {

	private int type = 0; // 0:正,1:倒
	
	public SortComparatorGardenNotice() {
		
	}
	
	public SortComparatorGardenNotice(int type) {
		this.type = type;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		GardenNoticeInfo data1 = (GardenNoticeInfo) arg0;
		GardenNoticeInfo data2 = (GardenNoticeInfo) arg1;

		long s1 = Common.converToDate(data1.getNoticetime(), "yyyyMMddHHmmss").getTime();
		long s2 = Common.converToDate(data2.getNoticetime(), "yyyyMMddHHmmss").getTime();
		
		if (type != 0) {
			return Long.compare(s2, s1);
		} else {
			return Long.compare(s1, s2);
		}
	}
}
