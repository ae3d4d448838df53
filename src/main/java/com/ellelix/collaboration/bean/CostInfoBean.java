/*
 * Holds a paged cost listing as a plain data tree: the outer object wraps one ResultBean, which
 * pairs a list of DataListBean rows with a PageBean for paging. Every class here only stores and
 * returns what is set. Nothing is computed, validated or copied, so each field stays null until
 * its setter runs.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of projects with dynamic cost.
 */
public class CostInfoBean extends MyTag {
    /**
     * Stays null until setResult is called, so a read such as getResult().getDataList() must check
     * each level for null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * The list reference is stored as given, so changes made through getDataList alter this
         * object's rows.
         */
        private List<DataListBean> dataList;
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class DataListBean extends MyTag {
        private String oid;
        private String company;
        private String project;
        /**
         * newCost and dynamicCost are strings, so any arithmetic means parsing them first; a null
         * or unparseable value is not rejected here.
         */
        private String newCost;
        private String dynamicCost;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getNewCost() {
            return newCost;
        }

        public void setNewCost(String newCost) {
            this.newCost = newCost;
        }

        public String getDynamicCost() {
            return dynamicCost;
        }

        public void setDynamicCost(String dynamicCost) {
            this.dynamicCost = dynamicCost;
        }
    }
}
