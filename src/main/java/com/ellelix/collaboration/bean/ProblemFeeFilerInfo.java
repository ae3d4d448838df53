/*
 * Holds the problem-feedback filter options along the path result, qsInitData, then a company list
 * and a task-status list of KeyValueBean entries. Each company carries its oid, name, an extra
 * value string and its projects as KeyValueBean entries. All three nested types sit at the outer
 * class's level, so from outside they are named ProblemFeeFilerInfo.CompanyBean and so on.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters of the problem feedback lists: companies with their projects, and the task states.
 */
public class ProblemFeeFilerInfo extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private QsInitDataBean qsInitData;

        public QsInitDataBean getQsInitData() {
            return qsInitData;
        }

        public void setQsInitData(QsInitDataBean qsInitData) {
            this.qsInitData = qsInitData;
        }
    }

    public static class QsInitDataBean extends MyTag {

        /**
         * Declared as ArrayList rather than List, so setCompany must be passed an ArrayList; the
         * CompanyBean here is this class's own member, not a same-package type of that name.
         */
        private ArrayList<CompanyBean> company;
        private List<KeyValueBean> taskStatus;

        public ArrayList<CompanyBean> getCompany() {
            return company;
        }

        public void setCompany(ArrayList<CompanyBean> company) {
            this.company = company;
        }

        public List<KeyValueBean> getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(List<KeyValueBean> taskStatus) {
            this.taskStatus = taskStatus;
        }
    }

    public static class CompanyBean extends MyTag {

        private String oid;
        private String name;
        private String value;
        /**
         * Project choices for this company as KeyValueBean entries; null until set.
         */
        private List<KeyValueBean> project;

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

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<KeyValueBean> getProject() {
            return project;
        }

        public void setProject(List<KeyValueBean> project) {
            this.project = project;
        }
    }
}
