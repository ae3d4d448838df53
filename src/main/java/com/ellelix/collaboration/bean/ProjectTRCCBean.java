/*
 * Holds a per-project input–output list under result; each row gives projectName,
 * imageProgressEeport, projectInvestment, availability, signMoney, retained, retainedRate and
 * afterTaxProfit, all as Strings. The shape matches ProjectHZBean and ProjectRZListBean, a bare
 * result list of rows led by projectName and imageProgressEeport, but each is its own class, so a
 * row of one cannot be passed where another is expected.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 投入产出 by project.
 */
public class ProjectTRCCBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private String projectName;
        private String imageProgressEeport;
        private String projectInvestment;
        private String availability;
        private String signMoney;
        private String retained;
        /**
         * retainedRate is stored beside retained and is not computed from it here; any check
         * between the two, or against signMoney, is left to the caller.
         */
        private String retainedRate;
        /**
         * The profit is text, so a negative value keeps whatever sign and format it was set with.
         */
        private String afterTaxProfit;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getImageProgressEeport() {
            return imageProgressEeport;
        }

        public void setImageProgressEeport(String imageProgressEeport) {
            this.imageProgressEeport = imageProgressEeport;
        }

        public String getProjectInvestment() {
            return projectInvestment;
        }

        public void setProjectInvestment(String projectInvestment) {
            this.projectInvestment = projectInvestment;
        }

        public String getAvailability() {
            return availability;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public String getSignMoney() {
            return signMoney;
        }

        public void setSignMoney(String signMoney) {
            this.signMoney = signMoney;
        }

        public String getRetained() {
            return retained;
        }

        public void setRetained(String retained) {
            this.retained = retained;
        }

        public String getRetainedRate() {
            return retainedRate;
        }

        public void setRetainedRate(String retainedRate) {
            this.retainedRate = retainedRate;
        }

        public String getAfterTaxProfit() {
            return afterTaxProfit;
        }

        public void setAfterTaxProfit(String afterTaxProfit) {
            this.afterTaxProfit = afterTaxProfit;
        }
    }
}
