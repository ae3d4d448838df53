/*
 * Holds the matches returned by a customer repeat check as a flat list of ResultBean rows, each
 * with identity, contact and filing fields and a count. The rows are stored and handed back as
 * given. The class neither filters nor de-duplicates them.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply of the customer repeat check: the existing customers that match.
 */
public class CustomerCheckBean extends MyTag {
    /**
     * Null until set; an empty list and a null list are different values, so code that decides
     * there is no match should handle both.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private String oid;
        private String name;
        private String certificateId;
        private String officeTel;
        private String mobile;
        private String homeTel;
        private String address;
        /**
         * date is a string with no enforced format.
         */
        private String date;
        /**
         * The lower-case filingid gives the accessors getFilingid and setFilingid, whose casing
         * differs from other id fields such as certificateId.
         */
        private String filingid;
        /**
         * projects is one string rather than a list, so splitting it into separate projects is
         * left to the caller.
         */
        private String projects;
        /**
         * The spelling saleOpporunityNumber is part of its accessor names; as an int it reads 0
         * when unset.
         */
        private int saleOpporunityNumber;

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

        public String getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public String getOfficeTel() {
            return officeTel;
        }

        public void setOfficeTel(String officeTel) {
            this.officeTel = officeTel;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHomeTel() {
            return homeTel;
        }

        public void setHomeTel(String homeTel) {
            this.homeTel = homeTel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFilingid() {
            return filingid;
        }

        public void setFilingid(String filingid) {
            this.filingid = filingid;
        }

        public String getProjects() {
            return projects;
        }

        public void setProjects(String projects) {
            this.projects = projects;
        }

        public int getSaleOpporunityNumber() {
            return saleOpporunityNumber;
        }

        public void setSaleOpporunityNumber(int saleOpporunityNumber) {
            this.saleOpporunityNumber = saleOpporunityNumber;
        }
    }
}
