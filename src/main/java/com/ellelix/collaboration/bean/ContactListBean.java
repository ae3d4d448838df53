/*
 * Wraps one page of contacts: result holds the ContactBean list and its PageBean, both null until
 * set and shared by reference.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of customer contacts.
 */
public class ContactListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<ContactBean> dataList;
        /**
         * page describes the page that dataList belongs to, but the code keeps no link between the
         * two, so set them together.
         */
        private PageBean page;

        public List<ContactBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ContactBean> dataList) {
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
