/*
 * Wraps a paged reply of construction registrations: getResult() leads to a ResultBean with the
 * rows and their PageBean. Each MobileBuildBean row holds a voucher id, two flag strings, the
 * project name and two time strings, all as text. The flags are strings rather than booleans, so a
 * caller must compare against "true" and handle null itself.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 施工登记列表 (ConstructionRegisterQuery)
 */
public class MobileBuildListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<MobileBuildBean> dataList;
        private PageBean page;

        public List<MobileBuildBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MobileBuildBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class MobileBuildBean extends MyTag {

        private String oid;
        private String voucherID;
        /**
         * "true" when the work needs electricity / fire
         */
        private String needElectric;
        /**
         * Follows the same "true" rule as needElectric. The two flags are independent, so a row
         * may need both, one or neither.
         */
        private String needFire;
        /**
         * The project name is held directly in this row. The check bean, by contrast, keeps the
         * apply oid beside a separate $$ name field.
         */
        private String constructionApplyProjectName;
        /**
         * Audit and finish times are text with no parsing; either may be null when the reply
         * leaves it out.
         */
        private String auditTime;
        private String finishTime;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public void setVoucherID(String voucherID) {
            this.voucherID = voucherID;
        }

        public String getNeedElectric() {
            return needElectric;
        }

        /**
         * Accepts any string; nothing checks that it is "true" or another expected value.
         */
        public void setNeedElectric(String needElectric) {
            this.needElectric = needElectric;
        }

        public String getNeedFire() {
            return needFire;
        }

        public void setNeedFire(String needFire) {
            this.needFire = needFire;
        }

        public String getConstructionApplyProjectName() {
            return constructionApplyProjectName;
        }

        public void setConstructionApplyProjectName(String constructionApplyProjectName) {
            this.constructionApplyProjectName = constructionApplyProjectName;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }
    }
}
