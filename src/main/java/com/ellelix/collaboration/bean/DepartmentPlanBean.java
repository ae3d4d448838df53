/*
 * Carries one plan or task record as a flat set of fields with matching getters and setters,
 * covering plan and actual dates, feedback, comments, scores, warning colours and responsible
 * people or departments. Nearly every value, including dates, scores and counts, is stored as an
 * unparsed String, and the two booleans default to false. Accessors copy values in and out without
 * checks, with one exception: getResponseDepart replaces a null department with an empty string.
 * Several fields have similar names but are fully separate, so writing one never updates its
 * look-alike.
 */
package com.ellelix.collaboration.bean;

/**
 * No constructor is declared, so every instance starts with all String fields null and both
 * boolean fields false.
 */
public class DepartmentPlanBean extends MyTag {

    private String classCode;

    /**
     * Kept as text in whatever format the setter received; no parsing or date validation happens
     * anywhere in this class, and the same holds for every other date field.
     */
    private String commentDate;//评价日期

    private String commentRemark;//评价备注

    private String controlLevel;//管理级别

    private String expecteEndDate;//预计完成时间

    /**
     * feedBackOid and feedBackPeople use a capital B while feedbackInfo and feedbackNum do not;
     * each accessor follows its own field's spelling exactly, so getFeedBackOid and
     * getFeedbackInfo both exist, and a caller must match the case precisely.
     */
    private String feedBackOid;

    private String feedBackPeople;

    private String finallyRemark;//最终评语

    /**
     * Primitive boolean, so an unset value reads false and can never be null; the same applies to
     * readed below.
     */
    private boolean follow;//是否关注

    private String name;//任务名称 计划任务

    private String oid;

    private String oprTag;//状态

    private String otherInfo;//其它信息

    private String planBeginDate;//计划开始时间

    private String planEndDate;//计划结束时间

    private String realBeginDate;//实际开始时间

    private String realEndDate;//实际结束时间

    private String receiveDate;

    /**
     * This field is separate from warningStatus, warningStatusColor and planStatusColor. Each has
     * its own setter, none is derived from another, and setting one leaves the others unchanged.
     */
    private String status;//颜色

    private String superiorTaskName;//计划任务

    private String tableName;//表格名称

    private String taskContent;//任务内容

    private String taskDivisionOid;//分解任务OID

    /**
     * Numeric values such as this score, commentNum and feedbackNum are Strings, so callers must
     * parse them. Integer.parseInt throws NumberFormatException on a null or non-numeric value,
     * for example "8.5".
     */
    private String taskScoreValue;//任务分数

    private String taskSingleOid;

    private String taskType;

    private String warningStatusColor;//预警

    private String commentOid;

    private String assess;//完成情况

    private String commentNum;//评分

    private String monthPlanEditLineOid;//月度计划详情OID

    private String code;//参与成员

    private String coorDepart;//协同分解部门

    /**
     * checkPeople and checkPerson further down are independent fields with their own accessors;
     * setting one leaves the other unchanged.
     */
    private String checkPeople;//验收人员

    private String date;//截至日期

    private String dateInfo;//日期

    private String divisionPerson;//上级计划分解人

    private String planOid;//计划OID

    private String planStatusColor;//计划预警

    private String project;//所属项目

    private String responseDepart;//责任部门

    private String responsePeople;//责任人

    private String standard;//执行内容及标准

    private String feedbackInfo;//反馈信息

    /**
     * A count held as text; "3" must be parsed before comparing, because as strings "10" sorts
     * before "3".
     */
    private String feedbackNum;//反馈次数

    private boolean readed;//是否已读

    private String operationStatus;//操作状态

    private String checkPerson;//验收人

    private String warningStatus;//预警状态颜色

    public String getAssess() {
        return assess;
    }

    public String getCheckPeople() {
        return checkPeople;
    }

    public String getCheckPerson() {
        return checkPerson;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getCode() {
        return code;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCommentOid() {
        return commentOid;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public String getControlLevel() {
        return controlLevel;
    }

    public String getCoorDepart() {
        return coorDepart;
    }

    public String getDate() {
        return date;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    public String getDivisionPerson() {
        return divisionPerson;
    }

    public String getExpecteEndDate() {
        return expecteEndDate;
    }

    public String getFeedBackOid() {
        return feedBackOid;
    }

    public String getFeedBackPeople() {
        return feedBackPeople;
    }

    public String getFeedbackInfo() {
        return feedbackInfo;
    }

    public String getFeedbackNum() {
        return feedbackNum;
    }

    public String getFinallyRemark() {
        return finallyRemark;
    }

    public String getMonthPlanEditLineOid() {
        return monthPlanEditLineOid;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public String getOprTag() {
        return oprTag;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getPlanBeginDate() {
        return planBeginDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public String getPlanOid() {
        return planOid;
    }

    public String getPlanStatusColor() {
        return planStatusColor;
    }

    public String getProject() {
        return project;
    }

    public String getRealBeginDate() {
        return realBeginDate;
    }

    public String getRealEndDate() {
        return realEndDate;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    /**
     * This is the only getter in the class that substitutes a value: a null department reads as
     * "", so a bean that was never given a department returns an empty string. Every other getter,
     * for example getResponsePeople, returns null in the same situation.
     */
    public String getResponseDepart() {
        return responseDepart == null ? "" : responseDepart;
    }

    public String getResponsePeople() {
        return responsePeople;
    }

    public String getStandard() {
        return standard;
    }

    public String getStatus() {
        return status;
    }

    public String getSuperiorTaskName() {
        return superiorTaskName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskDivisionOid() {
        return taskDivisionOid;
    }

    public String getTaskScoreValue() {
        return taskScoreValue;
    }

    public String getTaskSingleOid() {
        return taskSingleOid;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getWarningStatus() {
        return warningStatus;
    }

    public String getWarningStatusColor() {
        return warningStatusColor;
    }

    /**
     * Boolean accessors use the is prefix, here and in isReaded, rather than get; both setters
     * follow the usual set prefix.
     */
    public boolean isFollow() {
        return follow;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    public void setCheckPeople(String checkPeople) {
        this.checkPeople = checkPeople;
    }

    public void setCheckPerson(String checkPerson) {
        this.checkPerson = checkPerson;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentOid(String commentOid) {
        this.commentOid = commentOid;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    public void setControlLevel(String controlLevel) {
        this.controlLevel = controlLevel;
    }

    public void setCoorDepart(String coorDepart) {
        this.coorDepart = coorDepart;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public void setDivisionPerson(String divisionPerson) {
        this.divisionPerson = divisionPerson;
    }

    public void setExpecteEndDate(String expecteEndDate) {
        this.expecteEndDate = expecteEndDate;
    }

    public void setFeedBackOid(String feedBackOid) {
        this.feedBackOid = feedBackOid;
    }

    public void setFeedBackPeople(String feedBackPeople) {
        this.feedBackPeople = feedBackPeople;
    }

    public void setFeedbackInfo(String feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public void setFeedbackNum(String feedbackNum) {
        this.feedbackNum = feedbackNum;
    }

    public void setFinallyRemark(String finallyRemark) {
        this.finallyRemark = finallyRemark;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setMonthPlanEditLineOid(String monthPlanEditLineOid) {
        this.monthPlanEditLineOid = monthPlanEditLineOid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setOprTag(String oprTag) {
        this.oprTag = oprTag;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setPlanBeginDate(String planBeginDate) {
        this.planBeginDate = planBeginDate;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setPlanOid(String planOid) {
        this.planOid = planOid;
    }

    public void setPlanStatusColor(String planStatusColor) {
        this.planStatusColor = planStatusColor;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setRealBeginDate(String realBeginDate) {
        this.realBeginDate = realBeginDate;
    }

    public void setRealEndDate(String realEndDate) {
        this.realEndDate = realEndDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    /**
     * Stores null as given. The null-to-empty substitution happens only on read in
     * getResponseDepart, so the field itself can still hold null.
     */
    public void setResponseDepart(String responseDepart) {
        this.responseDepart = responseDepart;
    }

    public void setResponsePeople(String responsePeople) {
        this.responsePeople = responsePeople;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuperiorTaskName(String superiorTaskName) {
        this.superiorTaskName = superiorTaskName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskDivisionOid(String taskDivisionOid) {
        this.taskDivisionOid = taskDivisionOid;
    }

    public void setTaskScoreValue(String taskScoreValue) {
        this.taskScoreValue = taskScoreValue;
    }

    public void setTaskSingleOid(String taskSingleOid) {
        this.taskSingleOid = taskSingleOid;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * The setter stores any text without checking it against a fixed set of colour or status
     * values.
     */
    public void setWarningStatus(String warningStatus) {
        this.warningStatus = warningStatus;
    }

    public void setWarningStatusColor(String warningStatusColor) {
        this.warningStatusColor = warningStatusColor;
    }
}
