/*
 * Carries a daily sales report response. Alongside the status, session ID and persistence flag,
 * the result is a list with one ResultBean per project. Each ResultBean holds a project name, an
 * oid and a list of SectionInfoBean sections, whose datas lists hold DisplayValueBean entries.
 * Only getSection derives a value.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class SaleDailyReportBean extends MyTag {

    private int status;
    private String sessionID;
    private boolean persistence;
    /**
     * Null until setResult is called, and getResult returns that same list rather than a copy.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag{

        private String projectName;
        private List<SectionInfoBean> sectionInfo;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public List<SectionInfoBean> getSectionInfo() {
            return sectionInfo;
        }

        public void setSectionInfo(List<SectionInfoBean> sectionInfo) {
            this.sectionInfo = sectionInfo;
        }
        /**
         * Declared after the methods above it. In Java the position of a field has no effect on
         * access, so it behaves like the fields at the top.
         */
        private String projectOid;

        public String getProjectOid() {
            return projectOid;
        }

        public void setProjectOid(String projectOid) {
            this.projectOid = projectOid;
        }
    }

    public static class SectionInfoBean extends MyTag{

        private String section;//栏目
        /**
         * Kept as a flag only, and none of the methods here read it.
         */
        private boolean sectionDetail;
        private List<DisplayValueBean> datas;

        public String getSectionCode() {
            return sectionCode;
        }

        public void setSectionCode(String sectionCode) {
            this.sectionCode = sectionCode;
        }

        private String sectionCode;

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        private String sectionName;

        public String getSection() {
            // Returns sectionName while section is null, so data that supplies only sectionName
            // still yields a value. For example, section null and sectionName "Visits" gives
            // "Visits", while an empty section string is returned unchanged.
            return section==null?getSectionName():section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public boolean isSectionDetail() {
            return sectionDetail;
        }

        public void setSectionDetail(boolean sectionDetail) {
            this.sectionDetail = sectionDetail;
        }

        public List<DisplayValueBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DisplayValueBean> datas) {
            this.datas = datas;
        }

    }
}
