/*
 * Models the plan-search options as result, then qsInitData, then four option lists: companies
 * (each with its projects and responsible departments), plan types, plan statuses and control
 * levels. Every option class other than the company bean is an empty subclass of SearchOptionBean,
 * so all of them share that bean's fields and differ only in type, which keeps each list's element
 * type distinct. Nothing here loads or stores data elsewhere; the holders only keep what their
 * setters receive.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Search options of the plan lists (cached per user).
 */
public class PlanSearchBean extends MyTag {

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

        public static class QsInitDataBean extends MyTag {

            private List<CompanyBean> company;
            private List<PlanTypeBean> planType;
            private List<PlanStatusBean> planStatus;
            private List<ControlLevelBean> controlLevel;

            public List<CompanyBean> getCompany() {
                return company;
            }

            public void setCompany(List<CompanyBean> company) {
                this.company = company;
            }

            public List<PlanTypeBean> getPlanType() {
                return planType;
            }

            public void setPlanType(List<PlanTypeBean> planType) {
                this.planType = planType;
            }

            public List<PlanStatusBean> getPlanStatus() {
                return planStatus;
            }

            public void setPlanStatus(List<PlanStatusBean> planStatus) {
                this.planStatus = planStatus;
            }

            public List<ControlLevelBean> getControlLevel() {
                return controlLevel;
            }

            public void setControlLevel(List<ControlLevelBean> controlLevel) {
                this.controlLevel = controlLevel;
            }

            /**
             * This nested CompanyBean shadows any same-package CompanyBean inside QsInitDataBean,
             * so the company list holds these beans with their own project and department lists.
             */
            public static class CompanyBean extends MyTag {

                private String oid;
                private String name;
                private List<ProjectBean> project;
                private List<ResponseDepartBean> responseDepart;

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

                public List<ProjectBean> getProject() {
                    return project;
                }

                public void setProject(List<ProjectBean> project) {
                    this.project = project;
                }

                public List<ResponseDepartBean> getResponseDepart() {
                    return responseDepart;
                }

                public void setResponseDepart(List<ResponseDepartBean> responseDepart) {
                    this.responseDepart = responseDepart;
                }

                /**
                 * Shadows the top-level ProjectBean within CompanyBean, so getProject returns
                 * these SearchOptionBean subclasses rather than top-level ProjectBean instances.
                 */
                public static class ProjectBean extends SearchOptionBean {
                }

                public static class ResponseDepartBean extends SearchOptionBean {
                }
            }

            /**
             * Empty subclasses like this one add no fields; a new option kind can follow the same
             * pattern with one more list field and accessor pair in QsInitDataBean.
             */
            public static class PlanTypeBean extends SearchOptionBean {
            }

            public static class PlanStatusBean extends SearchOptionBean {
            }

            public static class ControlLevelBean extends SearchOptionBean {
            }
        }
    }
}
