package com.ellelix.collaboration.bean;

/**
 * Status of a saved reply: 1 when saved.
 */
public class SubmitReplyResultBean extends MyTag {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
