/*
 * Wraps one response as plain fields. The outer bean holds status, sessionID and persistence next
 * to a ResultBean. The ResultBean holds a check string, an initData list and a ValueObjectBean
 * that describes one record: its project, company, construction unit, people lists, dates,
 * contact, voucher and rectification fields. Reading the record means calling
 * getResult().getValueObject(), and either step returns null until the matching setter has run.
 * Nothing is validated: dates, the contact number and the deduction stay Strings as given, and the
 * int codes accept any value.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * status here and status in ValueObjectBean are separate ints, both 0 until set, so setting one
 * does not change the other.
 */
public class ModifyProInfoBean extends MyTag {

    private ResultBean result;
    private boolean persistence;
    /**
     * Stored as given; no format or length is checked.
     */
    private String sessionID;
    private int status;

    public ResultBean getResult() {
        return result;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public String getSessionID() {
        return sessionID;
    }

    public int getStatus() {
        return status;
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
     * Static nested, so it is built without an outer instance and attached with setResult. Its
     * check, valueObject and initData are all null until set.
     */
    public static class ResultBean extends MyTag {

        /**
         * Kept as a String, so any text, null included, can be stored.
         */
        private String check;
        private ValueObjectBean valueObject;
        private List<InitDataBean> initData;

        public String getCheck() {
            return check;
        }

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this result.
         */
        public List<InitDataBean> getInitData() {
            return initData;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }

        public void setInitData(List<InitDataBean> initData) {
            this.initData = initData;
        }

    }

    /**
     * Static nested and reached through ResultBean.getValueObject. Every field starts at its Java
     * default except oprStatus, which starts at 1, so a record that never calls setOprStatus
     * reports 1 rather than 0.
     */
    public static class ValueObjectBean extends MyTag {

        private String contentRemark;
        private MeetingPlanTypeBean meetingPlanType;
        private int status;
        /**
         * An int that defaults to 0, while voucherID and voucherDate below are Strings that
         * default to null.
         */
        private int vocherSource;
        /**
         * Dates in this class are Strings and no format is parsed or enforced, so ordering or
         * comparing them is left to callers. For example, "2024-9-1" and "2024-09-01" would not
         * match as text.
         */
        private String planEndDate;
        private BaseVO project;
        private BaseVO company;
        /**
         * The three people lists are separate fields. Each can be null or empty, and both states
         * are stored without being told apart.
         */
        private List<BaseVO> checkPerson;
        private List<BaseVO> responsePeople;
        private List<BaseVO> ccPerson;
        private BaseVO constructionUnit;
        private BaseVO inspectionType; // 检查类型
        private String inspectionStartDate; // 检查开始日期
        private String inspectionEndDate; // 检查结束日期
        private String oid;
        private String taskName;
        private int taskStatus;
        private String voucherID;
        private String voucherDate;
        private String contactPerson;
        /**
         * Kept as text, so leading zeros and symbols survive; an int would turn 0123 into 123.
         */
        private String contactNumber;
        private String inspectionName;
        private String rectificationType;
        private String rectificationUnit;
        private String releaseDate;
        private String pictureAttachment;
        /**
         * Stored as text, so a value such as "2.5" or "" is kept as given and must be parsed by
         * whoever needs a number.
         */
        private String buckleNumeric; // 整改扣分
        /**
         * setOprStatus can overwrite the starting 1 with any int, 0 included.
         */
        private int oprStatus = 1;

        public String getContentRemark() {
            return contentRemark;
        }

        public MeetingPlanTypeBean getMeetingPlanType() {
            return meetingPlanType;
        }

        public int getStatus() {
            return status;
        }

        public int getVocherSource() {
            return vocherSource;
        }

        public String getPlanEndDate() {
            return planEndDate;
        }

        public BaseVO getProject() {
            return project;
        }

        public BaseVO getCompany() {
            return company;
        }

        public List<BaseVO> getCheckPerson() {
            return checkPerson;
        }

        public List<BaseVO> getResponsePeople() {
            return responsePeople;
        }

        public List<BaseVO> getCcPerson() {
            return ccPerson;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later edits to that list change
         * this record. The other list setters behave the same way.
         */
        public void setCcPerson(List<BaseVO> ccPerson) {
            this.ccPerson = ccPerson;
        }

        public void setContentRemark(String contentRemark) {
            this.contentRemark = contentRemark;
        }

        public void setMeetingPlanType(MeetingPlanTypeBean meetingPlanType) {
            this.meetingPlanType = meetingPlanType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVocherSource(int vocherSource) {
            this.vocherSource = vocherSource;
        }

        public void setPlanEndDate(String planEndDate) {
            this.planEndDate = planEndDate;
        }

        public void setProject(BaseVO project) {
            this.project = project;
        }

        public void setCompany(BaseVO company) {
            this.company = company;
        }

        public void setCheckPerson(List<BaseVO> checkPerson) {
            this.checkPerson = checkPerson;
        }

        public void setResponsePeople(List<BaseVO> responsePeople) {
            this.responsePeople = responsePeople;
        }

        public BaseVO getConstructionUnit() {
            return constructionUnit;
        }

        public void setConstructionUnit(BaseVO constructionUnit) {
            this.constructionUnit = constructionUnit;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public void setVoucherID(String voucherID) {
            this.voucherID = voucherID;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public String getInspectionName() {
            return inspectionName;
        }

        public void setInspectionName(String inspectionName) {
            this.inspectionName = inspectionName;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getRectificationType() {
            return rectificationType;
        }

        public void setRectificationType(String rectificationType) {
            this.rectificationType = rectificationType;
        }

        public String getRectificationUnit() {
            return rectificationUnit;
        }

        public void setRectificationUnit(String rectificationUnit) {
            this.rectificationUnit = rectificationUnit;
        }

        public BaseVO getInspectionType() {
            return inspectionType;
        }

        public void setInspectionType(BaseVO inspectionType) {
            this.inspectionType = inspectionType;
        }

        public String getInspectionStartDate() {
            return inspectionStartDate;
        }

        public void setInspectionStartDate(String inspectionStartDate) {
            this.inspectionStartDate = inspectionStartDate;
        }

        public String getInspectionEndDate() {
            return inspectionEndDate;
        }

        public void setInspectionEndDate(String inspectionEndDate) {
            this.inspectionEndDate = inspectionEndDate;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getPictureAttachment() {
            return pictureAttachment;
        }

        public void setPictureAttachment(String pictureAttachment) {
            this.pictureAttachment = pictureAttachment;
        }

        public String getBuckleNumeric() {
            return buckleNumeric;
        }

        public void setBuckleNumeric(String buckleNumeric) {
            this.buckleNumeric = buckleNumeric;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }
    }
}
