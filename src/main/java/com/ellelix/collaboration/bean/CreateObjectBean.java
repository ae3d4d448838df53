/*
 * Holds the reply to a create request as a tree of mutable holders. The outer object carries the
 * status, session ID, persistence flag and a result. The result carries a list of InitDataBean
 * entries and one ValueObjectBean. That value object carries schedule and delay details plus a
 * CreateAddInfoBean with reason and progress-status lists. No method computes anything: each
 * getter returns exactly what its setter last stored, and every reference field is null until set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 创建表
 */

public class CreateObjectBean extends MyTag {

    /**
     * Primitive fields start at 0 and false, so a reply that never sets them reads as status 0 and
     * not persistent; nothing here tells that apart from an explicit value.
     */
    private int status;
    private String sessionID;
    private boolean persistence;
    /**
     * Null until setResult is called, so callers must check it before reaching into initData or
     * valueObject.
     */
    private ResultBean result;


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

    /**
     * Payload of the reply; its two fields are independent and either may be null.
     */
    public static class ResultBean extends MyTag {
        public ResultBean() {
        }

        private List<InitDataBean> initData;
        private ValueObjectBean valueObject;

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean.
         */
        public List<InitDataBean> getInitData() {
            return initData;
        }

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setInitData(List<InitDataBean> initData) {
            this.initData = initData;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }


    }


    /**
     * Details of the created object, all kept as raw values with no validation or parsing.
     */
    public static class ValueObjectBean extends MyTag {
        public ValueObjectBean() {
        }

        private String schedule;
        private String scheduleStatus;
        private String delayReason;
        private String remedialMeasure;
        /**
         * The three dates are plain strings with no format check, so any text set here comes back
         * unchanged.
         */
        private String expecteEndDate;
        private String realStartDate;
        private String realEndDate;
        /**
         * A single BaseVO, unlike ccPerson and commentPeople, which each hold a list of them.
         */
        private BaseVO delayReasonClassfiy;
        private List<BaseVO> ccPerson;
        /**
         * An int, so an unset value reads as 0.
         */
        private int oprStatus;
        private List<BaseVO> commentPeople;
        private String oid;

        /**
         * Nested choices, null unless setAddInfo is called.
         */
        private CreateAddInfoBean addInfo;

        public CreateAddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(CreateAddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getScheduleStatus() {
            return scheduleStatus;
        }

        public void setScheduleStatus(String scheduleStatus) {
            this.scheduleStatus = scheduleStatus;
        }


        public String getDelayReason() {
            return delayReason;
        }

        public void setDelayReason(String delayReason) {
            this.delayReason = delayReason;
        }

        public String getRemedialMeasure() {
            return remedialMeasure;
        }

        public void setRemedialMeasure(String remedialMeasure) {
            this.remedialMeasure = remedialMeasure;
        }

        public String getExpecteEndDate() {
            return expecteEndDate;
        }

        public void setExpecteEndDate(String expecteEndDate) {
            this.expecteEndDate = expecteEndDate;
        }

        public String getRealStartDate() {
            return realStartDate;
        }

        public void setRealStartDate(String realStartDate) {
            this.realStartDate = realStartDate;
        }

        public String getRealEndDate() {
            return realEndDate;
        }

        public void setRealEndDate(String realEndDate) {
            this.realEndDate = realEndDate;
        }

        public BaseVO getDelayReasonClassfiy() {
            return delayReasonClassfiy;
        }

        public void setDelayReasonClassfiy(BaseVO delayReasonClassfiy) {
            this.delayReasonClassfiy = delayReasonClassfiy;
        }

        public List<BaseVO> getCcPerson() {
            return ccPerson;
        }

        public void setCcPerson(List<BaseVO> ccPerson) {
            this.ccPerson = ccPerson;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }

        public List<BaseVO> getCommentPeople() {
            return commentPeople;
        }

        public void setCommentPeople(List<BaseVO> commentPeople) {
            this.commentPeople = commentPeople;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

    }

    /**
     * Extra selectable data attached to a ValueObjectBean: two BaseVO lists and one flag that
     * defaults to false.
     */
    public static class CreateAddInfoBean extends MyTag {
        public CreateAddInfoBean() {
        }

        private List<BaseVO> reasons;
        private List<BaseVO> progressStatus;
        private boolean influenceTarget;

        public List<BaseVO> getReasons() {
            return reasons;
        }

        public void setReasons(List<BaseVO> reasons) {
            this.reasons = reasons;
        }

        public List<BaseVO> getProgressStatus() {
            return progressStatus;
        }

        public void setProgressStatus(List<BaseVO> progressStatus) {
            this.progressStatus = progressStatus;
        }

        public boolean isInfluenceTarget() {
            return influenceTarget;
        }

        public void setInfluenceTarget(boolean influenceTarget) {
            this.influenceTarget = influenceTarget;
        }

    }
}
