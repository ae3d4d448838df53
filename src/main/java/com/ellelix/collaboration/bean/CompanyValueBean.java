/*
 * Wraps a list of per-company value rows, each a ResultBean of five Strings keyed by comOid. The
 * accessors copy nothing and compute nothing.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Cargo value per company: added value, its share and the cumulative value.
 */
public class CompanyValueBean extends MyTag {
    /**
     * result is null until setResult runs, so readers must check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private String comName;
        private String comOid;
        /**
         * addValue, addValuePercentage and cumulativeValue are separate inputs. The percentage is
         * not derived from addValue here, the cumulative value is not summed from anything, and
         * nothing checks the shares across rows against each other.
         */
        private String addValue;
        private String addValuePercentage;
        private String cumulativeValue;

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

        public String getAddValue() {
            return addValue;
        }

        public void setAddValue(String addValue) {
            this.addValue = addValue;
        }

        public String getAddValuePercentage() {
            return addValuePercentage;
        }

        public void setAddValuePercentage(String addValuePercentage) {
            this.addValuePercentage = addValuePercentage;
        }

        public String getCumulativeValue() {
            return cumulativeValue;
        }

        public void setCumulativeValue(String cumulativeValue) {
            this.cumulativeValue = cumulativeValue;
        }
    }
}
