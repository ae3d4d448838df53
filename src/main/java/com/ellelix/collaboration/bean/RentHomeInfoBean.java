/*
 * Carries the rent home page figures in one result object. Rates, areas and money are kept as
 * strings, and customer and room counts as ints. The strings pass through unparsed, so any number
 * formatting comes with the value. The int counts default to 0 when never set, which looks the
 * same as a real zero.
 */
package com.ellelix.collaboration.bean;

/**
 * Rent home page figures.
 */
public class RentHomeInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Kept as text, so it is shown as given; nothing here works it out from the area fields.
         */
        private String emptyRate;
        private String emptyArea;
        private String rentArea;
        private String rentMoney;
        private String signArea;
        private String signCount;
        /**
         * New and total customers are separate counts; nothing here checks that the new count
         * stays within the total.
         */
        private int newCustomer;
        private int totalCustomer;
        /**
         * Same pairing as the customer counts, for rooms; both default to 0.
         */
        private int newRoom;
        private int totalRoom;
        /**
         * Text like the other sign fields even though the name says count, so parse it before
         * doing arithmetic.
         */
        private String signUpDateCount;
        private String newDistribute;

        public String getEmptyRate() {
            return emptyRate;
        }

        public void setEmptyRate(String emptyRate) {
            this.emptyRate = emptyRate;
        }

        public String getEmptyArea() {
            return emptyArea;
        }

        public void setEmptyArea(String emptyArea) {
            this.emptyArea = emptyArea;
        }

        public String getRentArea() {
            return rentArea;
        }

        public void setRentArea(String rentArea) {
            this.rentArea = rentArea;
        }

        public String getRentMoney() {
            return rentMoney;
        }

        public void setRentMoney(String rentMoney) {
            this.rentMoney = rentMoney;
        }

        public String getSignArea() {
            return signArea;
        }

        public void setSignArea(String signArea) {
            this.signArea = signArea;
        }

        public String getSignCount() {
            return signCount;
        }

        public void setSignCount(String signCount) {
            this.signCount = signCount;
        }

        public int getNewCustomer() {
            return newCustomer;
        }

        public void setNewCustomer(int newCustomer) {
            this.newCustomer = newCustomer;
        }

        public int getTotalCustomer() {
            return totalCustomer;
        }

        public void setTotalCustomer(int totalCustomer) {
            this.totalCustomer = totalCustomer;
        }

        public int getNewRoom() {
            return newRoom;
        }

        public void setNewRoom(int newRoom) {
            this.newRoom = newRoom;
        }

        public int getTotalRoom() {
            return totalRoom;
        }

        public void setTotalRoom(int totalRoom) {
            this.totalRoom = totalRoom;
        }

        public String getSignUpDateCount() {
            return signUpDateCount;
        }

        public void setSignUpDateCount(String signUpDateCount) {
            this.signUpDateCount = signUpDateCount;
        }

        public String getNewDistribute() {
            return newDistribute;
        }

        public void setNewDistribute(String newDistribute) {
            this.newDistribute = newDistribute;
        }
    }
}
