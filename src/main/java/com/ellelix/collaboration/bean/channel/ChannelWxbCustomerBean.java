/*
 * Describes a customer record wrapped in two layers. The outer bean carries a session id, an int
 * status and a persistence flag. Its result holds a string code, a message, an action and the
 * customer data, and CustomerBean holds the customer's own fields. Reaching a customer value means
 * going through getResult, then getData, then the field getter, and any step can be null because
 * nothing sets defaults. None of the classes compute anything; they only store what their setters
 * receive.
 */
package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

public class ChannelWxbCustomerBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    /**
     * status and persistence are primitives, so when never set they read 0 and false rather than
     * null.
     */
    private int status;
    private boolean persistence;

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

        private CustomerBean data;
        private String msg;
        private String action;
        /**
         * Unlike the int code in ChannelTokenInfoBean, this code is a String, so it must be
         * compared with equals and may be null.
         */
        private String code;

        public String getAction() {
            return action;
        }

        public String getCode() {
            return code;
        }

        public CustomerBean getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(CustomerBean data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Mixes reference and primitive fields. The String fields start null, while clueStatus,
         * customerStatus, phoneNumberType and sex start at 0 and inPreventTime at false, so an
         * unset numeric field looks the same as a zero one.
         */
        public static class CustomerBean extends MyTag {

            private String channelName;
            /**
             * Status codes are ints with no range check, and whatever value is set is returned
             * unchanged.
             */
            private int clueStatus;
            private String customerName;
            private int customerStatus;
            /**
             * Declared apart from the other fields but handled like them. Its getter follows the
             * boolean is-prefix, so it is read through isInPreventTime rather than a get method.
             */
            private boolean inPreventTime;

            private String middlemanName;
            private String middlemanUserName;
            /**
             * The phone number is a free String, and nothing here checks the int phoneNumberType
             * beside it against the phone value.
             */
            private String phone;
            private int phoneNumberType;
            private String projectId;
            private String projectName;
            /**
             * protectLimitTime and reportTime are stored as plain strings with no parsing or
             * format check, so any text a setter receives is kept as is.
             */
            private String protectLimitTime;
            private String reportId;
            private String reportTime;
            private int sex;

            public String getChannelName() {
                return channelName;
            }

            public int getClueStatus() {
                return clueStatus;
            }

            public String getCustomerName() {
                return customerName;
            }

            public int getCustomerStatus() {
                return customerStatus;
            }

            public String getMiddlemanName() {
                return middlemanName;
            }

            public String getMiddlemanUserName() {
                return middlemanUserName;
            }

            public String getPhone() {
                return phone;
            }

            public int getPhoneNumberType() {
                return phoneNumberType;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProtectLimitTime() {
                return protectLimitTime;
            }

            public String getReportId() {
                return reportId;
            }

            public String getReportTime() {
                return reportTime;
            }

            public int getSex() {
                return sex;
            }

            public boolean isInPreventTime() {
                return inPreventTime;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public void setClueStatus(int clueStatus) {
                this.clueStatus = clueStatus;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public void setCustomerStatus(int customerStatus) {
                this.customerStatus = customerStatus;
            }

            public void setInPreventTime(boolean inPreventTime) {
                this.inPreventTime = inPreventTime;
            }

            public void setMiddlemanName(String middlemanName) {
                this.middlemanName = middlemanName;
            }

            public void setMiddlemanUserName(String middlemanUserName) {
                this.middlemanUserName = middlemanUserName;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPhoneNumberType(int phoneNumberType) {
                this.phoneNumberType = phoneNumberType;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProtectLimitTime(String protectLimitTime) {
                this.protectLimitTime = protectLimitTime;
            }

            public void setReportId(String reportId) {
                this.reportId = reportId;
            }

            public void setReportTime(String reportTime) {
                this.reportTime = reportTime;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
        }
    }
}
