/*
 * Models the filter options reply: result holds a level list and a sales list, where each
 * SalesBean groups the people of one sale group under that group's own fields.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Filters of the new customer reports: levels and the sales of each sale group.
 */
public class NewCustomerFilterInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<LevelBean> level;
        /**
         * Same field name as SalesBean.sales but a different type: here it is the list of groups,
         * there the BaseVO people inside one group.
         */
        private List<SalesBean> sales;

        public List<LevelBean> getLevel() {
            return level;
        }

        public void setLevel(List<LevelBean> level) {
            this.level = level;
        }

        public List<SalesBean> getSales() {
            return sales;
        }

        public void setSales(List<SalesBean> sales) {
            this.sales = sales;
        }
    }

    /**
     * One sale group: saleGroup and saleGroupName are two Strings for the group, and sales lists
     * its members as BaseVO items that may be null or empty.
     */
    public static class SalesBean extends MyTag {

        private String saleGroup;
        private String saleGroupName;
        private List<BaseVO> sales;

        public String getSaleGroup() {
            return saleGroup;
        }

        public void setSaleGroup(String saleGroup) {
            this.saleGroup = saleGroup;
        }

        public String getSaleGroupName() {
            return saleGroupName;
        }

        public void setSaleGroupName(String saleGroupName) {
            this.saleGroupName = saleGroupName;
        }

        public List<BaseVO> getSales() {
            return sales;
        }

        public void setSales(List<BaseVO> sales) {
            this.sales = sales;
        }
    }
}
