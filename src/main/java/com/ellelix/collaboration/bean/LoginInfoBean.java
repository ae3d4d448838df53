/*
 * Holds a login reply: sessionID sits at the top level beside result, which carries the user's
 * data as a LoginBean, so both are read from this object.
 */
package com.ellelix.collaboration.bean;

/**
 * Reply of login: the session and the user's data.
 */
public class LoginInfoBean extends MyTag {
    private String sessionID;
    private LoginBean result;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public LoginBean getResult() {
        return result;
    }

    public void setResult(LoginBean result) {
        this.result = result;
    }
}
