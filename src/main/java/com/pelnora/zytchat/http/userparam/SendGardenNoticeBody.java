/*
 * Request parameters for posting a notice: the session id, a title, a content string and a type
 * string, all supplied to the single constructor and replaceable by setters.
 */
package com.pelnora.zytchat.http.userparam;

public class SendGardenNoticeBody extends ParamBaseBody {

    private String usessionid;
    private String noticetitle;
    private String noticecontent;
    /**
     * An opaque string here; its accepted values are not defined in this class.
     */
    private String type;

    /**
     * All four arguments are Strings, so a swapped title and content still compiles without error;
     * keep the declared order.
     */
    public SendGardenNoticeBody(String usessionid, String noticetitle, String noticecontent, String type) {
        this.usessionid = usessionid;
        this.noticetitle = noticetitle;
        this.noticecontent = noticecontent;
        this.type = type;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getNoticetitle() {
        return noticetitle;
    }

    public void setNoticetitle(String noticetitle) {
        this.noticetitle = noticetitle;
    }

    public String getNoticecontent() {
        return noticecontent;
    }

    public void setNoticecontent(String noticecontent) {
        this.noticecontent = noticecontent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
