/*
 * Maps one page of comments: result.dataList holds CommentBean rows with oid, creator and content,
 * and result.page the PageBean used for paging on.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of comments.
 */
public class CommentListBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<CommentBean> dataList;
        private PageBean page;

        public List<CommentBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<CommentBean> dataList) {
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
     * Only oid, creator and content have fields here, so any other keys in a comment row are not
     * kept by this class.
     */
    public static class CommentBean extends MyTag {
        /**
         * The row's key as sent; nothing here checks that it is set or unique.
         */
        private String oid;
        private String creator;
        private String content;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
