/*
 * Wraps one page of sale vouchers. The result holds a ResultBean with the rows in dataList and the
 * paging state in page, and each row is a SaleVoucherBean made of texts. The classes only store
 * what their setters receive: nothing pages, sorts or formats. An unset list or page stays null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A page of sale vouchers (签约/认购).
 */
public class SaleVoucherListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Rows of the current page only. This code does not tie the list size to anything in page.
         */
        private List<SaleVoucherBean> dataList;
        private PageBean page;

        public List<SaleVoucherBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<SaleVoucherBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class SaleVoucherBean extends MyTag {

        /**
         * Row key as text. Nothing here checks that it is present or unique within the page.
         */
        private String oid;
        private String color;
        private String room;
        /**
         * Amount as text, with no parsing or currency handling here.
         */
        private String agreementAmount;
        private String salesDesc;
        private String voucherDate;
        /**
         * The two customer fields keep the $$ in both the field names and the accessor names.
         * Under JavaBeans naming, getSaleOpporunity$$customer therefore yields the property
         * saleOpporunity$$customer, matching the field exactly. Renaming only one side would split
         * the two names.
         */
        private String saleOpporunity$$customer;
        private String saleOpporunity$$customer$$officeTel;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getAgreementAmount() {
            return agreementAmount;
        }

        public void setAgreementAmount(String agreementAmount) {
            this.agreementAmount = agreementAmount;
        }

        public String getSalesDesc() {
            return salesDesc;
        }

        public void setSalesDesc(String salesDesc) {
            this.salesDesc = salesDesc;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public String getSaleOpporunity$$customer() {
            return saleOpporunity$$customer;
        }

        public void setSaleOpporunity$$customer(String saleOpporunity$$customer) {
            this.saleOpporunity$$customer = saleOpporunity$$customer;
        }

        public String getSaleOpporunity$$customer$$officeTel() {
            return saleOpporunity$$customer$$officeTel;
        }

        public void setSaleOpporunity$$customer$$officeTel(String saleOpporunity$$customer$$officeTel) {
            this.saleOpporunity$$customer$$officeTel = saleOpporunity$$customer$$officeTel;
        }
    }
}
