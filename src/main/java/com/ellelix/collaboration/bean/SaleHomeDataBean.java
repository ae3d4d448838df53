/*
 * Carries the sale home page figures in one result object: two rates as doubles, plan and finish
 * amounts as strings, and a list of key and value pairs for sale dates. The rates are stored apart
 * from the amounts, so nothing here recomputes a rate from its finish and plan values.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Sale home page figures: plan, finish and rates, and the sale dates.
 */
public class SaleHomeDataBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * The default is 0.0 when never set. Whether the rate is a fraction or a percent is
         * whatever the source uses, since nothing here converts it.
         */
        private double completionRate;
        private double paymentRate;
        /**
         * Amounts are kept as strings, so comparing finish against plan needs parsing first.
         */
        private String saleFinish;
        private String salePlan;
        private String paymentFinish;
        private String paymentPlan;
        /**
         * Pairs are kept in the order given.
         */
        private List<KeyValueBean> saleDate;

        public double getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(double completionRate) {
            this.completionRate = completionRate;
        }

        public double getPaymentRate() {
            return paymentRate;
        }

        public void setPaymentRate(double paymentRate) {
            this.paymentRate = paymentRate;
        }

        public String getSaleFinish() {
            return saleFinish;
        }

        public void setSaleFinish(String saleFinish) {
            this.saleFinish = saleFinish;
        }

        public String getSalePlan() {
            return salePlan;
        }

        public void setSalePlan(String salePlan) {
            this.salePlan = salePlan;
        }

        public String getPaymentFinish() {
            return paymentFinish;
        }

        public void setPaymentFinish(String paymentFinish) {
            this.paymentFinish = paymentFinish;
        }

        public String getPaymentPlan() {
            return paymentPlan;
        }

        public void setPaymentPlan(String paymentPlan) {
            this.paymentPlan = paymentPlan;
        }

        public List<KeyValueBean> getSaleDate() {
            return saleDate;
        }

        public void setSaleDate(List<KeyValueBean> saleDate) {
            this.saleDate = saleDate;
        }
    }
}
