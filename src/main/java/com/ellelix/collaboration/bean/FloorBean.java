package com.ellelix.collaboration.bean;

/**
 * One floor of a building table, built on the client from the rooms' layer code and number.
 */
public class FloorBean extends MyTag {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
