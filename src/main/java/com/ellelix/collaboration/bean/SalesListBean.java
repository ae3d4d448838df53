/*
 * Wraps the salespeople list as result.dataList of SalesBean, with no paging; an unset result or
 * list stays null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Salespeople list.
 */
public class SalesListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Order is whatever the setter receives; nothing here sorts it.
         */
        private List<SalesBean> dataList;

        public List<SalesBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<SalesBean> dataList) {
            this.dataList = dataList;
        }
    }
}
