/*
 * Wraps a customer-detail reply: a status, session ID and persistence flag around an
 * AddCustomerInfoBean.CustomerBean result, reusing that nested type instead of declaring its own.
 * Fields are only stored and returned.
 */
package com.ellelix.collaboration.bean;

public class CustomerDetailBean extends MyTag {

    private int status;
    private String sessionID;
    private boolean persistence;
    /**
     * Null until setResult is called.
     */
    private AddCustomerInfoBean.CustomerBean result;


    public AddCustomerInfoBean.CustomerBean getResult() {
        return result;
    }


    public String getSessionID() {
        return sessionID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public void setResult(AddCustomerInfoBean.CustomerBean result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
