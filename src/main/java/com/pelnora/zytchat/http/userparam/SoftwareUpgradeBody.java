/*
 * Parameters for the terminal sync request: the session id plus the client's version string, both
 * set through the constructor.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 终端同步(软件升级)
 */
public class SoftwareUpgradeBody extends ParamBaseBody {

    private String usessionid;
    /**
     * Sent as given; any version comparison happens outside this class.
     */
    private String version;

    public SoftwareUpgradeBody(String usessionid, String version) {
        this.usessionid = usessionid;
        this.version = version;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
