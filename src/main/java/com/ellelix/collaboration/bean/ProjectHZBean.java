/*
 * Holds a per-project list of rows, each with the project's name, imageProgressEeport, an added
 * value, its percentage and a cumulative value, all as Strings. The list sits directly under
 * result with no paging block, unlike the plan list.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 货值 by project.
 */
public class ProjectHZBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Rows carry a project name but no project oid, unlike ProjectProductBean rows.
         */
        private String projectName;
        private String imageProgressEeport;
        private String addValue;
        /**
         * The percentage is stored as text beside addValue; nothing here computes it or checks it
         * against addValue or cumulativeValue.
         */
        private String addValuePercentage;
        private String cumulativeValue;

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
