/*
 * Wraps a single CustomerBean as result, which stays null until set.
 */
package com.ellelix.collaboration.bean;

/**
 * Reply holding one customer.
 */
public class CustomerInfoBean extends MyTag {
    private CustomerBean result;

    public CustomerBean getResult() {
        return result;
    }

    public void setResult(CustomerBean result) {
        this.result = result;
    }
}
