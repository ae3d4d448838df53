package com.ellelix.collaboration.bean;

/**
 * A named value as the cost and decision screens list it: name and value (either may hold two parts
 * split by ^), an optional unit and code. click and parent are set on the client.
 */
public class DisplayValueBean extends MyTag {
    private String code;
    private String name;
    private String value;
    private String unit;
    private boolean click;
    private transient MyTag parent;

    public DisplayValueBean() {
    }

    public DisplayValueBean(String code, String name, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public MyTag getParent() {
        return parent;
    }

    public void setParent(MyTag parent) {
        this.parent = parent;
    }
}
