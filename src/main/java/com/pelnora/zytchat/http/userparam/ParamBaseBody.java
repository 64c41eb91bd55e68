/*
 * Adds a portaltype field that every parameter body shown here inherits alongside its own fields.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.baseparam.BaseBody;

/**
 * 请求体参数的基类,所有的请求参数都要继承自	这个基类
 */
public class ParamBaseBody extends BaseBody{
    /**
     * Each new instance starts with "2"; setPortaltype changes it only for that instance.
     */
    private String portaltype = "2";

    public String getPortaltype() {
        return portaltype;
    }

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }
}
