/*
 * Wraps a single StaffBean as result; it stays null until set.
 */
package com.ellelix.collaboration.bean;

/**
 * One staff.
 */
public class StaffInfoBean extends MyTag {

    private StaffBean result;

    public StaffBean getResult() {
        return result;
    }

    public void setResult(StaffBean result) {
        this.result = result;
    }
}
