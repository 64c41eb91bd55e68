/*
 * Holds a name plus its UserData items as one flat sequence, with the name at position 0 and each
 * item one slot later.
 */
package com.pelnora.zytchat.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable{

	private String mCategoryName;
	private List<UserData> mCategoryItem = new ArrayList<UserData>();
	public Category(String mCategroyName) {
		this.mCategoryName = mCategroyName;
	}
	
	public String getmCategoryName() {
		return mCategoryName;
	}
	
	public void addItem(UserData pItem) {
		mCategoryItem.add(pItem);
	}
	
	/**
	 * Position 3 returns the item at index 2; a position past the items throws from the list.
	 */
	public Object getItem(int pPosition) {
		return pPosition == 0 ? mCategoryName : mCategoryItem.get(pPosition -1);
	}
	
	public int getItemCount() {
		return mCategoryItem.size() + 1;
	}
}
