/*
 * Maps the pre-save check reply to two strings, checkLevel and warnInfo, under result.
 */
package com.ellelix.collaboration.bean;

/**
 * Reply of checkBeforeSave: checkLevel "1" asks for confirmation with warnInfo, "2" refuses the
 * save.
 */
public class CheckBeforeSaveBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * Kept as a String, so callers compare against "1" and "2"; any other value is given no
         * meaning in this class.
         */
        private String checkLevel;
        private String warnInfo;

        public String getCheckLevel() {
            return checkLevel;
        }

        public void setCheckLevel(String checkLevel) {
            this.checkLevel = checkLevel;
        }

        public String getWarnInfo() {
            return warnInfo;
        }

        public void setWarnInfo(String warnInfo) {
            this.warnInfo = warnInfo;
        }
    }
}
