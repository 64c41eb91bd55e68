/*
 * Serializable holder for one valuation text string; GetTeacherValuationResponse keeps a list of
 * these as contentlist.
 */
package com.pelnora.zytchat.http.data;

import java.io.Serializable;

public class TeacherValuationInfo implements Serializable {

    private String valuationcontent;

    public String getValuationcontent() {
        return valuationcontent;
    }

    public void setValuationcontent(String valuationcontent) {
        this.valuationcontent = valuationcontent;
    }
}
