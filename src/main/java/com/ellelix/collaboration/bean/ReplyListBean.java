/*
 * Keeps the replies to an audit as a list. Each reply has its text, its creation time, the
 * replier, the person replied to, and a list of key and value pairs for content paths. Both
 * persons share one nested type with an id and a name. Every field stays null unless set, since
 * the class only stores values.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Replies to an audit.
 */
public class ReplyListBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Time is kept as text, so any sorting on it compares strings rather than instants.
         */
        private String createTime;
        private String replyContent;
        private ReplyPesronBean replyPesron;
        /**
         * Same type as the replier, used for the person being replied to; nothing here requires it
         * to be set.
         */
        private ReplyPesronBean replyedPesron;
        /**
         * Key and value pairs are kept as plain strings in list order, and duplicate keys stay as
         * separate entries.
         */
        private List<ReplyContentPathListBean> replyContentPathList;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public ReplyPesronBean getReplyPesron() {
            return replyPesron;
        }

        public void setReplyPesron(ReplyPesronBean replyPesron) {
            this.replyPesron = replyPesron;
        }

        public ReplyPesronBean getReplyedPesron() {
            return replyedPesron;
        }

        public void setReplyedPesron(ReplyPesronBean replyedPesron) {
            this.replyedPesron = replyedPesron;
        }

        public List<ReplyContentPathListBean> getReplyContentPathList() {
            return replyContentPathList;
        }

        public void setReplyContentPathList(List<ReplyContentPathListBean> replyContentPathList) {
            this.replyContentPathList = replyContentPathList;
        }

        public static class ReplyPesronBean extends MyTag {

            private String oid;
            private String name;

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
        }

        /**
         * A plain pair with no lookup, so finding a value by key means scanning the list.
         */
        public static class ReplyContentPathListBean extends MyTag {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
