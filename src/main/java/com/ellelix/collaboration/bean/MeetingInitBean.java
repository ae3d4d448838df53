/*
 * Wraps the meeting plan type reply: the options sit at result.dataList as MeetingPlanTypeBean
 * items, so a caller reads getResult().getDataList() only after checking that result is not null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 会议计划类型 list.
 */
public class MeetingInitBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<MeetingPlanTypeBean> dataList;

        public List<MeetingPlanTypeBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MeetingPlanTypeBean> dataList) {
            this.dataList = dataList;
        }
    }
}
