package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * The type Result init data bean.
 */
public class ResultInitDataBean extends MyTag {

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * BaseInfoFragment reads result, then its addInfo, then the initData list with no null checks,
     * so all three must be set before that fragment's view is built.
     */
    private ResultBean result;
    private String sessionID;
    private boolean persistence; // 是否立即持久化

    /**
     * Is persistence boolean.
     *
     * @return the boolean
     */
    public boolean isPersistence() {
        return persistence;
    }

    /**
     * Sets persistence.
     *
     * @param persistence the persistence
     */
    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Separate from ResultBean's oprStatus; both are 0 when never set.
     */
    private int status;


    /**
     * The type Result bean.
     */
    public static class ResultBean extends MyTag {

        private String oid;

        /**
         * Gets oid.
         *
         * @return the oid
         */
        public String getOid() {
            return oid;
        }

        /**
         * Sets oid.
         *
         * @param oid the oid
         */
        public void setOid(String oid) {
            this.oid = oid;
        }

        /**
         * Gets opr status.
         *
         * @return the opr status
         */
        public int getOprStatus() {
            return oprStatus;
        }

        /**
         * Sets opr status.
         *
         * @param oprStatus the opr status
         */
        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }

        private int oprStatus;

        /**
         * Gets add info.
         *
         * @return the add info
         */
        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        /**
         * Sets add info.
         *
         * @param addInfo the add info
         */
        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        private AddInfoBean addInfo;

    }

    /**
     * The type Add info bean.
     */
    public static class AddInfoBean extends MyTag {

        /**
         * Gets init data.
         *
         * @return the init data
         */
        public List<InitDataBean> getInitData() {
            return initData;
        }

        /**
         * Sets init data.
         *
         * @param initData the init data
         */
        public void setInitData(List<InitDataBean> initData) {
            this.initData = initData;
        }

        /**
         * Null until set; the fragment iterates it directly, so an empty list, not null, means no
         * rows.
         */
        private List<InitDataBean> initData;

    }
}
