/*
 * Holds a list of GroupBean rows, each with a meeting plan type code and display name, a voucher
 * date, and a finished count against a total count. Data goes in only through the setters and
 * comes out through the getters. Nothing here computes or checks anything, so the list and every
 * field start as null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Meeting plan groups with their finished and total counts.
 */
public class FeedGroupInfoBean extends MyTag {
    private List<GroupBean> result;

    public List<GroupBean> getResult() {
        return result;
    }

    public void setResult(List<GroupBean> result) {
        this.result = result;
    }

    /**
     * Both counts are kept as strings, so a progress figure needs each one parsed first. For
     * example, finishedCount "3" and allCount "4" give 3 of 4. An empty, null or non-numeric value
     * fails that parse.
     */
    public static class GroupBean extends MyTag {
        private String meetingPlanType;
        private String meetingPlanTypeName;
        private String voucherDate;
        private String finishedCount;
        private String allCount;

        public String getMeetingPlanType() {
            return meetingPlanType;
        }

        public void setMeetingPlanType(String meetingPlanType) {
            this.meetingPlanType = meetingPlanType;
        }

        public String getMeetingPlanTypeName() {
            return meetingPlanTypeName;
        }

        public void setMeetingPlanTypeName(String meetingPlanTypeName) {
            this.meetingPlanTypeName = meetingPlanTypeName;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public String getFinishedCount() {
            return finishedCount;
        }

        public void setFinishedCount(String finishedCount) {
            this.finishedCount = finishedCount;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }
    }
}
