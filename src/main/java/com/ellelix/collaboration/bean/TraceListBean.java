/*
 * Wraps one page of follow-ups: result holds the TraceBean list and the PageBean for that page,
 * and both stay null until their setters run.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A page of traces.
 */
public class TraceListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * This ResultBean is distinct from the same-named nested classes in the other beans, so
     * outside code names it TraceListBean.ResultBean.
     */
    public static class ResultBean extends MyTag {

        private List<TraceBean> dataList;
        private PageBean page;

        public List<TraceBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<TraceBean> dataList) {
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
