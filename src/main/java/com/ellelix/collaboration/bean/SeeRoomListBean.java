/*
 * Wraps the rooms seen as a result list of SeeRoomBean; the list stays null until set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Rooms seen by an opportunity.
 */
public class SeeRoomListBean extends MyTag {

    private List<SeeRoomBean> result;

    public List<SeeRoomBean> getResult() {
        return result;
    }

    public void setResult(List<SeeRoomBean> result) {
        this.result = result;
    }
}
