/*
 * Holds one unit of the room table, its name, maxCol as an int and the list of RoomBean entries in
 * it, and neither fills nor checks maxCol against the rooms.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A unit of the room table with its rooms.
 */
public class UnitRoomBean extends MyTag {

    private String unitName;
    private int maxCol;
    private List<RoomBean> rooms;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getMaxCol() {
        return maxCol;
    }

    public void setMaxCol(int maxCol) {
        this.maxCol = maxCol;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }
}
