/*
 * Lists sign results per branch company as a plain result list of ResultBean. Each entry holds a
 * name, an oid, a signed amount and a completion rate, all as text.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Sales by branch company.
 */
public class SalezCompanyBean extends MyTag {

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
         * Company key as text. Nothing in this class stops the same company from appearing more
         * than once in the list.
         */
        private String comOid;
        /**
         * Amount as text; it is not parsed or summed across companies here.
         */
        private String signMoney;
        /**
         * completion rate as a percentage text such as "85.5%"
         */
        private String completionRate;

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getComOid() {
            return comOid;
        }

        public void setComOid(String comOid) {
            this.comOid = comOid;
        }

        public String getSignMoney() {
            return signMoney;
        }

        public void setSignMoney(String signMoney) {
            this.signMoney = signMoney;
        }

        /**
         * Returns the text as stored, percent sign included, so numeric use must strip the sign
         * first.
         */
        public String getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(String completionRate) {
            this.completionRate = completionRate;
        }
    }
}
