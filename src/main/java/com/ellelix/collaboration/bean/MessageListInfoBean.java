/*
 * Models a paged message list reply: result holds one page of MessageBean items in dataList and
 * the paging state in page. Every nested class extends MyTag too, so each level carries its own
 * transient tag, object and json and its own attribute map.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 消息中心 list.
 */
public class MessageListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<MessageBean> dataList;
        /**
         * Paging state that arrives with this page of messages, kept as a separate object beside
         * dataList.
         */
        private PageBean page;

        public List<MessageBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MessageBean> dataList) {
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
     * One message of the list; every field is a String, so flags such as topable and readable are
     * compared as text and may be null when the reply leaves them out.
     */
    public static class MessageBean extends MyTag {

        private String oid;
        private String subject;
        /**
         * Type code kept as text; nothing in this class maps it to a kind.
         */
        private String messageType;
        /**
         * Link carried by the message, kept as raw text with no parsing here.
         */
        private String url;
        private String handle;
        /**
         * "1" when the message is on top
         */
        private String topable;
        /**
         * "1" once read
         */
        private String readable;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHandle() {
            return handle;
        }

        public void setHandle(String handle) {
            this.handle = handle;
        }

        public String getTopable() {
            return topable;
        }

        public void setTopable(String topable) {
            this.topable = topable;
        }

        public String getReadable() {
            return readable;
        }

        public void setReadable(String readable) {
            this.readable = readable;
        }
    }
}
