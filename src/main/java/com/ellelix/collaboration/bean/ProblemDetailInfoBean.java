/*
 * Holds one problem-feedback record in three nested levels. The outer envelope carries a result, a
 * session ID, a String status and a persistence flag. Its ResultBean wraps a single
 * ProblemFeedBackBean in valueObject, and that bean holds the record's dates, people, company,
 * project, attachments and line items. Every member is a plain field with a getter and setter, and
 * no method validates, converts or defaults anything, so a field that was never set reads back as
 * null, or false for persistence. Nested beans and lists are stored and returned by reference, so
 * changing a list obtained here changes this object's state.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Outer envelope. The feedback data is reached only through result, so when result is null the
 * session ID, status and persistence flag are all that can be read.
 */
public class ProblemDetailInfoBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    /**
     * status is a String here, while the list envelopes in this package declare status as int, so
     * code that compares statuses across the two must convert one side.
     */
    private String status;
    /**
     * Primitive flag, so it reads false until setPersistence is called and cannot show an absent
     * value the way the String fields can with null.
     */
    private boolean persistence;


    /**
     * Returns null until setResult has been called; no default ResultBean is ever built here.
     */
    public ResultBean getResult() {
        return result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getStatus() {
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

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Middle layer holding exactly one record, unlike the list envelopes' ResultBean, which pairs
     * a PageBean with a dataList.
     */
    public static class ResultBean extends MyTag {

        /**
         * The single record; it stays null until setValueObject is called, so callers must check
         * it before reading any feedback field.
         */
        private ProblemFeedBackBean valueObject;

        public ProblemFeedBackBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ProblemFeedBackBean valueObject) {
            this.valueObject = valueObject;
        }

        /**
         * Detail form of one feedback record. People appear as StaffBean objects or lists of them,
         * while dates, statuses, rates and identifiers are all unparsed Strings, so any date or
         * number handling falls to the caller.
         */
        public static class ProblemFeedBackBean extends MyTag {

            /**
             * Held by reference and null until set, which callers must tell apart from an empty
             * list.
             */
            private List<AttachmentBean> attachments;
            private CompanyBean company;
            private String completionDate;
            private String contactNumber;
            private String contactPerson;
            private String contentRemark;
            /**
             * Typed as BaseVO rather than a dedicated bean such as the CompanyBean and ProjectBean
             * used for company and project.
             */
            public BaseVO department;
            private StaffBean distributionPerson;
            private String evaluationContent;
            private String evaluationRate;
            private String inspectionEndDate;
            private String inspectionName;
            private String inspectionStartDate;
            /**
             * Uses the same MeetingPlanTypeBean type as meetingPlanType, so the two fields hold
             * values of one structure and differ only in which field carries them.
             */
            private MeetingPlanTypeBean inspectionType;
            private MeetingPlanTypeBean meetingPlanType;
            private String oid;
            /**
             * A single String kept apart from the attachments list; no code here keeps the two in
             * step.
             */
            private String pictureAttachment;
            private String planEndDate;
            private ProjectBean project;
            private String rectificationType;
            private String rectificationUnit;
            private String releaseDate;
            private StaffBean releasePerson;
            private String status;
            private String taskName;
            private String taskStatus;
            private String vocherSource;
            private String voucherID;
            /**
             * checkPerson and responsePeople are StaffBean lists, while releasePerson and
             * distributionPerson are single StaffBean values, so a record can carry several
             * entries in each list field but only one bean in each single field.
             */
            private List<StaffBean> checkPerson;
            /**
             * Line items of the record; the list is stored as given, neither copied nor checked
             * for null.
             */
            private List<ProblemFeedbackLineBean> problemFeedbackLine;
            private List<StaffBean> responsePeople;

            /**
             * Returns the stored list itself rather than a copy, so adding or removing elements
             * through the result changes this bean.
             */
            public List<AttachmentBean> getAttachments() {
                return attachments;
            }

            public List<StaffBean> getCheckPerson() {
                return checkPerson;
            }

            public CompanyBean getCompany() {
                return company;
            }

            public String getCompletionDate() {
                return completionDate;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public String getContentRemark() {
                return contentRemark;
            }

            public BaseVO getDepartment() {
                return department;
            }

            public StaffBean getDistributionPerson() {
                return distributionPerson;
            }

            public String getEvaluationContent() {
                return evaluationContent;
            }

            public String getEvaluationRate() {
                return evaluationRate;
            }

            public String getInspectionEndDate() {
                return inspectionEndDate;
            }

            public String getInspectionName() {
                return inspectionName;
            }

            public String getInspectionStartDate() {
                return inspectionStartDate;
            }

            public MeetingPlanTypeBean getInspectionType() {
                return inspectionType;
            }

            public MeetingPlanTypeBean getMeetingPlanType() {
                return meetingPlanType;
            }

            public String getOid() {
                return oid;
            }

            public String getPictureAttachment() {
                return pictureAttachment;
            }

            public String getPlanEndDate() {
                return planEndDate;
            }

            public List<ProblemFeedbackLineBean> getProblemFeedbackLine() {
                return problemFeedbackLine;
            }

            public ProjectBean getProject() {
                return project;
            }

            public String getRectificationType() {
                return rectificationType;
            }

            public String getRectificationUnit() {
                return rectificationUnit;
            }

            public String getReleaseDate() {
                return releaseDate;
            }

            public StaffBean getReleasePerson() {
                return releasePerson;
            }

            public List<StaffBean> getResponsePeople() {
                return responsePeople;
            }

            public String getStatus() {
                return status;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public String getVocherSource() {
                return vocherSource;
            }

            public String getVoucherID() {
                return voucherID;
            }

            /**
             * Keeps the caller's list instance, so later changes the caller makes to that list
             * show through getAttachments.
             */
            public void setAttachments(List<AttachmentBean> attachments) {
                this.attachments = attachments;
            }

            public void setCheckPerson(List<StaffBean> checkPerson) {
                this.checkPerson = checkPerson;
            }

            public void setCompany(CompanyBean company) {
                this.company = company;
            }

            public void setCompletionDate(String completionDate) {
                this.completionDate = completionDate;
            }

            public void setContactNumber(String contactNumber) {
                this.contactNumber = contactNumber;
            }

            public void setContactPerson(String contactPerson) {
                this.contactPerson = contactPerson;
            }

            public void setContentRemark(String contentRemark) {
                this.contentRemark = contentRemark;
            }

            public void setDepartment(BaseVO department) {
                this.department = department;
            }

            public void setDistributionPerson(StaffBean distributionPerson) {
                this.distributionPerson = distributionPerson;
            }

            public void setEvaluationContent(String evaluationContent) {
                this.evaluationContent = evaluationContent;
            }

            public void setEvaluationRate(String evaluationRate) {
                this.evaluationRate = evaluationRate;
            }

            public void setInspectionEndDate(String inspectionEndDate) {
                this.inspectionEndDate = inspectionEndDate;
            }

            public void setInspectionName(String inspectionName) {
                this.inspectionName = inspectionName;
            }

            public void setInspectionStartDate(String inspectionStartDate) {
                this.inspectionStartDate = inspectionStartDate;
            }

            public void setInspectionType(MeetingPlanTypeBean inspectionType) {
                this.inspectionType = inspectionType;
            }

            public void setMeetingPlanType(MeetingPlanTypeBean meetingPlanType) {
                this.meetingPlanType = meetingPlanType;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public void setPictureAttachment(String pictureAttachment) {
                this.pictureAttachment = pictureAttachment;
            }

            public void setPlanEndDate(String planEndDate) {
                this.planEndDate = planEndDate;
            }

            public void setProblemFeedbackLine(List<ProblemFeedbackLineBean> problemFeedbackLine) {
                this.problemFeedbackLine = problemFeedbackLine;
            }

            public void setProject(ProjectBean project) {
                this.project = project;
            }

            public void setRectificationType(String rectificationType) {
                this.rectificationType = rectificationType;
            }

            public void setRectificationUnit(String rectificationUnit) {
                this.rectificationUnit = rectificationUnit;
            }

            public void setReleaseDate(String releaseDate) {
                this.releaseDate = releaseDate;
            }

            public void setReleasePerson(StaffBean releasePerson) {
                this.releasePerson = releasePerson;
            }

            public void setResponsePeople(List<StaffBean> responsePeople) {
                this.responsePeople = responsePeople;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTaskStatus(String taskStatus) {
                this.taskStatus = taskStatus;
            }

            public void setVocherSource(String vocherSource) {
                this.vocherSource = vocherSource;
            }

            public void setVoucherID(String voucherID) {
                this.voucherID = voucherID;
            }

        }
    }
}
