/*
 * Wraps one page of fee rows: a ResultBean holding CostBean entries and a PageBean. CostBean has
 * eight String fields whose getters and setters store and return values unchanged, so every field
 * is null until set and no amount is parsed.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of cost (fee) applications.
 */
public class CostCostInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * dataList is stored by reference, so a caller that modifies the list after setDataList
         * also changes this object's rows.
         */
        private List<CostBean> dataList;
        private PageBean page;

        public List<CostBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<CostBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    /**
     * CostBean uses the same names for oid, code, name, applyDept, applyMan, date, applyAmount and
     * payAmount as CostContractInfoBean.CostContractBean, yet the two types are unrelated. Values
     * must be copied field by field to move between them.
     */
    public static class CostBean extends MyTag {
        private String oid;
        private String code;
        private String name;
        private String applyDept;
        private String applyMan;
        private String date;
        /**
         * applyAmount and payAmount are text, so compute any difference only after parsing and
         * handling null.
         */
        private String applyAmount;
        private String payAmount;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApplyDept() {
            return applyDept;
        }

        public void setApplyDept(String applyDept) {
            this.applyDept = applyDept;
        }

        public String getApplyMan() {
            return applyMan;
        }

        public void setApplyMan(String applyMan) {
            this.applyMan = applyMan;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}
