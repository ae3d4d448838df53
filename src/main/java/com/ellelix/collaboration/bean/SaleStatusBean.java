/*
 * Describes one sale status entry with color, name, count, rent, money value and build area text,
 * plus a saleType flag. Both constructors leave saleType true, and the money and area getters
 * never return null.
 */
package com.ellelix.collaboration.bean;

/**
 * 销售状态
 */

public class SaleStatusBean extends MyTag {

    private String color;
    private String name;
    private int count;
    private String rent;
    private String moneyValue;
    private String buildArea;
    /**
     * Starts true with either constructor; only setSaleType changes it.
     */
    private boolean saleType = true ;

    /**
     * Leaves moneyValue and buildArea null; their getters turn that into "".
     */
    public SaleStatusBean(String color, String name, int count, String rent) {
        this.color = color;
        this.name = name;
        this.count = count;
        this.rent = rent;
    }

    public SaleStatusBean() {
    }

    public String getBuildArea() {
        // Null becomes "", so callers can show or concatenate the value without a null check; an
        // empty string passes through unchanged.
        return buildArea == null ? "" : buildArea;
    }

    public String getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public String getMoneyValue() {
        return moneyValue == null ? "" : moneyValue;
    }

    public String getName() {
        return name;
    }

    public String getRent() {
        return rent;
    }

    public boolean isSaleType() {
        return saleType;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMoneyValue(String moneyValue) {
        this.moneyValue = moneyValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setSaleType(boolean saleType) {
        this.saleType = saleType;
    }
}
