/*
 * Wraps the list of trace records directly as result, with no paging object, and each HistoryBean
 * holds three strings.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Trace history of a customer.
 */
public class CusHistoryInfoBean extends MyTag {
    /**
     * Stored by reference and null until set, so to callers a missing history and an empty one are
     * different values.
     */
    private List<HistoryBean> result;

    public List<HistoryBean> getResult() {
        return result;
    }

    public void setResult(List<HistoryBean> result) {
        this.result = result;
    }

    public static class HistoryBean extends MyTag {
        private String cusName;
        private String tracePeople;
        /**
         * traceDate is a plain string with no enforced format, so sorting or comparing by date
         * means parsing it first.
         */
        private String traceDate;

        public String getCusName() {
            return cusName;
        }

        public void setCusName(String cusName) {
            this.cusName = cusName;
        }

        public String getTracePeople() {
            return tracePeople;
        }

        public void setTracePeople(String tracePeople) {
            this.tracePeople = tracePeople;
        }

        public String getTraceDate() {
            return traceDate;
        }

        public void setTraceDate(String traceDate) {
            this.traceDate = traceDate;
        }
    }
}
