/*
 * Wraps an income/outcome detail reply: a status, session ID, persistence flag and a ResultBean
 * holding a list of DecisionBoardCostValueBean rows, the same row type the decision board uses for
 * cost details. Fields are only stored and returned, and each reference stays null until set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 收支明细
 */

public class DecisionIncomeOutcomeDetailBean extends MyTag {

    private int status;
    private String sessionID;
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
         * Null when never set; the getter returns this same list, not a copy.
         */
        private List<DecisionBoardCostValueBean> incomeOutcome;

        public List<DecisionBoardCostValueBean> getIncomeOutcome() {
            return incomeOutcome;
        }

        public void setIncomeOutcome(List<DecisionBoardCostValueBean> incomeOutcome) {
            this.incomeOutcome = incomeOutcome;
        }
    }
}
