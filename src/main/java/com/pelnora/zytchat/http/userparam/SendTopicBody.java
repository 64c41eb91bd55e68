/*
 * Request parameters for posting a topic: session id, text content, an optional list of BitmapInfo
 * images and a content time string. There are two constructors, one that takes the image list and
 * one for text-only posts.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.data.BitmapInfo;

import java.util.List;

public class SendTopicBody extends ParamBaseBody {

    private String usessionid;
    private String content;
    /**
     * The reference is kept as passed, so later edits to the caller's list are visible through
     * this body.
     */
    private List<BitmapInfo> bitmaps_list;
    private String contenttime;

    public SendTopicBody(String usessionid, String content, List<BitmapInfo> bitmaps_list, String contenttime) {
        this.usessionid = usessionid;
        this.content = content;
        this.bitmaps_list = bitmaps_list;
        this.contenttime = contenttime;
    }

    /**
     * After this text-only form, getBitmaps_list returns null until setBitmaps_list is called, so
     * readers must handle a null list.
     */
    public SendTopicBody(String usessionid, String content, String contenttime) {
        this.usessionid = usessionid;
        this.content = content;
        this.bitmaps_list = bitmaps_list;
        this.contenttime = contenttime;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<BitmapInfo> getBitmaps_list() {
        return bitmaps_list;
    }

    public void setBitmaps_list(List<BitmapInfo> bitmaps_list) {
        this.bitmaps_list = bitmaps_list;
    }

    public String getContenttime() {
        return contenttime;
    }

    public void setContenttime(String contenttime) {
        this.contenttime = contenttime;
    }
}
