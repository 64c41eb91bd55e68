/*
 * Request parameters for a file upload: the session id plus an InputStream carrying the file data.
 */
package com.pelnora.zytchat.http.userparam;

import java.io.InputStream;

public class UploadFileBody extends ParamBaseBody {

    private String usessionid;
    /**
     * This class never reads or closes the stream, so closing it is left to the code that uses the
     * body.
     */
    private InputStream fileData;

    public UploadFileBody(String usessionid, InputStream fileData) {
        this.usessionid = usessionid;
        this.fileData = fileData;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public InputStream getFileData() {
        return fileData;
    }

    public void setFileData(InputStream fileData) {
        this.fileData = fileData;
    }
}
