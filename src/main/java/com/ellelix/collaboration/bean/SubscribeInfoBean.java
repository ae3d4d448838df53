/*
 * Wraps one page of vouchers as result, a ResultBean with the rows in dataList and the paging
 * state in page. Each row is a SubscribeBean made of texts. It has the same outer shape as
 * SaleVoucherListBean but its own row type, so the two row types are not interchangeable. Nothing
 * here pages or formats, and an unset list, page or field stays null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A page of 认购/认筹 vouchers.
 */
public class SubscribeInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<SubscribeBean> dataList;
        private PageBean page;

        public List<SubscribeBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<SubscribeBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class SubscribeBean extends MyTag {

        private String oid;
        /**
         * Field and accessor names keep the $$ form, so the JavaBeans property name is exactly
         * room$$name. Renaming only one side would break that match.
         */
        private String room$$name;
        /**
         * saleGroupDesc and salesDesc are separate texts. Nothing here checks that the salesperson
         * belongs to the group.
         */
        private String saleGroupDesc;
        private String salesDesc;
        private String voucherDate;
        /**
         * Customer name and office phone are stored flat on the row, with no customer object. Both
         * are text and may be null.
         */
        private String saleOpporunity$$customer$$name;
        private String saleOpporunity$$customer$$officeTel;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getRoom$$name() {
            return room$$name;
        }

        public void setRoom$$name(String room$$name) {
            this.room$$name = room$$name;
        }

        public String getSaleGroupDesc() {
            return saleGroupDesc;
        }

        public void setSaleGroupDesc(String saleGroupDesc) {
            this.saleGroupDesc = saleGroupDesc;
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

        public String getSaleOpporunity$$customer$$name() {
            return saleOpporunity$$customer$$name;
        }

        public void setSaleOpporunity$$customer$$name(String saleOpporunity$$customer$$name) {
            this.saleOpporunity$$customer$$name = saleOpporunity$$customer$$name;
        }

        public String getSaleOpporunity$$customer$$officeTel() {
            return saleOpporunity$$customer$$officeTel;
        }

        public void setSaleOpporunity$$customer$$officeTel(String saleOpporunity$$customer$$officeTel) {
            this.saleOpporunity$$customer$$officeTel = saleOpporunity$$customer$$officeTel;
        }
    }
}
