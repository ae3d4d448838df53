/*
 * Wraps the replies of a follow-up in a result object; unlike the page wrappers beside it, its
 * ResultBean carries no PageBean, only the list of ReplyBean entries.
 */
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

        private List<ReplyBean> dataList;

        public List<ReplyBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ReplyBean> dataList) {
            this.dataList = dataList;
        }
    }
}
