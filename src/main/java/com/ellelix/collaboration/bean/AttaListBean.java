/*
 * Holds an attachment page reply: result.dataList carries the AttachmentBean rows and result.page
 * the PageBean that comes with them, both null until a parser sets them.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of attachments: result.dataList with result.page.
 */
public class AttaListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<AttachmentBean> dataList;
        private PageBean page;

        public List<AttachmentBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<AttachmentBean> dataList) {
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
