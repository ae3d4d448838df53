/*
 * Carries a room's queue-number figures in one result object; all three are kept as strings with
 * no parsing.
 */
package com.ellelix.collaboration.bean;

/**
 * 排号金额 of a room: fees, actual number and queue.
 */
public class RowNumberResultBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * The amount is text, so any arithmetic needs parsing first, and the caller must handle a
         * null or empty value.
         */
        private String rowNumberFees;
        private String actualNumber;
        /**
         * Text even though it reads as a count; nothing here compares it with the actual number.
         */
        private String queued;

        public String getRowNumberFees() {
            return rowNumberFees;
        }

        public void setRowNumberFees(String rowNumberFees) {
            this.rowNumberFees = rowNumberFees;
        }

        public String getActualNumber() {
            return actualNumber;
        }

        public void setActualNumber(String actualNumber) {
            this.actualNumber = actualNumber;
        }

        public String getQueued() {
            return queued;
        }

        public void setQueued(String queued) {
            this.queued = queued;
        }
    }
}
