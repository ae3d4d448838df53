/*
 * Wraps the initial data for a problem screen. It uses the same envelope as the other response
 * beans (session ID, persistence flag and status code), with a ResultBean that holds three option
 * lists: inspection types, projects and meeting types. It is a plain holder, so any list is null
 * when the data left it out.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class ProblemInitBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    private boolean persistence;
    private int status;

    public ResultBean getResult() {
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

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean extends MyTag {

        /**
         * Reuses BaseDataInfoBean.DataListBean entries for inspection types instead of a type of
         * its own.
         */
        private List<BaseDataInfoBean.DataListBean> inspectionType;
        private List<ProjectBean> projects;
        /**
         * Meeting types use MeetingPlanTypeBean items, while projects use ProjectBean items.
         */
        private List<MeetingPlanTypeBean> meetingType;

        public List<BaseDataInfoBean.DataListBean> getInspectionType() {
            return inspectionType;
        }

        public List<MeetingPlanTypeBean> getMeetingType() {
            return meetingType;
        }

        public List<ProjectBean> getProjects() {
            return projects;
        }

        public void setInspectionType(List<BaseDataInfoBean.DataListBean> inspectionType) {
            this.inspectionType = inspectionType;
        }

        public void setMeetingType(List<MeetingPlanTypeBean> meetingType) {
            this.meetingType = meetingType;
        }

        public void setProjects(List<ProjectBean> projects) {
            this.projects = projects;
        }
    }
}
