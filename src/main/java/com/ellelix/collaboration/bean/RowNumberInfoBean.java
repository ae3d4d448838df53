/*
 * Carries a paged response of RowNumberBean records. The outer bean holds a status code, a session
 * ID and a persistence flag, and its ResultBean holds the record list and a PageBean. Each record
 * stores voucher, customer, payment and subscription details as plain strings. No method here
 * validates, parses or derives anything, so every value reaches callers exactly as set, and
 * anything never set stays null, 0 or false.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class RowNumberInfoBean extends MyTag{

    private int status;
    /**
     * Qualified with the outer class name because RoomFilterBean and SaleDailyReportBean in the
     * same package each declare their own nested ResultBean. Inside this class the simple name
     * would resolve to the same type, so the prefix only makes the choice explicit.
     */
    private RowNumberInfoBean.ResultBean result;
    private String sessionID;
    private boolean persistence;

    /**
     * Being static, it can be created on its own, without an outer RowNumberInfoBean.
     */
    public static class ResultBean extends MyTag {
        private List<RowNumberBean> dataList;
        /**
         * Set and read independently of dataList, and nothing here keeps the two consistent.
         */
        private PageBean page;


        /**
         * Returns the held list itself rather than a copy, or null if setDataList was never
         * called. Callers that add to the list or clear it change this bean.
         */
        public List<RowNumberBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RowNumberBean> dataList) {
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
     * Field names containing "$$" are legal Java identifiers, and the accessors repeat them
     * verbatim, as in getCustomer$$customer$$name(). A field and its getter and setter must
     * therefore be renamed together to keep the pairs matching.
     */
    public static class RowNumberBean extends MyTag {

        private String voucherID;
        private String customer$$oid;
        private String sales;
        /**
         * Amounts such as this one, paidAmount and unsubscribeAmount, and dates such as
         * voucherDate, are strings that may be null. Any arithmetic or date comparison needs
         * parsing by the caller.
         */
        private String rowNumberFees;
        private String actualNumber;
        private String oid;
        private String voucherDate;
        private String customer$$customer$$name;
        private String project$$simpleName;
        private String remark;
        /**
         * A String, unlike the outer bean's int status, so the two cannot be used in place of each
         * other.
         */
        private String status;
        private String contactNumber;
        private String paidAmount;
        private String color;
        private String arrangingHouses;
        private String queued;
        private String closeType;
        private String gestorDate;
        private String unsubscribeDate;
        private String customer$$customer$$officeTel;
        private String gestor;
        private String unsubscribeAmount;
        private String batchNumber;

        public String getUnsubscribeAmount() {
            return unsubscribeAmount;
        }

        public void setUnsubscribeAmount(String unsubscribeAmount) {
            this.unsubscribeAmount = unsubscribeAmount;
        }

        public String getGestorDate() {
            return gestorDate;
        }

        public void setGestorDate(String gestorDate) {
            this.gestorDate = gestorDate;
        }

        public String getUnsubscribeDate() {
            return unsubscribeDate;
        }

        public void setUnsubscribeDate(String unsubscribeDate) {
            this.unsubscribeDate = unsubscribeDate;
        }

        public String getCustomer$$customer$$officeTel() {
            return customer$$customer$$officeTel;
        }

        public void setCustomer$$customer$$officeTel(String customer$$customer$$officeTel) {
            this.customer$$customer$$officeTel = customer$$customer$$officeTel;
        }

        public String getGestor() {
            return gestor;
        }

        public void setGestor(String gestor) {
            this.gestor = gestor;
        }

        public String getCloseType() {
            return closeType;
        }

        public void setCloseType(String closeType) {
            this.closeType = closeType;
        }

        public String getQueued() {
            return queued;
        }

        public void setQueued(String queued) {
            this.queued = queued;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public void setVoucherID(String voucherID) {
            this.voucherID = voucherID;
        }

        public String getCustomer$$oid() {
            return customer$$oid;
        }

        public void setCustomer$$oid(String customer$$oid) {
            this.customer$$oid = customer$$oid;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getRowNumberFees() {
            return rowNumberFees;
        }

        public void setRowNumberFees(String rowNumberFees) {
            this.rowNumberFees = rowNumberFees;
        }

        public String getActualNumber() {
            return actualNumber;
        }

        public void setActualNumber(String actualNumber) {
            this.actualNumber = actualNumber;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public String getCustomer$$customer$$name() {
            return customer$$customer$$name;
        }

        public void setCustomer$$customer$$name(String customer$$customer$$name) {
            this.customer$$customer$$name = customer$$customer$$name;
        }

        public String getProject$$simpleName() {
            return project$$simpleName;
        }

        public void setProject$$simpleName(String project$$simpleName) {
            this.project$$simpleName = project$$simpleName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }


        public String getArrangingHouses() {
            return arrangingHouses;
        }

        public void setArrangingHouses(String arrangingHouses) {
            this.arrangingHouses = arrangingHouses;
        }

        public String getBatchNumber() {
            return batchNumber;
        }

        public void setBatchNumber(String batchNumber) {
            this.batchNumber = batchNumber;
        }
    }


    public RowNumberInfoBean.ResultBean getResult() {
        return result;
    }

    public void setResult(RowNumberInfoBean.ResultBean result) {
        this.result = result;
    }

    /**
     * Holds 0 until setStatus is called, because int fields default to zero.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }
}
