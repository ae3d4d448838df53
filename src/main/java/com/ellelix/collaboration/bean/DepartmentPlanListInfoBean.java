/*
 * Wraps one page of department plans: a ResultBean pairs the DepartmentPlanBean rows with a
 * PageBean, both stored by reference and null until set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of department plans.
 */
public class DepartmentPlanListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * Has the same list-plus-page shape as the other paged replies, so paging code reads
         * getPage here the same way.
         */
        private List<DepartmentPlanBean> dataList;
        private PageBean page;

        public List<DepartmentPlanBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DepartmentPlanBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }
}
