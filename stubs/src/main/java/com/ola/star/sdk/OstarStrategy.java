// Stand-in for the OStar SDK's strategy: device identifiers it may use and the privacy consent.
package com.ola.star.sdk;

public class OstarStrategy {
    String oaid;
    String androidId;
    boolean userAgreePrivacy;
    boolean audit;

    public OstarStrategy setOAID(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public OstarStrategy setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public OstarStrategy setUserAgreePrivacy(boolean agree) {
        this.userAgreePrivacy = agree;
        return this;
    }

    public OstarStrategy enableAudit(boolean audit) {
        this.audit = audit;
        return this;
    }
}
