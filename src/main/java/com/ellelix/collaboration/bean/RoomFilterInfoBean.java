/*
 * Gathers the choices for filtering rooms in one result object. Buildings and room models have
 * their own types, while orientations and states are BaseVO lists. Each list is kept as given and
 * stays null when not set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Room filters: buildings, room models, orientations and states.
 */
public class RoomFilterInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<BuildingBean> building;
        private List<RoomModelBean> roomModel;
        /**
         * Orientation and state share BaseVO, so both lists are read the same way. Room models use
         * RoomModelBean, which extends BaseVO.
         */
        private List<BaseVO> orientation;
        private List<BaseVO> state;

        public List<BuildingBean> getBuilding() {
            return building;
        }

        public void setBuilding(List<BuildingBean> building) {
            this.building = building;
        }

        public List<RoomModelBean> getRoomModel() {
            return roomModel;
        }

        public void setRoomModel(List<RoomModelBean> roomModel) {
            this.roomModel = roomModel;
        }

        public List<BaseVO> getOrientation() {
            return orientation;
        }

        public void setOrientation(List<BaseVO> orientation) {
            this.orientation = orientation;
        }

        public List<BaseVO> getState() {
            return state;
        }

        public void setState(List<BaseVO> state) {
            this.state = state;
        }
    }
}
