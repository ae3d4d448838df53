/*
 * Models a paged news list reply: result holds the items of one page in dataList and the paging
 * state in page. Each NewsItemBean carries the summary fields of an article plus an AddInfoBean of
 * counts and a read flag; the full article is a separate type, NewsBean, which has neither toTop
 * nor addInfo.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<NewsItemBean> dataList;
        private PageBean page;

        public List<NewsItemBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<NewsItemBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    /**
     * Summary of one article; it shares oid, newTitle, release, published and portalPicSrc by name
     * with NewsBean, so copying between the two goes field by field.
     */
    public static class NewsItemBean extends MyTag {

        private String oid;
        private String newTitle;
        private String release;
        private String published;
        private String portalPicSrc;
        /**
         * A String flag rather than a boolean, so it can be null when absent.
         */
        private String toTop;
        private AddInfoBean addInfo;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getNewTitle() {
            return newTitle;
        }

        public void setNewTitle(String newTitle) {
            this.newTitle = newTitle;
        }

        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public String getPublished() {
            return published;
        }

        public void setPublished(String published) {
            this.published = published;
        }

        public String getPortalPicSrc() {
            return portalPicSrc;
        }

        public void setPortalPicSrc(String portalPicSrc) {
            this.portalPicSrc = portalPicSrc;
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
     * Counts and read state of one list item. This nested AddInfoBean is its own class, distinct
     * from the ones nested in NoticeListInfoBean and OrderDetailBean, so references must name the
     * outer class.
     */
    public static class AddInfoBean extends MyTag {

        /**
         * Counts come as Strings and must be parsed before arithmetic; null means the reply left
         * them out.
         */
        private String commentsNum;
        private String viewNum;
        /**
         * A primitive boolean, unlike MessageBean's String readable flag: it can't be null, and an
         * unset value reads as false.
         */
        private boolean readed;

        public String getCommentsNum() {
            return commentsNum;
        }

        public void setCommentsNum(String commentsNum) {
            this.commentsNum = commentsNum;
        }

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
