/*
 * Returns a list of groups, each with a name, a count kept as a string and the SaleOppoBean rows
 * of that group. The count is a separate field, so nothing here makes it match dataList.size(); a
 * caller showing both must choose which one to trust.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Customers of the home statistics, grouped; the rows are sale opportunities.
 */
public class HomeCustomerInfoBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private String name;
        private String count;
        private List<SaleOppoBean> dataList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<SaleOppoBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<SaleOppoBean> dataList) {
            this.dataList = dataList;
        }
    }
}
