/*
 * Holds one row of the sale contact list as plain strings, with getters and setters and no checks.
 * Each field is shown as given and stays null if never set.
 */
package com.ellelix.collaboration.bean;

/**
 * A contract row of the sale contact list.
 */
public class SaleContactBean extends MyTag {

    private String oid;
    private String name;
    /**
     * The room is text, not an object, so the row has no room id.
     */
    private String room;
    private String saleName;
    /**
     * Money is text, so totals across rows need parsing first.
     */
    private String money;
    /**
     * Dates are strings; nothing here checks that the start comes before the end or that signing
     * precedes either.
     */
    private String signDate;
    private String startDate;
    private String endDate;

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

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSaleName() {
        return saleName;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
