/*
 * Holds every field as a plain String, count and color included, so any parsing is left to the
 * reader. TreasureCountAdapter, for one, falls back to grey when getColor is empty or is not a
 * colour that Color.parseColor accepts.
 */
package com.ellelix.collaboration.bean;

/**
 * A plain value object as the server sends it in lists and references: oid and name, with the
 * optional key/value, color, count, info and opporunityType that some replies add.
 */
public class BaseVO extends MyTag {
    private String oid;
    private String name;
    private String key;
    private String value;
    private String color;
    /**
     * A String such as "12", not a number; callers supply their own default, such as "0" when it
     * is empty.
     */
    private String count;
    private String info;
    private String opporunityType;

    /**
     * Kept because the two-argument constructor would otherwise remove the implicit no-argument
     * one.
     */
    public BaseVO() {
    }

    public BaseVO(String oid, String name) {
        this.oid = oid;
        this.name = name;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOpporunityType() {
        return opporunityType;
    }

    public void setOpporunityType(String opporunityType) {
        this.opporunityType = opporunityType;
    }
}
