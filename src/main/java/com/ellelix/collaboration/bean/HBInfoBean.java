/*
 * Nests the report three levels deep, read as getResult().getValueObject(), and each level is null
 * until its setter runs. The value object holds the schedule status, dates, schedule and remark as
 * strings, plus a list of AttachmentBean. No parsing or checking happens here.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A work report (feedback) as showInformation returns it.
 */
public class HBInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }

        /**
         * The dates are strings in whatever format the sender uses, so comparing realEndDate with
         * expecteEndDate needs a parse first. An empty or null value has to be handled before that
         * parse.
         */
        public static class ValueObjectBean extends MyTag {
            private String scheduleStatus;
            private String realStartDate;
            private String expecteEndDate;
            private String realEndDate;
            private String schedule;
            private String remark;
            /**
             * Stored as the list passed to setAttachments, not a copy, and null when no list was
             * set, so code iterating it must check for null first.
             */
            private List<AttachmentBean> attachments;

            public String getScheduleStatus() {
                return scheduleStatus;
            }

            public void setScheduleStatus(String scheduleStatus) {
                this.scheduleStatus = scheduleStatus;
            }

            public String getRealStartDate() {
                return realStartDate;
            }

            public void setRealStartDate(String realStartDate) {
                this.realStartDate = realStartDate;
            }

            public String getExpecteEndDate() {
                return expecteEndDate;
            }

            public void setExpecteEndDate(String expecteEndDate) {
                this.expecteEndDate = expecteEndDate;
            }

            public String getRealEndDate() {
                return realEndDate;
            }

            public void setRealEndDate(String realEndDate) {
                this.realEndDate = realEndDate;
            }

            public String getSchedule() {
                return schedule;
            }

            public void setSchedule(String schedule) {
                this.schedule = schedule;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<AttachmentBean> getAttachments() {
                return attachments;
            }

            public void setAttachments(List<AttachmentBean> attachments) {
                this.attachments = attachments;
            }
        }
    }
}
