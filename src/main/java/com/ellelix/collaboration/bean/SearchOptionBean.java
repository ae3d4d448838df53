package com.ellelix.collaboration.bean;

/**
 * One choice of a list (key and shown value): the mail and plan searches' options, a workflow step's results.
 */
public class SearchOptionBean extends MyTag {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
