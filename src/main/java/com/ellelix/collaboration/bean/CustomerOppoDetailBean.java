/*
 * Wraps a reply whose result is an AddCustomerInfoBean.SaleOpporunityBean, alongside a status,
 * session ID and persistence flag. Like CustomerDetailBean, it only stores and returns what is
 * set.
 */
package com.ellelix.collaboration.bean;

/**
 * 商机详情
 */

public class CustomerOppoDetailBean extends MyTag {

    private int status;
    private String sessionID;
    private boolean persistence;
    /**
     * The result type is nested in AddCustomerInfoBean, so changes to that class reshape this
     * reply too.
     */
    private AddCustomerInfoBean.SaleOpporunityBean result;


    public AddCustomerInfoBean.SaleOpporunityBean getResult() {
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

    public void setResult(AddCustomerInfoBean.SaleOpporunityBean result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
