/*
 * Keeps one page of sale opportunities as a result object with the list and its page data, each
 * kept as given. The list and page are set separately, so nothing keeps them in step.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A page of sale opportunities.
 */
public class SaleOppoListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<SaleOppoBean> dataList;
        private PageBean page;

        public List<SaleOppoBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<SaleOppoBean> dataList) {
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
