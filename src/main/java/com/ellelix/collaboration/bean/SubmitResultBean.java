package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Status of a submit: 1 when done, otherwise result holds the messages.
 */
public class SubmitResultBean extends MyTag {

    private int status;
    private List<Object> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Object> getResult() {
        return result;
    }

    public void setResult(List<Object> result) {
        this.result = result;
    }
}
