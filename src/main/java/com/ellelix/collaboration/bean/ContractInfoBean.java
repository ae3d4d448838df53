/*
 * Wraps one page of voucher rows: ContractInfoBean holds a ResultBean, which holds the
 * ContractBean list and its PageBean. Each ContractBean is a flat record of Strings that covers
 * several voucher kinds at once, so any one row may fill only some fields and leave the rest null.
 * No method parses, checks or copies anything, and every getter returns exactly what its setter
 * stored.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of transaction vouchers (reservations, row numbers, subscriptions, contracts).
 */
public class ContractInfoBean extends MyTag {
    private ResultBean result;

    /**
     * result is null until setResult runs. Readers reach the rows through
     * getResult().getDataList() and should check both steps for null.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * dataList and page are set independently, so a caller that replaces one should also
         * replace the other to keep the page matching the rows.
         */
        private List<ContractBean> dataList;
        private PageBean page;

        public List<ContractBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ContractBean> dataList) {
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
     * All money, date and count fields are text. Callers can compare or add them only after
     * parsing, and must allow for null, empty or non-numeric values, which this class passes
     * through.
     */
    public static class ContractBean extends MyTag {
        private String oid;
        /**
         * color is kept as the text given, and nothing here checks its format before display.
         */
        private String color;
        private String room;
        private String roomName;
        /**
         * customerName and the two customer$$customer$$ fields are separate. Nothing here fills
         * one from another, so code that reads a name should check which field the row set.
         */
        private String customerName;
        /**
         * The $$ is legal in Java identifiers and appears in the getter and setter names too.
         * Renaming these fields or accessors breaks every caller that uses the current names.
         */
        private String customer$$customer$$name;
        private String customer$$customer$$officeTel;
        /**
         * quotedTotalPrice, discountedTotalPrice, discountAmount and discountRate are stored
         * independently. The class does not compute the discount as quoted minus discounted, so
         * for example values of 100, 90 and 5 would be kept exactly as given, with no check.
         */
        private String quotedTotalPrice;
        private String discountedTotalPrice;
        private String discountAmount;
        private String discountRate;
        /**
         * date, voucherDate, rowNumberDate and reserveDate are separate Strings with no format
         * enforced, and a row may carry any of them.
         */
        private String date;
        private String voucherDate;
        private String rowNumberDate;
        private String rowNumberFees;
        private String lottoType;
        private String arrangingHouses;
        /**
         * contactNumber and actualNumber sit side by side with no rule relating them, so comparing
         * them needs parsing by the caller.
         */
        private String contactNumber;
        private String actualNumber;
        /**
         * Nothing requires reserveName, reserveMan, reserveDate and money to be set together, so
         * each may be null on its own.
         */
        private String reserveName;
        private String reserveMan;
        private String reserveDate;
        private String money;
        /**
         * saleName and phoneNumber are plain text, and phoneNumber is neither validated nor
         * normalized.
         */
        private String saleName;
        private String phoneNumber;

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

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomer$$customer$$name() {
            return customer$$customer$$name;
        }

        public void setCustomer$$customer$$name(String customer$$customer$$name) {
            this.customer$$customer$$name = customer$$customer$$name;
        }

        public String getCustomer$$customer$$officeTel() {
            return customer$$customer$$officeTel;
        }

        public void setCustomer$$customer$$officeTel(String customer$$customer$$officeTel) {
            this.customer$$customer$$officeTel = customer$$customer$$officeTel;
        }

        public String getQuotedTotalPrice() {
            return quotedTotalPrice;
        }

        public void setQuotedTotalPrice(String quotedTotalPrice) {
            this.quotedTotalPrice = quotedTotalPrice;
        }

        public String getDiscountedTotalPrice() {
            return discountedTotalPrice;
        }

        public void setDiscountedTotalPrice(String discountedTotalPrice) {
            this.discountedTotalPrice = discountedTotalPrice;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(String discountRate) {
            this.discountRate = discountRate;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public String getRowNumberDate() {
            return rowNumberDate;
        }

        public void setRowNumberDate(String rowNumberDate) {
            this.rowNumberDate = rowNumberDate;
        }

        public String getRowNumberFees() {
            return rowNumberFees;
        }

        public void setRowNumberFees(String rowNumberFees) {
            this.rowNumberFees = rowNumberFees;
        }

        public String getLottoType() {
            return lottoType;
        }

        public void setLottoType(String lottoType) {
            this.lottoType = lottoType;
        }

        public String getArrangingHouses() {
            return arrangingHouses;
        }

        public void setArrangingHouses(String arrangingHouses) {
            this.arrangingHouses = arrangingHouses;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getActualNumber() {
            return actualNumber;
        }

        public void setActualNumber(String actualNumber) {
            this.actualNumber = actualNumber;
        }

        public String getReserveName() {
            return reserveName;
        }

        public void setReserveName(String reserveName) {
            this.reserveName = reserveName;
        }

        public String getReserveMan() {
            return reserveMan;
        }

        public void setReserveMan(String reserveMan) {
            this.reserveMan = reserveMan;
        }

        public String getReserveDate() {
            return reserveDate;
        }

        public void setReserveDate(String reserveDate) {
            this.reserveDate = reserveDate;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getSaleName() {
            return saleName;
        }

        public void setSaleName(String saleName) {
            this.saleName = saleName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
