/*
 * Wraps the staff list in a ResultBean, read as getResult().getStaffs(). Either level is null
 * until set, so a caller must check both before using the list.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply of the forward query: the staff to forward to.
 */
public class ForwardInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<StaffBean> staffs;

        public List<StaffBean> getStaffs() {
            return staffs;
        }

        public void setStaffs(List<StaffBean> staffs) {
            this.staffs = staffs;
        }
    }
}
