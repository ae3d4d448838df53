/*
 * Wraps a sales report response. The payload sits in result, next to the session, status and
 * persistence fields. The payload pairs a totals block with two row lists of the same section
 * type, one for sales and one for rent. Callers read the rows through getResult and then through
 * getSaleData, getRentData or getTotalInfo.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class SaleReportBean extends MyTag {

    /**
     * May be null when the response has no payload. Check it before reading totals or row lists.
     */
    private ResultBean result;
    private String sessionID;
    private int status;
    private boolean persistence;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    /**
     * The sale and rent lists use the same SaleDailyReportBean.SectionInfoBean row type, so the
     * same rendering code can handle both lists. Either list may be null or empty.
     */
    public static class ResultBean extends MyTag {
        private TotalInfoBean totalInfo;
        private List<SaleDailyReportBean.SectionInfoBean> saleData;
        private List<SaleDailyReportBean.SectionInfoBean> rentData;

        public TotalInfoBean getTotalInfo() {
            return totalInfo;
        }

        public void setTotalInfo(TotalInfoBean totalInfo) {
            this.totalInfo = totalInfo;
        }

        public List<SaleDailyReportBean.SectionInfoBean> getSaleData() {
            return saleData;
        }

        public void setSaleData(List<SaleDailyReportBean.SectionInfoBean> saleData) {
            this.saleData = saleData;
        }

        public List<SaleDailyReportBean.SectionInfoBean> getRentData() {
            return rentData;
        }

        public void setRentData(List<SaleDailyReportBean.SectionInfoBean> rentData) {
            this.rentData = rentData;
        }

        /**
         * Totals that sit above the row lists. Amounts are kept as strings and are not parsed
         * here, while the two rates are already floats.
         */
        public static class TotalInfoBean extends MyTag {
            /**
             * Kept as a string exactly as received. Callers must parse it before doing any
             * arithmetic with it.
             */
            private String totalBackAmount;
            private String totalActualSaleAmount;
            private String totalActualBackAmount;
            private String totalSaleAmount;
            /**
             * A float field that was never set reads as 0.0f, so a missing rate cannot be told
             * apart from a real zero.
             */
            private float saleAmountRate;
            private float backAmountRate;

            public String getTotalBackAmount() {
                return totalBackAmount;
            }

            public void setTotalBackAmount(String totalBackAmount) {
                this.totalBackAmount = totalBackAmount;
            }

            public String getTotalActualSaleAmount() {
                return totalActualSaleAmount;
            }

            public void setTotalActualSaleAmount(String totalActualSaleAmount) {
                this.totalActualSaleAmount = totalActualSaleAmount;
            }

            public String getTotalActualBackAmount() {
                return totalActualBackAmount;
            }

            public void setTotalActualBackAmount(String totalActualBackAmount) {
                this.totalActualBackAmount = totalActualBackAmount;
            }

            public String getTotalSaleAmount() {
                return totalSaleAmount;
            }

            public void setTotalSaleAmount(String totalSaleAmount) {
                this.totalSaleAmount = totalSaleAmount;
            }

            public float getSaleAmountRate() {
                return saleAmountRate;
            }

            public void setSaleAmountRate(float saleAmountRate) {
                this.saleAmountRate = saleAmountRate;
            }

            public float getBackAmountRate() {
                return backAmountRate;
            }

            public void setBackAmountRate(float backAmountRate) {
                this.backAmountRate = backAmountRate;
            }
        }

    }
}
