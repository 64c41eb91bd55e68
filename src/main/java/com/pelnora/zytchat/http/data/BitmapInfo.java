/*
 * Serializable holder for one image URL string; ParkInfo and BitmapList keep lists of these.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

public class BitmapInfo implements Serializable {

    private String bitmapurl;

    public String getBitmapurl() {
        return bitmapurl;
    }

    public void setBitmapurl(String bitmapurl) {
        this.bitmapurl = bitmapurl;
    }
}
