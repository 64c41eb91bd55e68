/*
 * Orders EventTime items for event management. With sortType 1 it compares weektype first, and
 * with 2 it compares monthday first, both parsed as int. On a tie, or with any other sortType, it
 * falls back to remindtime parsed as a long. type 0 makes every key ascending and any other value
 * descending. Neither constructor sets sortType, so setSortType must be called before sorting.
 */
package com.pelnora.zytchat.utils;

import com.pelnora.zytchat.http.data.EventTime;

import java.util.Comparator;

/**
 * 事件管理排序逻辑 
 */
public class SortComparatorEventTime implements Comparator<Object> {
	private int type = 0; // 0:正,1:倒

	/**
	 * Values other than 1 and 2 act like 0.
	 */
	private int sortType = 0; // 0:时间默认 1:周循环 2:月循环
	
	public SortComparatorEventTime() {
		
	}
	
	public SortComparatorEventTime(int type) {
		this.type = type;
	}

	/**
	 * @return sortType
	 */
	public int getSortType() {
		return sortType;
	}

	/**
	 * @param sortType 要设置的 sortType
	 */
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}


	@Override
	public int compare(Object arg0, Object arg1) {
		EventTime data1 = (EventTime) arg0;
		EventTime data2 = (EventTime) arg1;

		if (getSortType() != 0) {
			// 星期
			if (getSortType() == 1) {
				int s1 = Integer.parseInt(data1.getWeektype());
				int s2 = Integer.parseInt(data2.getWeektype());
				
				// Equal weekdays fall through, so two items with weektype 3 are ordered by remind
				// time.
				if (s1 != s2) {
					if (type != 0) {
						// 周降序
						return s2 - s1;
					} else {
						// 周升序
						return s1 - s2;
					}
				}
			} else if (getSortType() == 2) {
				// 月内日期
				int s1 = Integer.parseInt(data1.getMonthday());
				int s2 = Integer.parseInt(data2.getMonthday());
				
				if (s1 != s2) {
					if (type != 0) {
						// 日降序
						return s2 - s1;
					} else {
						// 日升序
						return s1 - s2;
					}
				}
			}

		}

		// 提醒时间
		long s1 = Long.parseLong(data1.getRemindtime());
		long s2 = Long.parseLong(data2.getRemindtime());

		if (type != 0) {
			return Long.compare(s2, s1);
		} else {
			return Long.compare(s1, s2);
		}
	}

}
