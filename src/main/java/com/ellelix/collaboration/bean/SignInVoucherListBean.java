/*
 * Carries one staff member's attendance as result, a ResultBean that pairs the staff with two
 * lists. dataList holds SignInVoucherBean rows and signInList holds WorkLogCountListBean.CountBean
 * entries. The two lists are set separately, and nothing here ties an entry of one to a row of the
 * other or checks that they cover the same days. Every row field is text, so days, status and
 * voucherDate are not parsed or checked.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Attendance of a staff: vouchers and the per-day sign-in counts.
 */
public class SignInVoucherListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * The staff as a BaseVO object, while each row below holds its staff only as text; nothing
         * keeps the two matching.
         */
        private BaseVO staff;
        private List<SignInVoucherBean> dataList;
        /**
         * Reuses CountBean from WorkLogCountListBean, so a change to that class also changes the
         * shape of this list.
         */
        private List<WorkLogCountListBean.CountBean> signInList;

        public BaseVO getStaff() {
            return staff;
        }

        public void setStaff(BaseVO staff) {
            this.staff = staff;
        }

        public List<SignInVoucherBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<SignInVoucherBean> dataList) {
            this.dataList = dataList;
        }

        public List<WorkLogCountListBean.CountBean> getSignInList() {
            return signInList;
        }

        public void setSignInList(List<WorkLogCountListBean.CountBean> signInList) {
            this.signInList = signInList;
        }
    }

    public static class SignInVoucherBean extends MyTag {

        private String oid;
        /**
         * classCode and className belong together but are set separately, and nothing checks that
         * they match.
         */
        private String classCode;
        private String className;
        private String staff;
        /**
         * Text. Any count meaning must be parsed by the caller, which must also handle null.
         */
        private String days;
        private String status;
        private String remark;
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getStaff() {
            return staff;
        }

        public void setStaff(String staff) {
            this.staff = staff;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }
    }
}
