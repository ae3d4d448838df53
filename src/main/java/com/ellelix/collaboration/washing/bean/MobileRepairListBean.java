/*
 * Wraps a paged reply of repair registrations: getResult() gives a ResultBean holding the rows and
 * their PageBean. Each row records the registration time, content and person, the progress and the
 * repair unit, all as text. No field is parsed or validated, so the progress values and date
 * format are whatever the reply sends.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 报修登记列表 (PresentationRepairRegisterQuery)
 */
public class MobileRepairListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<MobileRepairBean> dataList;
        private PageBean page;

        public List<MobileRepairBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MobileRepairBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class MobileRepairBean extends MyTag {

        private String oid;
        /**
         * Date and time together in one string. Sorting or comparing needs a parse, or a fixed
         * format for text order to hold.
         */
        private String registerDateTime;
        /**
         * Progress as text; this class does not fix its set of values, so code matching on it must
         * allow for values it does not expect.
         */
        private String progress;
        private String registerContent;
        private String registerMan;
        /**
         * The unit is held as a name string; no unit oid is kept in this row.
         */
        private String repairUnit;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getRegisterDateTime() {
            return registerDateTime;
        }

        public void setRegisterDateTime(String registerDateTime) {
            this.registerDateTime = registerDateTime;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getRegisterContent() {
            return registerContent;
        }

        public void setRegisterContent(String registerContent) {
            this.registerContent = registerContent;
        }

        public String getRegisterMan() {
            return registerMan;
        }

        public void setRegisterMan(String registerMan) {
            this.registerMan = registerMan;
        }

        public String getRepairUnit() {
            return repairUnit;
        }

        public void setRepairUnit(String repairUnit) {
            this.repairUnit = repairUnit;
        }
    }
}
