/*
 * Wraps one summary record: counts and amounts as Strings, plus a list of PieCharData entries. The
 * accessors store and return values with no parsing, so totals stay text and every field is null
 * until set.
 */
package com.ellelix.collaboration.bean;

import com.ellelix.collaboration.charts.PieCharData;
import java.util.List;

/**
 * Counts and amounts of cost contracts, fees and payment applications, with the pie data per kind.
 */
public class CostAmountInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * count, alterCount, settleCount and applyCount are independent, and the class does not
         * check that the sub-counts fit within count or add up to it.
         */
        private String count;
        private String alterCount;
        private String settleCount;
        private String applyCount;
        /**
         * applyAmount and payAmount are not compared or derived here. Showing a remainder, for
         * example 500 applied and 300 paid giving 200, requires the caller to parse both values
         * and subtract.
         */
        private String applyAmount;
        private String payAmount;
        private List<PieCharData> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getAlterCount() {
            return alterCount;
        }

        public void setAlterCount(String alterCount) {
            this.alterCount = alterCount;
        }

        public String getSettleCount() {
            return settleCount;
        }

        public void setSettleCount(String settleCount) {
            this.settleCount = settleCount;
        }

        public String getApplyCount() {
            return applyCount;
        }

        public void setApplyCount(String applyCount) {
            this.applyCount = applyCount;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public List<PieCharData> getList() {
            return list;
        }

        public void setList(List<PieCharData> list) {
            this.list = list;
        }
    }
}
