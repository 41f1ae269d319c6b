/*
 * A mutable holder for the session's user, charset, location and organisation ids, filled by
 * AbstractMasterEpbApplication.preInit. Only the user id can be read back.
 */
package com.solrolin.epbaba;

public class ApplicationHomeVariable {

    private String homeUserId;
    private String homeCharset;
    private String homeLocId;
    private String homeOrgId;

    public String getHomeUserId() {
        return homeUserId;
    }

    public void setHomeUserId(String homeUserId) {
        this.homeUserId = homeUserId;
    }

    public void setHomeCharset(String homeCharset) {
        this.homeCharset = homeCharset;
    }

    public void setHomeLocId(String homeLocId) {
        this.homeLocId = homeLocId;
    }

    public void setHomeOrgId(String homeOrgId) {
        this.homeOrgId = homeOrgId;
    }
}
