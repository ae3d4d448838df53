/*
 * Holds the detail of one plan task as result.valueObject: its codes, people and dates as Strings,
 * and under addInfo the feedback flag, the execution feedbacks and the task divisions. Two
 * different classes here are named DataListBean. The one nested in
 * ProjectPlanExecuteFeedBackListBean holds feedback rows, while the outer
 * JobDetailInfoBean.DataListBean holds division rows with their copied persons. Inside
 * ProjectPlanExecuteFeedBackListBean the bare name means the nested class. All values are stored
 * as given, with no parsing or checking.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Detail of a plan task with its feedbacks and task divisions.
 */
public class JobDetailInfoBean extends MyTag {
    /**
     * Root of the reply; while null there is no task to show.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The task itself sits one level down in valueObject, so a reader must check both result and
     * valueObject for null.
     */
    public static class ResultBean extends MyTag {
        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }

        public static class ValueObjectBean extends MyTag {
            private String oid;
            private String code;
            private String name;
            /**
             * Reference note, kept under the field name as spelled; getRefenceNote and
             * setRefenceNote use the same spelling.
             */
            private String refenceNote;
            /**
             * Held apart from oid; both are plain Strings and nothing here compares them.
             */
            private String taskSingleOid;
            /**
             * Dates are kept as Strings in whatever format they arrive in; nothing here parses or
             * orders them, so comparing plan, real and expected dates needs parsing first.
             */
            private String planBeginDate;
            private String planEndDate;
            private String realBeginDate;
            private String realEndDate;
            /**
             * Expected end date, spelled as its accessors spell it; it is a field of its own and
             * is not derived from planEndDate or realEndDate.
             */
            private String expecteEndDate;
            /**
             * Progress as text, not a number, so any arithmetic on it needs parsing, and a null or
             * non-numeric value must be handled by the caller.
             */
            private String progress;
            private String controlLevel;
            /**
             * Plan status as text; no set of allowed values is enforced here.
             */
            private String planStatus;
            /**
             * Duty, check and coordination persons are plain Strings, unlike the BaseVO list used
             * for ccPerson in the division rows.
             */
            private String dutyPerson;
            private String checkPerson;
            private String coorPerson;
            /**
             * dateInfo and feedbackInfo are free Strings beside the structured lists in addInfo;
             * nothing here keeps them in step with those lists.
             */
            private String dateInfo;
            private String feedbackInfo;
            /**
             * Groups the nested lists and the feedback flag; null means none of them came with the
             * task.
             */
            private AddInfoBean addInfo;

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRefenceNote() {
                return refenceNote;
            }

            public void setRefenceNote(String refenceNote) {
                this.refenceNote = refenceNote;
            }

            public String getTaskSingleOid() {
                return taskSingleOid;
            }

            public void setTaskSingleOid(String taskSingleOid) {
                this.taskSingleOid = taskSingleOid;
            }

            public String getPlanBeginDate() {
                return planBeginDate;
            }

            public void setPlanBeginDate(String planBeginDate) {
                this.planBeginDate = planBeginDate;
            }

            public String getPlanEndDate() {
                return planEndDate;
            }

            public void setPlanEndDate(String planEndDate) {
                this.planEndDate = planEndDate;
            }

            public String getRealBeginDate() {
                return realBeginDate;
            }

            public void setRealBeginDate(String realBeginDate) {
                this.realBeginDate = realBeginDate;
            }

            public String getRealEndDate() {
                return realEndDate;
            }

            public void setRealEndDate(String realEndDate) {
                this.realEndDate = realEndDate;
            }

            public String getExpecteEndDate() {
                return expecteEndDate;
            }

            public void setExpecteEndDate(String expecteEndDate) {
                this.expecteEndDate = expecteEndDate;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getControlLevel() {
                return controlLevel;
            }

            public void setControlLevel(String controlLevel) {
                this.controlLevel = controlLevel;
            }

            public String getPlanStatus() {
                return planStatus;
            }

            public void setPlanStatus(String planStatus) {
                this.planStatus = planStatus;
            }

            public String getDutyPerson() {
                return dutyPerson;
            }

            public void setDutyPerson(String dutyPerson) {
                this.dutyPerson = dutyPerson;
            }

            public String getCheckPerson() {
                return checkPerson;
            }

            public void setCheckPerson(String checkPerson) {
                this.checkPerson = checkPerson;
            }

            public String getCoorPerson() {
                return coorPerson;
            }

            public void setCoorPerson(String coorPerson) {
                this.coorPerson = coorPerson;
            }

            public String getDateInfo() {
                return dateInfo;
            }

            public void setDateInfo(String dateInfo) {
                this.dateInfo = dateInfo;
            }

            public String getFeedbackInfo() {
                return feedbackInfo;
            }

            public void setFeedbackInfo(String feedbackInfo) {
                this.feedbackInfo = feedbackInfo;
            }

            public AddInfoBean getAddInfo() {
                return addInfo;
            }

            public void setAddInfo(AddInfoBean addInfo) {
                this.addInfo = addInfo;
            }

            public static class AddInfoBean extends MyTag {
                /**
                 * Whether feedback may be given; as a primitive it reads false both when the reply
                 * says false and when it never sets it.
                 */
                private boolean canBackFeed;
                /**
                 * Execution feedback rows, wrapped in an object with its own dataList rather than
                 * held as a bare list.
                 */
                private ProjectPlanExecuteFeedBackListBean projectPlanExecuteFeedBackList;
                /**
                 * Task divisions, wrapped the same way; its rows use the outer DataListBean, not
                 * the feedback row class.
                 */
                private TaskDivisionListBean taskDivisionList;

                public boolean isCanBackFeed() {
                    return canBackFeed;
                }

                public void setCanBackFeed(boolean canBackFeed) {
                    this.canBackFeed = canBackFeed;
                }

                public ProjectPlanExecuteFeedBackListBean getProjectPlanExecuteFeedBackList() {
                    return projectPlanExecuteFeedBackList;
                }

                public void setProjectPlanExecuteFeedBackList(ProjectPlanExecuteFeedBackListBean projectPlanExecuteFeedBackList) {
                    this.projectPlanExecuteFeedBackList = projectPlanExecuteFeedBackList;
                }

                public TaskDivisionListBean getTaskDivisionList() {
                    return taskDivisionList;
                }

                public void setTaskDivisionList(TaskDivisionListBean taskDivisionList) {
                    this.taskDivisionList = taskDivisionList;
                }

                public static class ProjectPlanExecuteFeedBackListBean extends MyTag {
                    /**
                     * Resolves to the nested feedback DataListBean below, since a member class
                     * shadows the outer class of the same name.
                     */
                    private List<DataListBean> dataList;

                    public List<DataListBean> getDataList() {
                        return dataList;
                    }

                    public void setDataList(List<DataListBean> dataList) {
                        this.dataList = dataList;
                    }

                    public static class DataListBean extends MyTag {
                        private String oid;
                        /**
                         * Feedback date as text, not parsed here.
                         */
                        private String feedBackDate;
                        /**
                         * Schedule and scheduleStatus are Strings set apart; the status is not
                         * computed from the schedule in this class.
                         */
                        private String schedule;
                        private String scheduleStatus;
                        private String remark;

                        public String getOid() {
                            return oid;
                        }

                        public void setOid(String oid) {
                            this.oid = oid;
                        }

                        public String getFeedBackDate() {
                            return feedBackDate;
                        }

                        public void setFeedBackDate(String feedBackDate) {
                            this.feedBackDate = feedBackDate;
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

                        public String getRemark() {
                            return remark;
                        }

                        public void setRemark(String remark) {
                            this.remark = remark;
                        }
                    }
                }

                public static class TaskDivisionListBean extends MyTag {
                    /**
                     * Rows are the outer JobDetailInfoBean.DataListBean with oid, remark and
                     * ccPerson, not the feedback row class; the full name makes that plain.
                     */
                    private List<JobDetailInfoBean.DataListBean> dataList;

                    public List<JobDetailInfoBean.DataListBean> getDataList() {
                        return dataList;
                    }

                    public void setDataList(List<JobDetailInfoBean.DataListBean> dataList) {
                        this.dataList = dataList;
                    }
                }
            }
        }
    }

    /**
     * Row of a task division: its oid, a remark and the persons copied on it. Only
     * TaskDivisionListBean refers to it in this file.
     */
    public static class DataListBean extends MyTag {
        private String oid;
        private String remark;
        /**
         * Copied persons as BaseVO objects; the list is stored and returned as the same object,
         * and may be null or empty.
         */
        private List<BaseVO> ccPerson;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<BaseVO> getCcPerson() {
            return ccPerson;
        }

        public void setCcPerson(List<BaseVO> ccPerson) {
            this.ccPerson = ccPerson;
        }
    }
}
