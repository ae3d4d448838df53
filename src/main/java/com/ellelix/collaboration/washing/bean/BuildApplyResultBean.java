/*
 * Holds the reply for one construction application in three levels: the reply holds a ResultBean,
 * which holds the application itself as valueObject. Nothing here has logic or defaults, so each
 * level stays null until set. A reader goes through getResult().getValueObject() and has to check
 * each step for null.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;

/**
 * 施工申请: reply of findValueObjectPageInfo on a scanned construction application.
 */
public class BuildApplyResultBean extends MyTag {

    /**
     * Null until set; the only field of the outer bean.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * The only field of ResultBean; it stays null when nothing sets it.
         */
        private BuildApplyBean valueObject;

        public BuildApplyBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(BuildApplyBean valueObject) {
            this.valueObject = valueObject;
        }
    }

    /**
     * Eight String fields with plain getters and setters and no checks, so each can be null or
     * empty.
     */
    public static class BuildApplyBean extends MyTag {

        /**
         * The application's own oid, kept beside its voucherID.
         */
        private String oid;
        private String voucherID;
        private String projectName;
        private String company;
        private String buildCompany;
        private String constructCompany;
        private String constructRemark;
        private String constructionRegister;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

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

        public String getConstructionRegister() {
            return constructionRegister;
        }

        public void setConstructionRegister(String constructionRegister) {
            this.constructionRegister = constructionRegister;
        }
    }
}
