/*
 * Wraps cost data in the same session, status and persistence envelope as the other response
 * beans. Its result holds two lists: account classification rows that reuse
 * MoneyFlowListBean.MoneyFlowBean, and cost rows of DisplayValueBean. It only stores values, and
 * both lists stay null until set.
 */
package com.ellelix.collaboration.bean.jianyuan;

import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.MyTag;

import java.util.List;

public class JianYuanCostBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    /**
     * These primitives read 0 and false when never set.
     */
    private int status;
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
        /**
         * Reuses the row type from MoneyFlowListBean, so any change to that class also changes the
         * rows in this list.
         */
        private List<MoneyFlowListBean.MoneyFlowBean> accountClassfiyLists;
        private List<DisplayValueBean> costList;

        public List<MoneyFlowListBean.MoneyFlowBean> getAccountClassfiyLists() {
            return accountClassfiyLists;
        }

        public List<DisplayValueBean> getCostList() {
            return costList;
        }

        public void setAccountClassfiyLists(List<MoneyFlowListBean.MoneyFlowBean> accountClassfiyLists) {
            this.accountClassfiyLists = accountClassfiyLists;
        }

        public void setCostList(List<DisplayValueBean> costList) {
            this.costList = costList;
        }

    }
}
