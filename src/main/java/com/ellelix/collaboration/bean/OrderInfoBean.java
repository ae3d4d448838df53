/*
 * Models a paged contract list reply: result holds one page of DataListBean rows in dataList and
 * the paging state in page. Each row describes one contract with an oid, name, code, company,
 * order date, money, designChange, ortherChange and siteVisa, all as Strings.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 合同列表
 */
public class OrderInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<DataListBean> dataList;
        /**
         * Paging state returned beside the rows; it is a separate object, so a null page with rows
         * present is possible in this shape.
         */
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
        private String name;
        private String code;
        private String company;
        /**
         * A date kept as raw text; compare or sort only after parsing, since this class does none.
         */
        private String orderDate;
        /**
         * Money is a String, so amounts need parsing before sums, and a null or malformed value
         * fails that parse.
         */
        private String money;
        /**
         * designChange, ortherChange and siteVisa are Strings too; whether they hold amounts or
         * counts is not fixed by this class.
         */
        private String designChange;
        private String ortherChange;
        private String siteVisa;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDesignChange() {
            return designChange;
        }

        public void setDesignChange(String designChange) {
            this.designChange = designChange;
        }

        public String getOrtherChange() {
            return ortherChange;
        }

        public void setOrtherChange(String ortherChange) {
            this.ortherChange = ortherChange;
        }

        public String getSiteVisa() {
            return siteVisa;
        }

        public void setSiteVisa(String siteVisa) {
            this.siteVisa = siteVisa;
        }
    }
}
