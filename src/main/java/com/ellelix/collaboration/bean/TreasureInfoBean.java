/*
 * Holds the business board reply: result carries four totals as Strings, two lists of BaseVO
 * entries and two rankings, one by department and one by staff. Each RankBean pairs a name with a
 * count that is also a String. No class here sorts, sums or checks the values, so a ranking's
 * order is the order its list was set in, and any arithmetic needs parsing first.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Business board (聚宝盆) figures and rankings.
 */
public class TreasureInfoBean extends MyTag {

    private TreasureBean result;

    public TreasureBean getResult() {
        return result;
    }

    public void setResult(TreasureBean result) {
        this.result = result;
    }

    public static class TreasureBean extends MyTag {

        /**
         * Totals are text; parse them before summing or comparing, since string order puts "10"
         * before "9".
         */
        private String customerTotalCount;
        private String traceCount;
        private String rentAreaSum;
        private String contractCount;
        /**
         * The category and contract type lists use BaseVO entries, while the two rankings use
         * RankBean, so the two kinds of list cannot be swapped.
         */
        private List<BaseVO> catergoryList;
        private List<BaseVO> contractTypeList;
        private List<RankBean> departmentRank;
        private List<RankBean> staffRank;

        public String getCustomerTotalCount() {
            return customerTotalCount;
        }

        public void setCustomerTotalCount(String customerTotalCount) {
            this.customerTotalCount = customerTotalCount;
        }

        public String getTraceCount() {
            return traceCount;
        }

        public void setTraceCount(String traceCount) {
            this.traceCount = traceCount;
        }

        public String getRentAreaSum() {
            return rentAreaSum;
        }

        public void setRentAreaSum(String rentAreaSum) {
            this.rentAreaSum = rentAreaSum;
        }

        public String getContractCount() {
            return contractCount;
        }

        public void setContractCount(String contractCount) {
            this.contractCount = contractCount;
        }

        public List<BaseVO> getCatergoryList() {
            return catergoryList;
        }

        public void setCatergoryList(List<BaseVO> catergoryList) {
            this.catergoryList = catergoryList;
        }

        public List<BaseVO> getContractTypeList() {
            return contractTypeList;
        }

        public void setContractTypeList(List<BaseVO> contractTypeList) {
            this.contractTypeList = contractTypeList;
        }

        public List<RankBean> getDepartmentRank() {
            return departmentRank;
        }

        public void setDepartmentRank(List<RankBean> departmentRank) {
            this.departmentRank = departmentRank;
        }

        public List<RankBean> getStaffRank() {
            return staffRank;
        }

        public void setStaffRank(List<RankBean> staffRank) {
            this.staffRank = staffRank;
        }
    }

    /**
     * A name and its count; a String count compares as text, so sort by its parsed value instead.
     */
    public static class RankBean extends MyTag {

        private String name;
        private String count;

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
    }
}
