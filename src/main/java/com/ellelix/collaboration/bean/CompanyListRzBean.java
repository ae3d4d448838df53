/*
 * Wraps a list of per-company financing rows. Each ResultBean row pairs a company name and comOid
 * with amount and rate, all Strings stored by plain setters with no parsing or checks.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Financing per company: amount and rate.
 */
public class CompanyListRzBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private String comName;
        /**
         * amount and rate are text, so sorting or summing rows needs parsing by the caller, and a
         * null or non-numeric value passes through unchanged.
         */
        private String amount;
        private String rate;
        private String comOid;

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getComOid() {
            return comOid;
        }

        public void setComOid(String comOid) {
            this.comOid = comOid;
        }
    }
}
