/*
 * Models a paged announcement list reply: result holds one page of NoticeItemBean summaries in
 * dataList and the paging state in page. Each item carries an AddInfoBean with a view count and a
 * read flag; unlike the news list's, it has no comments count.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<NoticeItemBean> dataList;
        private PageBean page;

        public List<NoticeItemBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<NoticeItemBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class NoticeItemBean extends MyTag {

        private String oid;
        private String noticeTitle;
        /**
         * The issuer arrives here as text, while NoticeBean gives a BaseVO, so list and detail
         * must be read through different types.
         */
        private String issuePerson;
        private String issueDate;
        /**
         * A String flag that may be null when absent, not a boolean.
         */
        private String toTop;
        private AddInfoBean addInfo;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getIssuePerson() {
            return issuePerson;
        }

        public void setIssuePerson(String issuePerson) {
            this.issuePerson = issuePerson;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public String getToTop() {
            return toTop;
        }

        public void setToTop(String toTop) {
            this.toTop = toTop;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }
    }

    /**
     * A separate class from NewsListInfoBean.AddInfoBean and OrderDetailBean.AddInfoBean despite
     * the shared simple name, so imports and references must name the outer class.
     */
    public static class AddInfoBean extends MyTag {

        private String viewNum;
        /**
         * A primitive boolean, so it is never null and reads false when unset.
         */
        private boolean readed;

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
