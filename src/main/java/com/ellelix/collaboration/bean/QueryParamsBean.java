/*
 * Holds three option lists under result, each made of BaseVO items, so every option uses BaseVO's
 * fields rather than a type of its own.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Filter options of a voucher list: statuses, lotto and arranging types.
 */
public class QueryParamsBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Each list is set on its own and stays null until set, so a caller building filter menus
         * must check each one before iterating.
         */
        private List<BaseVO> status;
        private List<BaseVO> lottoType;
        private List<BaseVO> arrangingType;

        public List<BaseVO> getStatus() {
            return status;
        }

        public void setStatus(List<BaseVO> status) {
            this.status = status;
        }

        public List<BaseVO> getLottoType() {
            return lottoType;
        }

        public void setLottoType(List<BaseVO> lottoType) {
            this.lottoType = lottoType;
        }

        public List<BaseVO> getArrangingType() {
            return arrangingType;
        }

        public void setArrangingType(List<BaseVO> arrangingType) {
            this.arrangingType = arrangingType;
        }
    }
}
