/*
 * Carries the add-sign reply as parsed JSON: result holds plusSignInfo and the staffs list, and
 * each nested class has only getters and setters, with no checks.
 */
package com.ellelix.collaboration.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the add-sign (plus sign) query: the current plus-sign settings and the staff already
 * chosen.
 */
public class AddSignInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private PlusSignInfoBean plusSignInfo;
        private List<StaffBean> staffs;

        public PlusSignInfoBean getPlusSignInfo() {
            return plusSignInfo;
        }

        public void setPlusSignInfo(PlusSignInfoBean plusSignInfo) {
            this.plusSignInfo = plusSignInfo;
        }

        public List<StaffBean> getStaffs() {
            return staffs;
        }

        public void setStaffs(List<StaffBean> staffs) {
            this.staffs = staffs;
        }
    }

    public static class PlusSignInfoBean extends MyTag {
        /**
         * The JSON key is public, a Java reserved word, so the field is named publicX and both the
         * Gson and the fastjson annotation map it back, letting either parser fill it; as an int
         * it reads 0 when the key is missing.
         */
        @SerializedName("public")
        @JSONField(name = "public")
        private int publicX;
        private String remark;

        public int getPublicX() {
            return publicX;
        }

        public void setPublicX(int publicX) {
            this.publicX = publicX;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
