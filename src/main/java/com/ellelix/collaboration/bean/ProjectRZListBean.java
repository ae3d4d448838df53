/*
 * Each row under result is text only: projectName, imageProgressEeport, planAmount, amount and
 * rate; no type here converts or checks them.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply of findProjectFinancing: the planned and the reached financing of each project.
 */
public class ProjectRZListBean extends MyTag {
    /**
     * Null until set; there is no paging block.
     */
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
        private String planAmount;
        private String amount;
        /**
         * rate is stored as given rather than derived from amount and planAmount, so it can
         * disagree with them; for example amount 50 and planAmount 200 would give 0.25, but
         * nothing here checks that.
         */
        private String rate;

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

        public String getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(String planAmount) {
            this.planAmount = planAmount;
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
    }
}
