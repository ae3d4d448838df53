/*
 * Wraps one room as its result with no checks, so a missing room leaves result null.
 */
package com.ellelix.collaboration.bean;

/**
 * One room.
 */
public class RoomInfoBean extends MyTag {

    private RoomBean result;

    public RoomBean getResult() {
        return result;
    }

    public void setResult(RoomBean result) {
        this.result = result;
    }
}
