/*
 * Supplies the option lists a price calculator starts from: one ResultBean holding payment modes,
 * interest modes and two rate lists that share the RatesBean row type. Every list is stored by
 * reference and may be null. Nothing sorts or checks the lists.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Payment modes, interest modes and the commercial (sd) and housing fund (gjj) loan rates for the
 * price calculator.
 */
public class CustomizedInitBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<PaymentModeBean> paymentMode;
        /**
         * Interest modes use the shared BaseVO type rather than a nested class, so their fields
         * come from BaseVO.
         */
        private List<BaseVO> interestMode;
        /**
         * sdRates and gjjRates share RatesBean, so a change to that class changes both lists.
         */
        private List<RatesBean> sdRates;
        private List<RatesBean> gjjRates;

        public List<PaymentModeBean> getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(List<PaymentModeBean> paymentMode) {
            this.paymentMode = paymentMode;
        }

        public List<BaseVO> getInterestMode() {
            return interestMode;
        }

        public void setInterestMode(List<BaseVO> interestMode) {
            this.interestMode = interestMode;
        }

        public List<RatesBean> getSdRates() {
            return sdRates;
        }

        public void setSdRates(List<RatesBean> sdRates) {
            this.sdRates = sdRates;
        }

        public List<RatesBean> getGjjRates() {
            return gjjRates;
        }

        public void setGjjRates(List<RatesBean> gjjRates) {
            this.gjjRates = gjjRates;
        }
    }

    public static class PaymentModeBean extends MyTag {
        /**
         * type and name are independent fields; an unset type reads 0.
         */
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class RatesBean extends MyTag {
        private String name;
        /**
         * Held as a double, so rates carry binary floating-point rounding, and an unset rate reads
         * 0.0; this class does not fix whether the value is a percent or a fraction.
         */
        private double yearInterestRate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getYearInterestRate() {
            return yearInterestRate;
        }

        public void setYearInterestRate(double yearInterestRate) {
            this.yearInterestRate = yearInterestRate;
        }
    }
}
