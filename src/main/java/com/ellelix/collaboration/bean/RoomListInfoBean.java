/*
 * Keeps one page of rooms as a result object holding the room list and its page data. The two are
 * set separately, so nothing keeps the list size and the page data in step.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A page of rooms.
 */
public class RoomListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<RoomBean> dataList;
        private PageBean page;

        public List<RoomBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RoomBean> dataList) {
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
