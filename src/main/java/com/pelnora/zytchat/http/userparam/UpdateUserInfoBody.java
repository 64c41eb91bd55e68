/*
 * Parameters for updating the user's address and postcode, together with the session id, all set
 * through the constructor.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 修改用户信息(地址、邮编)
 */
public class UpdateUserInfoBody extends ParamBaseBody {

    private String usessionid;
    private String address;
    private String postcode;

    /**
     * Argument order is session id, address, postcode. Every field is a string, so misordered
     * calls are not caught at compile time.
     */
    public UpdateUserInfoBody(String usessionid, String address, String postcode) {
        this.usessionid = usessionid;
        this.address = address;
        this.postcode = postcode;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
