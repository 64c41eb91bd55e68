/*
 * Orders SortModel rows by their sort-letter string. Equal letters tie, "@" sorts first and "#"
 * sorts last. Two single digits compare numerically, and a single digit sorts ahead of a
 * non-digit. Everything else falls back to String.compareTo.
 */
package com.pelnora.zytchat.widget.sortListView;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {
	@Override
	public int compare(SortModel o1, SortModel o2) {
		if(o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if(o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else if(o1.getSortLetters().matches("[0-9]") && o2.getSortLetters()
				.matches("[0-9]")){//如果都是数字，正常比较
			return Integer.parseInt(o1.getSortLetters())-Integer.parseInt
					(o2.getSortLetters());
		} else if(o1.getSortLetters().matches("[0-9]") && !o2.getSortLetters()
				.matches("[0-9]") || !o1.getSortLetters().matches("[0-9]") &&
				o2.getSortLetters().matches("[0-9]")){
			// A digit on the o2 side returns 1, placing the non-digit o1 after it.
			return o2.getSortLetters().matches("[0-9]") ? 1:-1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

}
