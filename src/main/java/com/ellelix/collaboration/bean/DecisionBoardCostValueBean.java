/*
 * Holds one cost or income/outcome row: a code, name and oid, two amounts kept as strings, an
 * optional unit, a click flag and a parent link. It is filled through setters or the five-argument
 * constructor, and nothing in it computes or validates values.
 */
package com.ellelix.collaboration.bean;

/**
 * 费用
 */

public class DecisionBoardCostValueBean extends MyTag {
    public DecisionBoardCostValueBean() {
    }

    /**
     * code : 1
     * name : 维修费用
     * valueCost : 100000
     * valuePayment : 100000
     */

    private String code;
    private String name;
    private String valueCost;
    private String valuePayment;
    private String unit;
    private String oid;
    /**
     * Starts false under both constructors; only setClick changes it.
     */
    private boolean click = false;
    /**
     * Any MyTag may be set as the parent; it stays null unless setParent is called.
     */
    private MyTag parent;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public MyTag getParent() {
        return parent;
    }

    public String getUnit() {
        return unit;
    }

    public String getValueCost() {
        return valueCost;
    }

    public String getValuePayment() {
        return valuePayment;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setParent(MyTag parent) {
        this.parent = parent;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueCost(String valueCost) {
        this.valueCost = valueCost;
    }

    public void setValuePayment(String valuePayment) {
        this.valuePayment = valuePayment;
    }

    /**
     * Parameter order is code, name, oid, then the two amounts, which differs from the field
     * order. Because all are strings, swapped arguments still compile. Unit and parent stay null.
     */
    public DecisionBoardCostValueBean(String code, String name, String oid, String valueCost, String valuePayment) {
        this.code = code;
        this.name = name;
        this.valueCost = valueCost;
        this.valuePayment = valuePayment;
        this.oid = oid;
    }
}
