package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A project group (type): oid, name and count as in BaseVO, and the sale and rent states of its
 * rooms in addInfo.
 */
public class ProjectTypeBean extends BaseVO {

    /**
     * 任务 / 关注 counts of the group's plans
     */
    private String taskNum;
    private String followNum;
    private AddInfoBean addInfo;

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public static class AddInfoBean extends MyTag {

        private List<SaleStatusBean> saleStatus;
        private List<SaleStatusBean> rentStatus;

        public List<SaleStatusBean> getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(List<SaleStatusBean> saleStatus) {
            this.saleStatus = saleStatus;
        }

        public List<SaleStatusBean> getRentStatus() {
            return rentStatus;
        }

        public void setRentStatus(List<SaleStatusBean> rentStatus) {
            this.rentStatus = rentStatus;
        }
    }
}
