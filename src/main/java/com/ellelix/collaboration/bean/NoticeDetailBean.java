/*
 * Wraps an announcement detail reply; the NoticeBean sits at result.valueObject, so reading it
 * needs a null check at each of the two levels.
 */
package com.ellelix.collaboration.bean;

/**
 * 公告详情
 */
public class NoticeDetailBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private NoticeBean valueObject;

        public NoticeBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(NoticeBean valueObject) {
            this.valueObject = valueObject;
        }
    }
}
