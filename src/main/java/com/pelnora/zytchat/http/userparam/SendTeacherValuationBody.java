/*
 * Request parameters for submitting valuations: a session id and a list of ValuationInfo entries.
 * The list reference is stored as passed, so this body and the caller share the same list object.
 */
package com.pelnora.zytchat.http.userparam;

import com.pelnora.zytchat.http.data.ValuationInfo;

import java.util.List;

public class SendTeacherValuationBody extends ParamBaseBody{

    private String usessionid;
    private List<ValuationInfo> valuationlist;

    public SendTeacherValuationBody(String usessionid, List<ValuationInfo> valuationlist) {
        this.usessionid = usessionid;
        this.valuationlist = valuationlist;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public List<ValuationInfo> getValuationlist() {
        return valuationlist;
    }

    public void setValuationlist(List<ValuationInfo> valuationlist) {
        this.valuationlist = valuationlist;
    }
}
