/*
 * Wraps one page of work logs: result holds the WorkLogBean list and its PageBean. Each entry
 * carries text fields, two int counts and four booleans. The booleans and ints are primitives, so
 * unset values read as false and 0.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A page of work logs.
 */
public class WorkLogListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<WorkLogBean> dataList;
        private PageBean page;

        public List<WorkLogBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<WorkLogBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class WorkLogBean extends MyTag {

        private String oid;
        private String name;
        private String content;
        private String createTime;
        /**
         * true when the current user may edit the log
         */
        private boolean operation;
        /**
         * Set from outside; nothing in this class changes it when a log is viewed.
         */
        private boolean readed;
        /**
         * commentCount and thumbsCount are ints, so arithmetic on them needs no parsing, unlike
         * the String counts in TraceBean.
         */
        private int commentCount;
        private int thumbsCount;
        /**
         * true when the current user has liked the log
         */
        private boolean thumbs;
        /**
         * A primitive, so every new entry reads false here until setCollapsed(true) is called.
         */
        private boolean collapsed;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isOperation() {
            return operation;
        }

        public void setOperation(boolean operation) {
            this.operation = operation;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getThumbsCount() {
            return thumbsCount;
        }

        public void setThumbsCount(int thumbsCount) {
            this.thumbsCount = thumbsCount;
        }

        public boolean isThumbs() {
            return thumbs;
        }

        /**
         * Leaves thumbsCount alone; a caller that flips thumbs from false to true and wants the
         * count to match must raise thumbsCount by one itself, for example from 4 to 5.
         */
        public void setThumbs(boolean thumbs) {
            this.thumbs = thumbs;
        }

        public boolean isCollapsed() {
            return collapsed;
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }
    }
}
