/*
 * Holds one teacher rating entry with its text fields, plus an edit map that keeps at most one
 * position-keyed value after setEditMapDataValue runs.
 */
package com.pelnora.zytchat.data;

import java.util.Map;

public class TeacherSoreData {
	private int teacher_sore;
	private String teacher_sore_content;
	private String tusessionid;
	private String role;
	private String teachername;
	
	private static final String EDIT_DATA_KEY = "edit_data_key";
	private Map<String,String> editData;
	
	public int getTeacher_sore() {
		return teacher_sore;
	}
	public void setTeacher_sore(int teacher_sore) {
		this.teacher_sore = teacher_sore;
	}
	public String getTeacher_sore_content() {
		return teacher_sore_content;
	}
	public void setTeacher_sore_content(String teacher_sore_content) {
		this.teacher_sore_content = teacher_sore_content;
	}
	public String getTeachername() {
		return teachername;
	}
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
	public String getTusessionid() {
		return tusessionid;
	}
	public void setTusessionid(String tusessionid) {
		this.tusessionid = tusessionid;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	
	private String userlogourl;
	
	public String getUserlogourl() {
		return userlogourl;
	}
	
	public void setUserlogourl(String userlogourl) {
		this.userlogourl = userlogourl;
	}

	public Map<String,String> getEditData(){
		return editData;
	}

	/**
	 * Keeps the caller's map and adds an entry under the bare key with an empty value, which
	 * changes that map. A null map throws NullPointerException here.
	 */
	public void setEditData(Map<String,String> data){
		this.editData = data;
		this.editData.put(EDIT_DATA_KEY,"");
	}

	public void setEditMapDataValue(String str, int position){
		if (editData != null){
			// Clearing first keeps only one entry, and it also drops the bare-key entry added by
			// setEditData.
			if (editData.size() > 0)
				editData.clear();
			// Position 3 gives the key "edit_data_key3".
			String key = EDIT_DATA_KEY + position;
			editData.put(key,str);
		}
	}

	public String getEditMapDataValue(int position){
		if (editData != null && editData.size() > 0){
			String key = EDIT_DATA_KEY + position;
			// Returns null when a different position was stored last, e.g. a value stored at 3 and
			// a read at 2.
			return editData.get(key);
		}
		return "";
	}
}
