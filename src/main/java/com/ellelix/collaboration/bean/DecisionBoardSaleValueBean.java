/*
 * Holds one sales detail row inside a section: code and name, amounts for today, this month and
 * this year as strings, plus a unit, click flag and parent link. Values pass through setters or
 * the five-argument constructor without conversion.
 */
package com.ellelix.collaboration.bean;

/**
 * 销售区域内明细
 */

public class DecisionBoardSaleValueBean extends MyTag {
    public DecisionBoardSaleValueBean() {
    }

    /**
     * name : 建筑工程
     * valueToday : 0
     * valueThisMonth : 1400000
     * valueThisYear : 294886402
     */

    public DecisionBoardSaleValueBean(String code, String name, String valueToday, String valueThisMonth, String valueThisYear) {
        // Assigns code, name and the three period amounts in parameter order, leaving unit and
        // parent null and click false. Since all five are strings, the compiler cannot catch two
        // amounts passed in the wrong order.
        this.code = code;
        this.name = name;
        this.valueToday = valueToday;
        this.valueThisMonth = valueThisMonth;
        this.valueThisYear = valueThisYear;
    }

    private String code;
    private String name;
    private String valueToday;
    private String valueThisMonth;
    private String valueThisYear;
    private String unit;
    /**
     * Initialised false here, so both constructors start with it unset.
     */
    private boolean click = false;
    /**
     * Stays null unless setParent is called; any MyTag is accepted.
     */
    private MyTag parent;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public MyTag getParent() {
        return parent;
    }

    public String getUnit() {
        return unit;
    }

    public String getValueThisMonth() {
        return valueThisMonth;
    }

    public String getValueThisYear() {
        return valueThisYear;
    }

    public String getValueToday() {
        return valueToday;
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

    public void setParent(MyTag parent) {
        this.parent = parent;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueThisMonth(String valueThisMonth) {
        this.valueThisMonth = valueThisMonth;
    }

    public void setValueThisYear(String valueThisYear) {
        this.valueThisYear = valueThisYear;
    }

    public void setValueToday(String valueToday) {
        this.valueToday = valueToday;
    }
}
