/*
 * Holds one menu of breakfast, lunch and dinner text, each copied as is.
 */
package com.pelnora.zytchat.http.data;

/**
 * 食谱
 */
public class RecipsInfo {

    /**
     * Breakfast text, kept under the name forbreakfast.
     */
    private String forbreakfast;
    private String lunch;
    private String dinner;

    public String getForbreakfast() {
        return forbreakfast;
    }

    public void setForbreakfast(String forbreakfast) {
        this.forbreakfast = forbreakfast;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getDinner() {
        return dinner;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }
}
