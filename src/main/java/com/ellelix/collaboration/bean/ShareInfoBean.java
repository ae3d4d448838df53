/*
 * Holds what to share as result, a ShareBean with a title, a subtitle and an address, all as text.
 */
package com.ellelix.collaboration.bean;

/**
 * The web page to share.
 */
public class ShareInfoBean extends MyTag {

    private ShareBean result;

    public ShareBean getResult() {
        return result;
    }

    public void setResult(ShareBean result) {
        this.result = result;
    }

    public static class ShareBean extends MyTag {

        private String title;
        private String subTitle;
        private String uRL;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /**
         * Under JavaBeans naming, the getURL and setURL pair form a property named URL, while the
         * field is named uRL. Code that maps by property name and code that maps by field name
         * therefore see different names.
         */
        public String getURL() {
            return uRL;
        }

        public void setURL(String uRL) {
            this.uRL = uRL;
        }
    }
}
