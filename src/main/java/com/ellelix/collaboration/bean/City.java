package com.ellelix.collaboration.bean;

/**
 * A city of the city list, with the first pinyin letter used for the sticky headers.
 */
public class City extends MyTag {
    private String name;
    private String firstPinYin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
