package com.ellelix.collaboration.bean;

/**
 * A count reply: result is the number.
 */
public class MailCountBean extends MyTag {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
