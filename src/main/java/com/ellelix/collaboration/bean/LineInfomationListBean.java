package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply of a line (sub-list) query: result is the line's form object, result.dataList its rows.
 */
public class LineInfomationListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends InitListDataBean.ResultBean {
        private List<InitListDataBean.ResultBean> dataList;

        public List<InitListDataBean.ResultBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<InitListDataBean.ResultBean> dataList) {
            this.dataList = dataList;
        }
    }
}
