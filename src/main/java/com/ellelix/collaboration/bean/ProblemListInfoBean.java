/*
 * Models a paged list of feedback rows. The envelope holds a result, a session ID, an int status
 * and a persistence flag; its ResultBean pairs a PageBean with a dataList of DataListBean rows,
 * and each row may carry an AddInfoBean whose AddObject holds people as StaffBean objects. The row
 * fields are flat Strings, including the person, project and company fields, so structured people
 * data is reached through getAddInfo() and then getValueObject(). Apart from getCompletionDate,
 * every accessor reads or writes its field unchanged. Unset references read back as null and unset
 * primitives as 0 or false, and lists are held and returned by reference.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 问题反馈列表
 */

public class ProblemListInfoBean extends MyTag {

    /**
     * Null until set; once set, it carries the page data and the rows together.
     */
    private ResultBean result;
    private String sessionID;
    /**
     * int status, which reads 0 when never set, unlike the String status of the detail envelope.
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

    /**
     * dataList may be null or empty independently of page, and nothing here checks that the list
     * size agrees with the page data.
     */
    public static class ResultBean extends MyTag {
        private PageBean page;
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    /**
     * One list row. Fields that the detail bean types as StaffBean, CompanyBean or ProjectBean are
     * plain Strings here; StaffBean versions of several of the same-named person fields sit in
     * addInfo instead.
     */
    public static class DataListBean extends MyTag{
        private String inspectionStartDate;
        private String evaluationContent;
        private String status;
        private String planEndDate;
        /**
         * checkPerson, releasePerson, distributionPerson, responsePeople and ccPerson each hold
         * one String, even where AddObject or AddInfoBean holds StaffBean data under the same
         * name.
         */
        private String checkPerson;
        private String inspectionType;
        private String meetingPlanType;
        private String releasePerson;
        private String distributionPerson;
        private String creator;
        private String responsePeople;
        private String taskName;
        private String taskStatus;
        private String gestor;
        private String inspectionName;
        private String oid;
        private String completionDate;
        private String pictureAttachment;
        private String contactNumber;
        private String inspectionEndDate;
        private String voucherDate;
        /**
         * feedbackNumber and browseNumber are stored as Strings, so any arithmetic on them needs
         * parsing by the caller, including handling of null.
         */
        private String feedbackNumber;
        private String project;
        private String company;
        private String releaseDate;
        private String rectificationUnit;
        private String voucherID;
        private String department;
        private String contactPerson;
        private String contentRemark;
        /**
         * String here, while AddObject keeps a field of the same name as int, so matching the two
         * needs a conversion.
         */
        private String rectificationType;
        private String evaluationRate;
        private String browseNumber;
        private String ccPerson;
        /**
         * Optional nested block. It is null when never set, so callers of getAddInfo() must check
         * it before calling getValueObject().
         */
        private AddInfoBean addInfo;


        public String getInspectionStartDate() {
            return inspectionStartDate;
        }

        public String getEvaluationContent() {
            return evaluationContent;
        }

        public String getStatus() {
            return status;
        }

        public String getPlanEndDate() {
            return planEndDate;
        }

        public String getCheckPerson() {
            return checkPerson;
        }

        public String getInspectionType() {
            return inspectionType;
        }

        public String getMeetingPlanType() {
            return meetingPlanType;
        }

        public String getReleasePerson() {
            return releasePerson;
        }

        public String getDistributionPerson() {
            return distributionPerson;
        }

        public String getCreator() {
            return creator;
        }

        public String getResponsePeople() {
            return responsePeople;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public String getGestor() {
            return gestor;
        }

        public String getInspectionName() {
            return inspectionName;
        }

        public String getOid() {
            return oid;
        }

        /**
         * The only accessor here that substitutes a default. TextUtils.isEmpty is true for both
         * null and a zero-length string, so both return "", while any other value, even a single
         * space " ", is returned unchanged. Callers can therefore display or compare the result
         * without a null check.
         */
        public String getCompletionDate() {
            return TextUtils.isEmpty(completionDate)?"":completionDate;
        }

        public String getPictureAttachment() {
            return pictureAttachment;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getInspectionEndDate() {
            return inspectionEndDate;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public String getFeedbackNumber() {
            return feedbackNumber;
        }

        public String getProject() {
            return project;
        }

        public String getCompany() {
            return company;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getRectificationUnit() {
            return rectificationUnit;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public String getDepartment() {
            return department;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContentRemark() {
            return contentRemark;
        }

        public String getRectificationType() {
            return rectificationType;
        }

        public String getEvaluationRate() {
            return evaluationRate;
        }

        public String getBrowseNumber() {
            return browseNumber;
        }

        public String getCcPerson() {
            return ccPerson;
        }

        public void setInspectionStartDate(String inspectionStartDate) {
            this.inspectionStartDate = inspectionStartDate;
        }

        public void setEvaluationContent(String evaluationContent) {
            this.evaluationContent = evaluationContent;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPlanEndDate(String planEndDate) {
            this.planEndDate = planEndDate;
        }

        public void setCheckPerson(String checkPerson) {
            this.checkPerson = checkPerson;
        }

        public void setInspectionType(String inspectionType) {
            this.inspectionType = inspectionType;
        }

        public void setMeetingPlanType(String meetingPlanType) {
            this.meetingPlanType = meetingPlanType;
        }

        public void setReleasePerson(String releasePerson) {
            this.releasePerson = releasePerson;
        }

        public void setDistributionPerson(String distributionPerson) {
            this.distributionPerson = distributionPerson;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setResponsePeople(String responsePeople) {
            this.responsePeople = responsePeople;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setGestor(String gestor) {
            this.gestor = gestor;
        }

        public void setInspectionName(String inspectionName) {
            this.inspectionName = inspectionName;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        /**
         * Stores the value as given, including null; the "" default is applied only when the value
         * is read through getCompletionDate.
         */
        public void setCompletionDate(String completionDate) {
            this.completionDate = completionDate;
        }

        public void setPictureAttachment(String pictureAttachment) {
            this.pictureAttachment = pictureAttachment;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setInspectionEndDate(String inspectionEndDate) {
            this.inspectionEndDate = inspectionEndDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public void setFeedbackNumber(String feedbackNumber) {
            this.feedbackNumber = feedbackNumber;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public void setRectificationUnit(String rectificationUnit) {
            this.rectificationUnit = rectificationUnit;
        }

        public void setVoucherID(String voucherID) {
            this.voucherID = voucherID;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setContentRemark(String contentRemark) {
            this.contentRemark = contentRemark;
        }

        public void setRectificationType(String rectificationType) {
            this.rectificationType = rectificationType;
        }

        public void setEvaluationRate(String evaluationRate) {
            this.evaluationRate = evaluationRate;
        }

        public void setBrowseNumber(String browseNumber) {
            this.browseNumber = browseNumber;
        }

        public void setCcPerson(String ccPerson) {
            this.ccPerson = ccPerson;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }
    }
    /**
     * Extra data for a row: the distribution people as a StaffBean list, a line count, a read flag
     * and an AddObject holding the other StaffBean fields.
     */
    public static class AddInfoBean extends MyTag{
        private List<StaffBean> distributionPerson;
        /**
         * Primitive, so an unset count reads 0 and cannot be told apart from a real zero.
         */
        private int lineCount;
        private AddObject valueObject;
        /**
         * Reads false until setReaded is called; its getter follows the boolean naming form
         * isReaded.
         */
        private boolean readed;

        public List<StaffBean> getDistributionPerson() {
            return distributionPerson;
        }

        public int getLineCount() {
            return lineCount;
        }

        public AddObject getValueObject() {
            return valueObject;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setDistributionPerson(List<StaffBean> distributionPerson) {
            this.distributionPerson = distributionPerson;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }

        public void setValueObject(AddObject valueObject) {
            this.valueObject = valueObject;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }


    }
    /**
     * Holds StaffBean forms of row people fields: ccPerson, responsePeople and checkPerson as
     * lists and releasePerson as a single bean.
     */
    public static class AddObject extends MyTag{
        /**
         * int here, while DataListBean and the detail bean keep rectificationType as String; when
         * unset it reads 0.
         */
        private int rectificationType;
        private List<StaffBean> ccPerson;
        private List<StaffBean> responsePeople;
        private List<StaffBean> checkPerson;
        private StaffBean releasePerson;

        /**
         * Returns the stored list reference, or null if setCcPerson was never called.
         */
        public List<StaffBean> getCcPerson() {
            return ccPerson;
        }

        public List<StaffBean> getCheckPerson() {
            return checkPerson;
        }

        public int getRectificationType() {
            return rectificationType;
        }

        public StaffBean getReleasePerson() {
            return releasePerson;
        }

        public List<StaffBean> getResponsePeople() {
            return responsePeople;
        }

        public void setCcPerson(List<StaffBean> ccPerson) {
            this.ccPerson = ccPerson;
        }

        public void setCheckPerson(List<StaffBean> checkPerson) {
            this.checkPerson = checkPerson;
        }

        public void setRectificationType(int rectificationType) {
            this.rectificationType = rectificationType;
        }

        public void setReleasePerson(StaffBean releasePerson) {
            this.releasePerson = releasePerson;
        }

        public void setResponsePeople(List<StaffBean> responsePeople) {
            this.responsePeople = responsePeople;
        }


    }
}
