/*
 * Maps one page of chosen rooms: result.dataList holds ChooseHouseBean rows and result.page the
 * PageBean of that page. Every row field, money and dates included, is a String exactly as sent,
 * so formatting and arithmetic are left to the screens that read them.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of rooms chosen in centralized house choosing.
 */
public class ChooseHouseInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<ChooseHouseBean> dataList;
        private PageBean page;

        public List<ChooseHouseBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ChooseHouseBean> dataList) {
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
     * One chosen room with its customer and office phone, the money still to receive, a voucher
     * date, an invalid time and a display colour.
     */
    public static class ChooseHouseBean extends MyTag {
        private String oid;
        /**
         * Colour string for the row as sent, not validated here.
         */
        private String color;
        private String customerName;
        /**
         * Text rather than a number, so a sum or comparison has to parse it first.
         */
        private String shouldReceivedMoney;
        private String room;
        /**
         * Held as text like voucherDate; no date format is checked here.
         */
        private String invalidTime;
        private String officeTel;
        private String voucherDate;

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

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getShouldReceivedMoney() {
            return shouldReceivedMoney;
        }

        public void setShouldReceivedMoney(String shouldReceivedMoney) {
            this.shouldReceivedMoney = shouldReceivedMoney;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public String getOfficeTel() {
            return officeTel;
        }

        public void setOfficeTel(String officeTel) {
            this.officeTel = officeTel;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }
    }
}
