/*
 * Wraps one page of training question banks: result holds the TrainQuestionBean list and its
 * PageBean. Each entry keeps its ids and names as Strings and its remaining time as an int. All
 * three classes are plain holders extending MyTag with no checks, so null lists and zero times
 * reach the caller unchanged.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 在线培训题库列表
 */
public class TrainQuestionListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<TrainQuestionBean> dataList;
        private PageBean page;

        public List<TrainQuestionBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<TrainQuestionBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class TrainQuestionBean extends MyTag {

        private String oid;
        private String name;
        private String company;
        /**
         * project and projectName are set separately; nothing here ties the name to the id.
         */
        private String project;
        private String projectName;
        /**
         * minutes still to read
         */
        private int surplusTime;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(int surplusTime) {
            this.surplusTime = surplusTime;
        }
    }
}
