/*
 * Models a plan list as a tree of holders: the top object wraps a ResultBean, which pairs one page
 * of DataListBean rows with a paging block, and each row can carry an AddInfoBean with its colour
 * and task-division details. No type holds logic; each getter returns what its setter last stored,
 * so unfilled parts stay null. Reading a row's division means walking getResult, getDataList, the
 * row, getAddInfo and getTaskDivision, checking for null at each step.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 计划列表 (plans of a project group).
 */
public class PlanListBean extends MyTag {

    /**
     * Null until set; callers reach every plan row and the paging data through this one field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the rows of one page with the paging state that tells whether more rows can be
     * fetched.
     */
    public static class ResultBean extends MyTag {

        private List<DataListBean> dataList;
        /**
         * This PageBean is the nested ResultBean.PageBean declared below, not the top-level bean
         * of the same name, because a member class shadows a same-package type in this scope; the
         * two have the same fields but are not assignable to each other.
         */
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * One plan row: ids and people as plain text, three separate end dates (planEndDate,
         * expecteEndDate, realEndDate) kept as unparsed strings, plus optional extra info.
         */
        public static class DataListBean extends MyTag {

            private String oid;
            private String name;
            private String project;
            private String master;
            private String specialClass;
            private String dutyPerson;
            private String checkPerson;
            private String planEndDate;
            private String expecteEndDate;
            private String realEndDate;
            /**
             * Resolves to PlanListBean.AddInfoBean, a member of the enclosing class, and stays
             * null unless set.
             */
            private AddInfoBean addInfo;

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

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public String getMaster() {
                return master;
            }

            public void setMaster(String master) {
                this.master = master;
            }

            public String getSpecialClass() {
                return specialClass;
            }

            public void setSpecialClass(String specialClass) {
                this.specialClass = specialClass;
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

            public String getPlanEndDate() {
                return planEndDate;
            }

            public void setPlanEndDate(String planEndDate) {
                this.planEndDate = planEndDate;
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

            public AddInfoBean getAddInfo() {
                return addInfo;
            }

            public void setAddInfo(AddInfoBean addInfo) {
                this.addInfo = addInfo;
            }
        }

        /**
         * Same four paging fields as the top-level PageBean; the int and boolean fields default to
         * 0 and false when never set.
         */
        public static class PageBean extends MyTag {

            private int currentPage;
            private boolean hasNext;
            private int nextPageNumber;
            private int totalNumber;

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public boolean isHasNext() {
                return hasNext;
            }

            public void setHasNext(boolean hasNext) {
                this.hasNext = hasNext;
            }

            public int getNextPageNumber() {
                return nextPageNumber;
            }

            public void setNextPageNumber(int nextPageNumber) {
                this.nextPageNumber = nextPageNumber;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public void setTotalNumber(int totalNumber) {
                this.totalNumber = totalNumber;
            }
        }
    }

    /**
     * Extra display data of a plan row, declared on the outer class so DataListBean refers to it
     * directly by its simple name.
     */
    public static class AddInfoBean extends MyTag {

        /**
         * row colour of the plan
         */
        private String color;
        /**
         * Stays null unless set; the nested bean holds who did the division, its date and a
         * remark, all as text.
         */
        private TaskDivisionBean taskDivision;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public TaskDivisionBean getTaskDivision() {
            return taskDivision;
        }

        public void setTaskDivision(TaskDivisionBean taskDivision) {
            this.taskDivision = taskDivision;
        }

        /**
         * Three free-text values; the date is not parsed, so its format is whatever the setter
         * received.
         */
        public static class TaskDivisionBean extends MyTag {

            private String divisionPerson;
            private String divisionDate;
            private String remark;

            public String getDivisionPerson() {
                return divisionPerson;
            }

            public void setDivisionPerson(String divisionPerson) {
                this.divisionPerson = divisionPerson;
            }

            public String getDivisionDate() {
                return divisionDate;
            }

            public void setDivisionDate(String divisionDate) {
                this.divisionDate = divisionDate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
