/*
 * Wraps one page of HouseProjectBean rows with its PageBean in a ResultBean, read as
 * getResult().getDataList() and getResult().getPage(). Both are set independently and stay null
 * until set, so neither is checked against the other.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of house projects.
 */
public class HouseProjectListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<HouseProjectBean> dataList;
        private PageBean page;

        public List<HouseProjectBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<HouseProjectBean> dataList) {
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
