/*
 * Wraps a paged reply of repair steps: getResult() gives a ResultBean with the step rows and their
 * PageBean. Each step holds what was done, who handled it, the repair status at that step, its fix
 * time and a remark, all as text. The rows hold no oid of the repair they belong to, so the caller
 * must keep track of which repair a list is for.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;

import java.util.List;

/**
 * 维修记录: the repair steps (ToiletFix) of one toilet repair.
 */
public class RepairHistoryListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<RepairHistoryBean> dataList;
        private PageBean page;

        public List<RepairHistoryBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RepairHistoryBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class RepairHistoryBean extends MyTag {

        private String oid;
        private String behavior;
        private String gestor;
        /**
         * Status is held per step, so rows in one list can differ; the list itself holds no single
         * overall status.
         */
        private String repairStatus;
        /**
         * Time as a string; rows stay in the order of the reply and are not re-sorted here.
         */
        private String fixTime;
        /**
         * Remark may be null or empty; nothing supplies a default.
         */
        private String remark;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getBehavior() {
            return behavior;
        }

        public void setBehavior(String behavior) {
            this.behavior = behavior;
        }

        public String getGestor() {
            return gestor;
        }

        public void setGestor(String gestor) {
            this.gestor = gestor;
        }

        public String getRepairStatus() {
            return repairStatus;
        }

        public void setRepairStatus(String repairStatus) {
            this.repairStatus = repairStatus;
        }

        public String getFixTime() {
            return fixTime;
        }

        public void setFixTime(String fixTime) {
            this.fixTime = fixTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
