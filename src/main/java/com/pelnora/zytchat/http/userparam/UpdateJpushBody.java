/*
 * Request parameters that pair the session id with a registrationid string, both set by the
 * constructor and replaceable by setters.
 */
package com.pelnora.zytchat.http.userparam;

public class UpdateJpushBody extends ParamBaseBody {

    private String usessionid;
    /**
     * Stored unchanged; a null or empty id is not rejected here.
     */
    private String registrationid;

    public UpdateJpushBody(String usessionid, String registrationid) {
        this.usessionid = usessionid;
        this.registrationid = registrationid;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getRegistrationid() {
        return registrationid;
    }

    public void setRegistrationid(String registrationid) {
        this.registrationid = registrationid;
    }
}
