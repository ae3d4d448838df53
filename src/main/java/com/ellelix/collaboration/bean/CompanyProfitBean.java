/*
 * Wraps a list of per-company profit rows. Each ResultBean holds comName, comOid, completionRate
 * and realizedProfit as Strings, set and read with no conversion, so all start null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Profit per company: realized profit and completion rate.
 */
public class CompanyProfitBean extends MyTag {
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
         * completionRate is stored as given and is not computed from realizedProfit. A caller
         * showing it as a percentage must parse it and handle null or empty text.
         */
        private String completionRate;
        private String realizedProfit;
        private String comOid;

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(String completionRate) {
            this.completionRate = completionRate;
        }

        public String getRealizedProfit() {
            return realizedProfit;
        }

        public void setRealizedProfit(String realizedProfit) {
            this.realizedProfit = realizedProfit;
        }

        public String getComOid() {
            return comOid;
        }

        public void setComOid(String comOid) {
            this.comOid = comOid;
        }
    }
}
