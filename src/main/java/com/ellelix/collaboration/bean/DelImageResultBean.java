/*
 * Serves many operations with one ResultBean whose fields are all optional: success and msg are
 * shared, and newPath, oid, oprStatus, status, info and companyOid stay null unless set. Nothing
 * ties particular fields to a particular operation.
 */
package com.ellelix.collaboration.bean;

/**
 * Generic operation result (delete, read mark, toggles, file path): result.success with msg, and
 * the oid, status or new path the operation gives back.
 */
public class DelImageResultBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * A primitive boolean, so a reply without it reads as false and looks like a failure.
         */
        private boolean success;
        private String msg;
        private String newPath;
        private String oid;
        /**
         * oprStatus and status are strings here, unlike the int oprStatus in
         * CreateVOBean.ResultBean, so comparisons need equals rather than ==.
         */
        private String oprStatus;
        private String status;
        private String info;
        private String companyOid;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getNewPath() {
            return newPath;
        }

        public void setNewPath(String newPath) {
            this.newPath = newPath;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getOprStatus() {
            return oprStatus;
        }

        public void setOprStatus(String oprStatus) {
            this.oprStatus = oprStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCompanyOid() {
            return companyOid;
        }

        public void setCompanyOid(String companyOid) {
            this.companyOid = companyOid;
        }
    }
}
