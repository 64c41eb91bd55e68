/*
 * Holds public fields describing one video file: id, title, duration, size and path.
 */
package com.pelnora.zytchat.domain;

public class VideoEntity {
	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;

}
