/*
 * Hands out increasing transaction numbers from a static counter through a lazily created single
 * instance, so the first getTractid call returns 1.
 */
package com.pelnora.zytchat.utils;

public class TracsationID {

	private static TracsationID mTracsationID;
	
	
	private static int tractid = 0;
	
	private TracsationID() {
		mTracsationID = mTracsationID;
	}
	
	public static TracsationID getInstance() {
		if(mTracsationID == null) {
			mTracsationID = new TracsationID();
		}
		
		return mTracsationID;
	}
	public int getTractid() {
		return ++tractid;
	}
}
