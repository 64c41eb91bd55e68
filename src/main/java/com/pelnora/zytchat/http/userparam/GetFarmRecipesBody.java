/*
 * Holds usessionid and recipesdate, both passed to the single constructor and later read or
 * replaced. The date is a plain String, so its yyyy-mm-dd form is not enforced here.
 */
package com.pelnora.zytchat.http.userparam;

/**
 * 获取食谱
 *
 */
public class GetFarmRecipesBody extends ParamBaseBody {

    private String usessionid;
    /**
     * 食谱日期：yyyy-mm-dd
     */
    private String recipesdate;

    public GetFarmRecipesBody(String usessionid, String recipesdate) {
        this.usessionid = usessionid;
        this.recipesdate = recipesdate;
    }

    public String getUsessionid() {
        return usessionid;
    }

    public void setUsessionid(String usessionid) {
        this.usessionid = usessionid;
    }

    public String getRecipesdate() {
        return recipesdate;
    }

    public void setRecipesdate(String recipesdate) {
        this.recipesdate = recipesdate;
    }
}
