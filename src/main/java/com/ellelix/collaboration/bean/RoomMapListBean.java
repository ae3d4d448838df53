/*
 * Keeps the rooms for the map as a bare list in result, with no paging, in the order given.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Rooms placed on the map.
 */
public class RoomMapListBean extends MyTag {

    private List<RoomBean> result;

    public List<RoomBean> getResult() {
        return result;
    }

    public void setResult(List<RoomBean> result) {
        this.result = result;
    }
}
