/*
 * Holds a sales summary as nested plain value objects. The outer object carries a result, a
 * session ID, an integer status and a persistence flag. The result pairs one TotalInfoBean of
 * overall figures with a list of SaleSectionInfoBean rows, each tagged with a month. Every member
 * is a stored field with a getter and a setter that do no checking or conversion, so each
 * reference field stays null and each number field stays zero until its setter runs. Amounts and
 * per-row rates are strings, while the two overall rates are floats, so callers must parse the
 * strings before doing arithmetic.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class DecisionSaleDetailBean extends MyTag {

    /**
     * Null until setResult is called; nothing in this class creates it, so callers must check it
     * before reaching the totals or the rows.
     */
    private ResultBean result;
    private String sessionID;
    /**
     * Plain int with no validation; it reads 0 when never set, so an unset status cannot be told
     * apart from a status of 0.
     */
    private int status;
    private boolean persistence;

    public ResultBean getResult() {
        return result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Groups the overall totals with the per-month rows. Either may be null independently of the
     * other, so readers check both before use.
     */
    public static class ResultBean extends MyTag {

        private TotalInfoBean totalInfo;
        /**
         * The getter returns this same list reference, not a copy, so adding or removing rows
         * through it changes the bean's contents.
         */
        private List<SaleSectionInfoBean> saleData;

        public TotalInfoBean getTotalInfo() {
            return totalInfo;
        }

        public List<SaleSectionInfoBean> getSaleData() {
            return saleData;
        }

        public void setTotalInfo(TotalInfoBean totalInfo) {
            this.totalInfo = totalInfo;
        }

        public void setSaleData(List<SaleSectionInfoBean> saleData) {
            this.saleData = saleData;
        }

        /**
         * One row of the sales breakdown. Every value, counts and rates included, is an unparsed
         * String, so summing needs explicit parsing and text ordering puts "10" before "9".
         */
        public static class SaleSectionInfoBean extends MyTag {

            private String month;
            private String planNum;
            private String planSubAmount;
            private String salePayAmount;
            private String saleSubAmount;
            private String payAmountRate;
            private String subAmountRate;
            private String planPayAmount;
            private String saleNum;



            public String getMonth() {
                return month;
            }

            public String getPayAmountRate() {
                return payAmountRate;
            }

            public String getPlanNum() {
                return planNum;
            }

            public String getPlanPayAmount() {
                return planPayAmount;
            }

            public String getPlanSubAmount() {
                return planSubAmount;
            }

            public String getSaleNum() {
                return saleNum;
            }

            public String getSalePayAmount() {
                return salePayAmount;
            }

            public String getSaleSubAmount() {
                return saleSubAmount;
            }

            public String getSubAmountRate() {
                return subAmountRate;
            }




            public void setMonth(String month) {
                this.month = month;
            }

            public void setPayAmountRate(String payAmountRate) {
                this.payAmountRate = payAmountRate;
            }

            public void setPlanNum(String planNum) {
                this.planNum = planNum;
            }

            public void setPlanPayAmount(String planPayAmount) {
                this.planPayAmount = planPayAmount;
            }

            public void setPlanSubAmount(String planSubAmount) {
                this.planSubAmount = planSubAmount;
            }

            public void setSaleNum(String saleNum) {
                this.saleNum = saleNum;
            }

            public void setSalePayAmount(String salePayAmount) {
                this.salePayAmount = salePayAmount;
            }

            public void setSaleSubAmount(String saleSubAmount) {
                this.saleSubAmount = saleSubAmount;
            }

            public void setSubAmountRate(String subAmountRate) {
                this.subAmountRate = subAmountRate;
            }
        }

        /**
         * Overall figures: the two rates are primitive floats that default to 0.0f and can never
         * be null, while the four amount totals are Strings that default to null.
         */
        public static class TotalInfoBean extends MyTag {

            /**
             * A float keeps about seven significant digits, so a rate set as 0.123456789 reads
             * back rounded to roughly 0.12345679.
             */
            private float backAmountRate;
            private float saleAmountRate;
            private String totalActualBackAmount;
            private String totalActualSaleAmount;
            private String totalBackAmount;
            private String totalSaleAmount;

            public float getBackAmountRate() {
                return backAmountRate;
            }

            public float getSaleAmountRate() {
                return saleAmountRate;
            }

            public String getTotalActualBackAmount() {
                return totalActualBackAmount;
            }

            public String getTotalActualSaleAmount() {
                return totalActualSaleAmount;
            }

            public String getTotalBackAmount() {
                return totalBackAmount;
            }

            public String getTotalSaleAmount() {
                return totalSaleAmount;
            }

            public void setBackAmountRate(float backAmountRate) {
                this.backAmountRate = backAmountRate;
            }

            public void setSaleAmountRate(float saleAmountRate) {
                this.saleAmountRate = saleAmountRate;
            }

            public void setTotalActualBackAmount(String totalActualBackAmount) {
                this.totalActualBackAmount = totalActualBackAmount;
            }

            public void setTotalActualSaleAmount(String totalActualSaleAmount) {
                this.totalActualSaleAmount = totalActualSaleAmount;
            }

            public void setTotalBackAmount(String totalBackAmount) {
                this.totalBackAmount = totalBackAmount;
            }

            public void setTotalSaleAmount(String totalSaleAmount) {
                this.totalSaleAmount = totalSaleAmount;
            }
        }
    }
}
