/*
 * Models a response listing project groups: a session ID, a persistence flag and a status code,
 * with result as a plain list of ProjectGroup rather than a wrapper object. Each group carries a
 * project code and name, a company name, an inspection name with start and end dates, counts of
 * all and finished items, and a row index. All members are plain accessors with no checks.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class ProjectGroupInfoBean extends MyTag {

    /**
     * Here result is the list itself, not a nested ResultBean as in the other response beans; it
     * is null if the data omitted it.
     */
    private List<ProjectGroup> result;
    private String sessionID;
    private boolean persistence;
    private int status;

    public List<ProjectGroup> getResult() {
        return result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public void setResult(List<ProjectGroup> result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ProjectGroup extends MyTag {

        private String project;
        private String projectName;
        /**
         * allCount and finishedCount are stored separately and nothing here relates them. A caller
         * computing progress from them must handle an allCount of 0.
         */
        private int allCount;
        private int finishedCount;
        private String inspectionName;
        /**
         * Start and end dates are kept as raw strings; no parsing or format check happens here.
         */
        private String inspectionStartDate;
        private String inspectionEndDate;
        private String companyName;
        /**
         * The row index is stored as received; this class neither assigns nor checks it.
         */
        private int rowindex;

        public int getAllCount() {
            return allCount;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getFinishedCount() {
            return finishedCount;
        }

        public String getInspectionEndDate() {
            return inspectionEndDate;
        }

        public String getInspectionName() {
            return inspectionName;
        }

        public String getInspectionStartDate() {
            return inspectionStartDate;
        }

        public String getProject() {
            return project;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getRowindex() {
            return rowindex;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setFinishedCount(int finishedCount) {
            this.finishedCount = finishedCount;
        }

        public void setInspectionEndDate(String inspectionEndDate) {
            this.inspectionEndDate = inspectionEndDate;
        }

        public void setInspectionName(String inspectionName) {
            this.inspectionName = inspectionName;
        }

        public void setInspectionStartDate(String inspectionStartDate) {
            this.inspectionStartDate = inspectionStartDate;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRowindex(int rowindex) {
            this.rowindex = rowindex;
        }
    }
}
