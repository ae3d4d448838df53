/*
 * Wraps a paged reply of toilet repair reports: getResult() leads to a ResultBean with the report
 * rows and their PageBean. Each RepairBean keeps the toilet both as a name and as toiletOid, but
 * holds the area and device only as oids. Status comes twice, as repairStatus text and as the
 * statusId code, and nothing here keeps the two in step.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 卫生间报修列表 (ToiletRepairQuery)
 */
public class RepairListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<RepairBean> dataList;
        private PageBean page;

        public List<RepairBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RepairBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class RepairBean extends MyTag {

        private String oid;
        private String reportTime;
        /**
         * The name and oid of the same toilet are separate fields; setting one does not update the
         * other.
         */
        private String toilet;
        private String toiletOid;
        private String repairFailure;
        /**
         * Status text held beside the statusId code; this class does not derive either one from
         * the other.
         */
        private String repairStatus;
        /**
         * status code; "1" and "2" are the open states
         */
        private String statusId;
        /**
         * Only oids are held for the area and device, with no names, so showing them requires
         * another source.
         */
        private String repairAreaOid;
        private String repairDeviceOid;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getToilet() {
            return toilet;
        }

        public void setToilet(String toilet) {
            this.toilet = toilet;
        }

        public String getToiletOid() {
            return toiletOid;
        }

        public void setToiletOid(String toiletOid) {
            this.toiletOid = toiletOid;
        }

        public String getRepairFailure() {
            return repairFailure;
        }

        public void setRepairFailure(String repairFailure) {
            this.repairFailure = repairFailure;
        }

        public String getRepairStatus() {
            return repairStatus;
        }

        public void setRepairStatus(String repairStatus) {
            this.repairStatus = repairStatus;
        }

        /**
         * Returns the code unparsed. A test for an open report compares it with "1" or "2" as
         * text, and null matches neither.
         */
        public String getStatusId() {
            return statusId;
        }

        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }

        public String getRepairAreaOid() {
            return repairAreaOid;
        }

        public void setRepairAreaOid(String repairAreaOid) {
            this.repairAreaOid = repairAreaOid;
        }

        public String getRepairDeviceOid() {
            return repairDeviceOid;
        }

        public void setRepairDeviceOid(String repairDeviceOid) {
            this.repairDeviceOid = repairDeviceOid;
        }
    }
}
