/*
 * Holds the search options of the mail lists as result.qsInitData, with one list of mail types and
 * one of status strings, both built on SearchOptionBean.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Search options of the mail lists.
 */
public class MailSearchInitBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private QsInitDataBean qsInitData;

        public QsInitDataBean getQsInitData() {
            return qsInitData;
        }

        public void setQsInitData(QsInitDataBean qsInitData) {
            this.qsInitData = qsInitData;
        }

        public static class QsInitDataBean extends MyTag {

            /**
             * Within QsInitDataBean this MailTypeBean is the nested SearchOptionBean subclass
             * below, which shadows the top-level MailTypeBean of the same package; the two types
             * are not interchangeable.
             */
            private List<MailTypeBean> mailType;
            private List<StatusStrBean> statusStr;

            public List<MailTypeBean> getMailType() {
                return mailType;
            }

            public void setMailType(List<MailTypeBean> mailType) {
                this.mailType = mailType;
            }

            public List<StatusStrBean> getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(List<StatusStrBean> statusStr) {
                this.statusStr = statusStr;
            }

            public static class MailTypeBean extends SearchOptionBean {
            }

            /**
             * Status choices with no fields beyond those of SearchOptionBean.
             */
            public static class StatusStrBean extends SearchOptionBean {
            }
        }
    }
}
