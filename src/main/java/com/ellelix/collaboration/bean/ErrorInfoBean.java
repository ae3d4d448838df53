package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * The server's error reply: {"status":0,"result":["msg"],"error":["msg"]}. Screens show the first
 * entry of result, or of error when result is absent.
 */
public class ErrorInfoBean extends MyTag {
    private List<String> result;
    private List<String> error;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }
}
