package com.ellelix.collaboration.bean;

/**
 * Reply of submitting a work report or urge: status 1 on success.
 */
public class HBResultBean extends MyTag {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
