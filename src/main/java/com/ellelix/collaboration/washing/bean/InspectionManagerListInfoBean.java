/*
 * Carries the choice lists for the inspection form, grouped under one ResultBean as three BaseVO
 * lists. The lists are independent: any one may be null or empty without affecting the others.
 * Each getter returns the stored list itself, not a copy.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * Options of the inspection form: clean levels, toilet classifies and equipments.
 */
public class InspectionManagerListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * All three lists share the BaseVO element type, so the same code can read any of them.
         */
        private List<BaseVO> cleanLevel;
        private List<BaseVO> toiletClassify;
        private List<BaseVO> equipments;

        public List<BaseVO> getCleanLevel() {
            return cleanLevel;
        }

        public void setCleanLevel(List<BaseVO> cleanLevel) {
            this.cleanLevel = cleanLevel;
        }

        public List<BaseVO> getToiletClassify() {
            return toiletClassify;
        }

        public void setToiletClassify(List<BaseVO> toiletClassify) {
            this.toiletClassify = toiletClassify;
        }

        public List<BaseVO> getEquipments() {
            return equipments;
        }

        public void setEquipments(List<BaseVO> equipments) {
            this.equipments = equipments;
        }
    }
}
