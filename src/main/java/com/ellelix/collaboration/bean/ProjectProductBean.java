/*
 * Holds a per-project list of rows under result, each naming the company oid, project oid and
 * project name, with a completion rate, plannedNode and sctualNode, all kept as text.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 生产进度 by project.
 */
public class ProjectProductBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Unlike the other per-project rows, these carry comOid and projectOid, so a row can be
         * matched to a company and project by id rather than by name.
         */
        private String comOid;
        private String projectOid;
        private String projectName;
        /**
         * completionRate is not parsed; a caller drawing progress must turn it into a number
         * itself.
         */
        private String completionRate;
        private String plannedNode;
        private String sctualNode;

        public String getComOid() {
            return comOid;
        }

        public void setComOid(String comOid) {
            this.comOid = comOid;
        }

        public String getProjectOid() {
            return projectOid;
        }

        public void setProjectOid(String projectOid) {
            this.projectOid = projectOid;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(String completionRate) {
            this.completionRate = completionRate;
        }

        public String getPlannedNode() {
            return plannedNode;
        }

        public void setPlannedNode(String plannedNode) {
            this.plannedNode = plannedNode;
        }

        public String getSctualNode() {
            return sctualNode;
        }

        public void setSctualNode(String sctualNode) {
            this.sctualNode = sctualNode;
        }
    }
}
