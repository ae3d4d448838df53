/*
 * Wraps one work log for its detail screen: result holds a valueObject with the log's oid,
 * content, pictures, attach, a share flag and the copied persons. ValueObjectBean is nested
 * directly in WorkLogDetailBean, not in ResultBean, so outside code names it
 * WorkLogDetailBean.ValueObjectBean. Each level stays null until set, so readers check result and
 * valueObject before the fields.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A work log as loaded for its detail.
 */
public class WorkLogDetailBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }
    }

    public static class ValueObjectBean extends MyTag {

        private String oid;
        private String content;
        /**
         * pictures and attach are single Strings; a reader wanting separate items must split them
         * itself.
         */
        private String pictures;
        private String attach;
        /**
         * A primitive boolean, so an unset flag reads as false.
         */
        private boolean shareWeChatGroup;
        private List<BaseVO> ccPerson;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public boolean isShareWeChatGroup() {
            return shareWeChatGroup;
        }

        public void setShareWeChatGroup(boolean shareWeChatGroup) {
            this.shareWeChatGroup = shareWeChatGroup;
        }

        public List<BaseVO> getCcPerson() {
            return ccPerson;
        }

        public void setCcPerson(List<BaseVO> ccPerson) {
            this.ccPerson = ccPerson;
        }
    }
}
