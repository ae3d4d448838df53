/*
 * Pairs one page of StaffBean rows with a PageBean in a single ResultBean, reached through
 * getResult(). dataList and page are set independently, so nothing here keeps them consistent with
 * each other, and either may be null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged staff query.
 */
public class ForwordStaffInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<StaffBean> dataList;
        private PageBean page;

        public List<StaffBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<StaffBean> dataList) {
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
