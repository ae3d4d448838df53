/*
 * Records one room viewed during a visit as plain text fields. It holds which room (room and
 * roomOid), who followed it and when (tracePeople, traceDate), and its area, price and total.
 */
package com.ellelix.collaboration.bean;

/**
 * A room seen on a visit.
 */
public class SeeRoomBean extends MyTag {

    private String room;
    private String roomOid;
    private String tracePeople;
    private String traceDate;
    private String area;
    /**
     * Area, price and total are stored side by side. No code here derives total from area and
     * price or checks that they agree. All three are text and may be null.
     */
    private String price;
    private String total;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoomOid() {
        return roomOid;
    }

    public void setRoomOid(String roomOid) {
        this.roomOid = roomOid;
    }

    public String getTracePeople() {
        return tracePeople;
    }

    public void setTracePeople(String tracePeople) {
        this.tracePeople = tracePeople;
    }

    public String getTraceDate() {
        return traceDate;
    }

    public void setTraceDate(String traceDate) {
        this.traceDate = traceDate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
