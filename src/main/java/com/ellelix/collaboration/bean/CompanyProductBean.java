/*
 * Wraps a list of per-company schedule rows, each a ResultBean of Strings keyed by comOid. The
 * accessors only store and return values, so result is null until setResult runs, and the list is
 * shared by reference with whoever set it.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Production schedule per company: planned and actual nodes with the completion rate.
 */
public class CompanyProductBean extends MyTag {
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
         * completionRate, plannedNode and sctualNode are independent Strings. Nothing here derives
         * the rate from the two node values or keeps the three consistent, so a caller comparing
         * them must parse each and allow for null.
         */
        private String completionRate;
        private String plannedNode;
        private String sctualNode;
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

        public String getPlannedNode() {
            return plannedNode;
        }

        public void setPlannedNode(String plannedNode) {
            this.plannedNode = plannedNode;
        }

        public String getSctualNode() {
            return sctualNode;
        }

        public void setSctualNode(String sctualNode) {
            this.sctualNode = sctualNode;
        }

        public String getComOid() {
            return comOid;
        }

        public void setComOid(String comOid) {
            this.comOid = comOid;
        }
    }
}
