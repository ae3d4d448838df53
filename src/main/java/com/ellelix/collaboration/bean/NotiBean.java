/*
 * Holds the push settings reply: result.pushSetting carries one String per switch, namely pushable
 * plus pushNews, pushNotice, pushWorkFlower and pushMsg.
 */
package com.ellelix.collaboration.bean;

/**
 * 推送设置; each switch is "1" when on.
 */
public class NotiBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private PushSettingBean pushSetting;

        public PushSettingBean getPushSetting() {
            return pushSetting;
        }

        public void setPushSetting(PushSettingBean pushSetting) {
            this.pushSetting = pushSetting;
        }
    }

    /**
     * Every switch is a String, so besides on and off it can be null when the reply omits it; a
     * test written as "1".equals(value) counts null as off.
     */
    public static class PushSettingBean extends MyTag {

        /**
         * Nothing here ties the other four switches to pushable; any rule that one governs the
         * others lives outside this class.
         */
        private String pushable;
        private String pushNews;
        private String pushNotice;
        private String pushWorkFlower;
        private String pushMsg;

        public String getPushable() {
            return pushable;
        }

        public void setPushable(String pushable) {
            this.pushable = pushable;
        }

        public String getPushNews() {
            return pushNews;
        }

        public void setPushNews(String pushNews) {
            this.pushNews = pushNews;
        }

        public String getPushNotice() {
            return pushNotice;
        }

        public void setPushNotice(String pushNotice) {
            this.pushNotice = pushNotice;
        }

        public String getPushWorkFlower() {
            return pushWorkFlower;
        }

        public void setPushWorkFlower(String pushWorkFlower) {
            this.pushWorkFlower = pushWorkFlower;
        }

        public String getPushMsg() {
            return pushMsg;
        }

        public void setPushMsg(String pushMsg) {
            this.pushMsg = pushMsg;
        }
    }
}
