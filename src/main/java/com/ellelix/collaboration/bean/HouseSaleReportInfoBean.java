/*
 * Declares no fields or methods of its own and only holds the static nested SaleReportItemBean,
 * one row of the report, which can be created without an outer instance. Each row carries
 * building, room and customer, areas and unit prices, amounts, the current and total sums of
 * deposit, mortgage and house money, the sales group and seller, and contract and subscribe dates.
 * Every value is a String and nothing is computed or checked, so a caller parses before any
 * arithmetic.
 */
package com.ellelix.collaboration.bean;

/**
 * Rows of the house sale report.
 */
public class HouseSaleReportInfoBean extends MyTag {

    /**
     * Twenty-seven string fields, each read and written only through its own getter and setter;
     * unset fields read null.
     */
    public static class SaleReportItemBean extends MyTag {
        private String building;
        private String room;
        private String customer;
        /**
         * Areas and unit prices are stored as given, and this class derives no amount from them. A
         * caller wanting area times price, for example 100 and 12000 giving 1200000, must parse
         * both strings first.
         */
        private String buildArea;
        private String buildPrice;
        private String innerArea;
        private String innerPrice;
        private String amountMoney;
        /**
         * roomAmount and attachAmount are separate strings; this class does not keep their sum in
         * amountMoney or anywhere else.
         */
        private String roomAmount;
        private String attachAmount;
        private String renovationMoney;
        /**
         * collectionMoney and collectedMoney differ by one letter, so their getters are easy to
         * swap by mistake. This class does not relate them.
         */
        private String collectionMoney;
        private String collectedMoney;
        private String discount;
        private String payment;
        /**
         * The current group pairs with the total group below: deposit, mortgage, house money and
         * amount each appear twice. Neither group is summed or checked against the other here.
         */
        private String currentDeposit;
        private String currentMortgage;
        private String currentHouseMoney;
        private String currentAmount;
        /**
         * Totals are stored, not accumulated from the current fields, so setting a current value
         * leaves the matching total unchanged.
         */
        private String totalDeposit;
        private String totalMortgage;
        private String totalHouseMoney;
        private String totalAmount;
        /**
         * Sales group and seller are separate strings, with no link between them enforced here.
         */
        private String salerGroup;
        private String saler;
        /**
         * Both dates are strings whose format this class does not fix, so ordering rows by
         * contractDate or subscribeDate needs a parse. A row without one of them reads null for
         * it.
         */
        private String contractDate;
        private String subscribeDate;

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getBuildArea() {
            return buildArea;
        }

        public void setBuildArea(String buildArea) {
            this.buildArea = buildArea;
        }

        public String getBuildPrice() {
            return buildPrice;
        }

        public void setBuildPrice(String buildPrice) {
            this.buildPrice = buildPrice;
        }

        public String getInnerArea() {
            return innerArea;
        }

        public void setInnerArea(String innerArea) {
            this.innerArea = innerArea;
        }

        public String getInnerPrice() {
            return innerPrice;
        }

        public void setInnerPrice(String innerPrice) {
            this.innerPrice = innerPrice;
        }

        public String getAmountMoney() {
            return amountMoney;
        }

        public void setAmountMoney(String amountMoney) {
            this.amountMoney = amountMoney;
        }

        public String getRoomAmount() {
            return roomAmount;
        }

        public void setRoomAmount(String roomAmount) {
            this.roomAmount = roomAmount;
        }

        public String getAttachAmount() {
            return attachAmount;
        }

        public void setAttachAmount(String attachAmount) {
            this.attachAmount = attachAmount;
        }

        public String getRenovationMoney() {
            return renovationMoney;
        }

        public void setRenovationMoney(String renovationMoney) {
            this.renovationMoney = renovationMoney;
        }

        public String getCollectionMoney() {
            return collectionMoney;
        }

        public void setCollectionMoney(String collectionMoney) {
            this.collectionMoney = collectionMoney;
        }

        public String getCollectedMoney() {
            return collectedMoney;
        }

        public void setCollectedMoney(String collectedMoney) {
            this.collectedMoney = collectedMoney;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getCurrentDeposit() {
            return currentDeposit;
        }

        public void setCurrentDeposit(String currentDeposit) {
            this.currentDeposit = currentDeposit;
        }

        public String getCurrentMortgage() {
            return currentMortgage;
        }

        public void setCurrentMortgage(String currentMortgage) {
            this.currentMortgage = currentMortgage;
        }

        public String getCurrentHouseMoney() {
            return currentHouseMoney;
        }

        public void setCurrentHouseMoney(String currentHouseMoney) {
            this.currentHouseMoney = currentHouseMoney;
        }

        public String getCurrentAmount() {
            return currentAmount;
        }

        public void setCurrentAmount(String currentAmount) {
            this.currentAmount = currentAmount;
        }

        public String getTotalDeposit() {
            return totalDeposit;
        }

        public void setTotalDeposit(String totalDeposit) {
            this.totalDeposit = totalDeposit;
        }

        public String getTotalMortgage() {
            return totalMortgage;
        }

        public void setTotalMortgage(String totalMortgage) {
            this.totalMortgage = totalMortgage;
        }

        public String getTotalHouseMoney() {
            return totalHouseMoney;
        }

        public void setTotalHouseMoney(String totalHouseMoney) {
            this.totalHouseMoney = totalHouseMoney;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getSalerGroup() {
            return salerGroup;
        }

        public void setSalerGroup(String salerGroup) {
            this.salerGroup = salerGroup;
        }

        public String getSaler() {
            return saler;
        }

        public void setSaler(String saler) {
            this.saler = saler;
        }

        public String getContractDate() {
            return contractDate;
        }

        public void setContractDate(String contractDate) {
            this.contractDate = contractDate;
        }

        public String getSubscribeDate() {
            return subscribeDate;
        }

        /**
         * No field depends on another, so the setters of a row may be called in any order.
         */
        public void setSubscribeDate(String subscribeDate) {
            this.subscribeDate = subscribeDate;
        }
    }
}
