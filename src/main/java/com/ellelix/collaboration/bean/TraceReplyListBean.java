package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Replies of a trace.
 */
public class TraceReplyListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<TraceReplyBean> dataList;

        public List<TraceReplyBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<TraceReplyBean> dataList) {
            this.dataList = dataList;
        }
    }
}
