/*
 * Holds a list of money-flow rows directly as result, inside the same session, status and
 * persistence envelope used by the other beans. It also defines the row type MoneyFlowBean, which
 * JianYuanCostBean uses too. It only stores values and computes nothing.
 */
package com.ellelix.collaboration.bean.jianyuan;

import com.ellelix.collaboration.bean.MyTag;

import java.util.List;

public class MoneyFlowListBean extends MyTag {

    private String sessionID;
    private int status;
    private boolean persistence;
    /**
     * Unlike the other beans here, result is a list rather than a nested result object, and it
     * stays null until set.
     */
    private List<MoneyFlowBean> result;

    public List<MoneyFlowBean> getResult() {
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

    public void setResult(List<MoneyFlowBean> result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class MoneyFlowBean extends MyTag {

        /**
         * amount, collect and pay are strings, so any arithmetic needs parsing first, with the
         * caller handling null or non-numeric text.
         */
        private String amount;
        private String collect;
        private String oid;
        private String pay;
        private String remark;
        private String name;
        /**
         * sum and check are primitives that stay false until set. check also has a setter, so it
         * can be toggled after the row is built.
         */
        private boolean sum;
        private boolean check;

        public String getAmount() {
            return amount;
        }

        public String getCollect() {
            return collect;
        }

        public String getName() {
            return name;
        }

        public String getOid() {
            return oid;
        }

        public String getPay() {
            return pay;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isCheck() {
            return check;
        }

        public boolean isSum() {
            return sum;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSum(boolean sum) {
            this.sum = sum;
        }
    }
}
