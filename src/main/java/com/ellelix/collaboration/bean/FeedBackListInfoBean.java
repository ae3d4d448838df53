/*
 * Holds one page of plan feedback as ResultBean rows with a PageBean. Each FeedBackBean carries
 * its own fields, a staff member's oid, name and picture, its attachments, and a comments list of
 * the same FeedBackBean type. Comments can therefore nest to any depth, and code walking them must
 * handle null lists at each level.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of plan feedbacks (or urges) with their comments and attachments. open is the client's
 * expanded state.
 */
public class FeedBackListInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<FeedBackBean> dataList;
        private PageBean page;

        public List<FeedBackBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<FeedBackBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class FeedBackBean extends MyTag {
        private String oid;
        private String status;
        /**
         * schedule and date are strings kept as given, with no format or range enforced.
         */
        private String schedule;
        private String remark;
        private String date;
        private String dateInfo;
        /**
         * commentsTag is a separate string from the comments list, and nothing keeps it in step
         * with the list's contents.
         */
        private String commentsTag;
        private String staff$$oid;
        /**
         * The staff$$ names keep their double dollar in the accessors, such as getStaff$$name, so
         * a rename must change the field and both accessors together.
         */
        private String staff$$name;
        private String staff$$picture;
        /**
         * Typed as FeedBackBean itself, so each comment has its own comments, attachments and open
         * flag; recursive walks stop only at null or empty lists.
         */
        private List<FeedBackBean> comments;
        private List<AttachmentBean> attachments;
        /**
         * A primitive boolean, false by default, so it stays false for each new row until
         * setOpen(true) is called.
         */
        private boolean open;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDateInfo() {
            return dateInfo;
        }

        public void setDateInfo(String dateInfo) {
            this.dateInfo = dateInfo;
        }

        public String getCommentsTag() {
            return commentsTag;
        }

        public void setCommentsTag(String commentsTag) {
            this.commentsTag = commentsTag;
        }

        public String getStaff$$oid() {
            return staff$$oid;
        }

        public void setStaff$$oid(String staff$$oid) {
            this.staff$$oid = staff$$oid;
        }

        public String getStaff$$name() {
            return staff$$name;
        }

        public void setStaff$$name(String staff$$name) {
            this.staff$$name = staff$$name;
        }

        public String getStaff$$picture() {
            return staff$$picture;
        }

        public void setStaff$$picture(String staff$$picture) {
            this.staff$$picture = staff$$picture;
        }

        public List<FeedBackBean> getComments() {
            return comments;
        }

        public void setComments(List<FeedBackBean> comments) {
            this.comments = comments;
        }

        public List<AttachmentBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentBean> attachments) {
            this.attachments = attachments;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
