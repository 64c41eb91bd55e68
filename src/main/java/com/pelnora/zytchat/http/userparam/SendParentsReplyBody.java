/*
 * Request parameters for a reply tied to an event. The body is identified by session id and event
 * id, and the reply text is optional.
 */
package com.pelnora.zytchat.http.userparam;

public class SendParentsReplyBody extends ParamBaseBody {

    private String usessionid;
    private String eventid;
    private String replycontent;

    public SendParentsReplyBody(String usessionid, String eventid, String replycontent) {
        this.usessionid = usessionid;
        this.eventid = eventid;
        this.replycontent = replycontent;
    }

    /**
     * This two-argument form leaves replycontent null; callers that need reply text must use the
     * three-argument constructor or call setReplycontent afterwards.
     */
    public SendParentsReplyBody(String usessionid, String eventid) {
        this.usessionid = usessionid;
        this.eventid = eventid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }
}
