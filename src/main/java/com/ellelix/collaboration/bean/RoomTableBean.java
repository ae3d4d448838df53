/*
 * Carries a building's room table in one result object with two lists, house and stateResult. The
 * lists are set apart from each other, so nothing here links an entry in one list to an entry in
 * the other.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 房源表 of a building: units with their rooms, and the status legend.
 */
public class RoomTableBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<UnitRoomBean> house;
        private List<SaleStatusBean> stateResult;

        public List<UnitRoomBean> getHouse() {
            return house;
        }

        public void setHouse(List<UnitRoomBean> house) {
            this.house = house;
        }

        public List<SaleStatusBean> getStateResult() {
            return stateResult;
        }

        public void setStateResult(List<SaleStatusBean> stateResult) {
            this.stateResult = stateResult;
        }
    }
}
