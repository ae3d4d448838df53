/*
 * Wraps a news detail reply; the article sits at result.valueObject, so reading it takes a null
 * check at each of the two levels.
 */
package com.ellelix.collaboration.bean;

/**
 * 新闻详情
 */
public class NewsDetailBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private NewsBean valueObject;

        public NewsBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(NewsBean valueObject) {
            this.valueObject = valueObject;
        }
    }
}
