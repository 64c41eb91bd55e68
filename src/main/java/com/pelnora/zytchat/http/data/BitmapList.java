/*
 * Wraps a list of BitmapInfo that starts out empty and can be replaced whole through
 * setBitmap_list.
 */
package com.pelnora.zytchat.http.data;

import java.util.ArrayList;
import java.util.List;

public class BitmapList {

	private List<BitmapInfo> bitmap_list ;

	/**
	 * On entry bitmap_list is null, so this leaves it as a new empty ArrayList; setBitmap_list
	 * later stores the caller's list reference as given.
	 */
	public BitmapList() {
		if (bitmap_list == null) {
			bitmap_list = new ArrayList<>();
		}
		if (bitmap_list.size() > 0) {
			bitmap_list.clear() ;
		}
	}

	public List<BitmapInfo> getBitmap_list() {
		return bitmap_list;
	}

	public void setBitmap_list(List<BitmapInfo> bitmap_list) {
		this.bitmap_list = bitmap_list;
	}
}
