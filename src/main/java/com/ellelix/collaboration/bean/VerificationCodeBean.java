package com.ellelix.collaboration.bean;

/**
 * Reply of sending a verification code: the oid that the check sends back.
 */
public class VerificationCodeBean extends MyTag {

    private String oid;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
