/*
 * Holds the outcome of a verification code check: an int status, a boolean result and an oid as
 * text.
 */
package com.ellelix.collaboration.bean;

/**
 * Reply of checking a verification code.
 */
public class SubmitYZMBean extends MyTag {

    private int status;
    /**
     * Primitive, so it reads false both after a failed check and when never set.
     */
    private boolean result;
    private String oid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
