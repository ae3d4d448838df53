/*
 * Wraps a reply whose result holds one list of DisplayValueBean rows, with a status, session ID
 * and persistence flag alongside. Nothing is computed, and each field keeps its default until its
 * setter runs.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 决策板-余额明细
 */

public class DecisionBalanceDetailBean extends MyTag {

    private int status;
    private String sessionID;
    /**
     * Null until set; check it before calling getBalanceDetail on it.
     */
    private ResultBean result;
    private boolean persistence;


    public ResultBean getResult() {
        return result;
    }


    public String getSessionID() {
        return sessionID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean extends MyTag {
        public ResultBean() {
        }


        /**
         * The only payload. It is null when unset, and the getter hands back the same list object
         * rather than a copy.
         */
        private List<DisplayValueBean> balanceDetail;


        public List<DisplayValueBean> getBalanceDetail() {
            return balanceDetail;
        }

        public void setBalanceDetail(List<DisplayValueBean> balanceDetail) {
            this.balanceDetail = balanceDetail;
        }
    }


}
