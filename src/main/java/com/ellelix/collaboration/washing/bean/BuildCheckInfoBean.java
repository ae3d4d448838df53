/*
 * Holds a saved construction check: the reply's result carries header fields, which are strings,
 * plus dataList, the check's classifications. Several header fields share their names with
 * BuildApplyResultBean.BuildApplyBean, for example voucherID, projectName, company, buildCompany,
 * constructCompany and constructRemark. Nothing here has logic; every field is null until set, and
 * the getters return the stored objects as they are.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * 施工检查单: the saved check with its classifies (dataList).
 */
public class BuildCheckInfoBean extends MyTag {

    /**
     * Null until set, so callers check it before reading any header field or the classifications.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Eleven String header fields plus the classification list, all with plain getters and
     * setters.
     */
    public static class ResultBean extends MyTag {

        private String voucherID;
        private String projectName;
        private String company;
        private String companyOid;
        private String department;
        private String workGroup;
        private String remark;
        private String signature;
        private String buildCompany;
        private String constructCompany;
        private String constructRemark;
        /**
         * A List<CheckClassifyBean> is the type CheckClassifyAdapter takes, and that adapter
         * writes the user's choices into the beans it holds.
         */
        private List<CheckClassifyBean> dataList;

        public String getVoucherID() {
            return voucherID;
        }

        public void setVoucherID(String voucherID) {
            this.voucherID = voucherID;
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

        public String getCompanyOid() {
            return companyOid;
        }

        public void setCompanyOid(String companyOid) {
            this.companyOid = companyOid;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getWorkGroup() {
            return workGroup;
        }

        public void setWorkGroup(String workGroup) {
            this.workGroup = workGroup;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getBuildCompany() {
            return buildCompany;
        }

        public void setBuildCompany(String buildCompany) {
            this.buildCompany = buildCompany;
        }

        public String getConstructCompany() {
            return constructCompany;
        }

        public void setConstructCompany(String constructCompany) {
            this.constructCompany = constructCompany;
        }

        public String getConstructRemark() {
            return constructRemark;
        }

        public void setConstructRemark(String constructRemark) {
            this.constructRemark = constructRemark;
        }

        /**
         * Returns the stored list itself, not a copy, so a change to its beans shows through this
         * bean; it may be null.
         */
        public List<CheckClassifyBean> getDataList() {
            return dataList;
        }

        /**
         * Stores the given reference as it is, with no copy and no null check.
         */
        public void setDataList(List<CheckClassifyBean> dataList) {
            this.dataList = dataList;
        }
    }
}
