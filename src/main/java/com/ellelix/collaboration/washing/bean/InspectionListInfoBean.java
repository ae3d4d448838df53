/*
 * Wraps a paged reply of inspection records: getResult() gives a ResultBean that pairs the row
 * list with its PageBean, and each row holds only an oid and a toilet name. Values are stored and
 * returned without change.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 检查记录列表
 */
public class InspectionListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<InspectionBean> dataList;
        /**
         * Paging data for this dataList, kept beside it so one page of rows and its paging travel
         * together; replacing one without the other leaves them out of step.
         */
        private PageBean page;

        public List<InspectionBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<InspectionBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    /**
     * The toilet is kept here as a name; this row holds no separate toilet oid.
     */
    public static class InspectionBean extends MyTag {

        private String oid;
        /**
         * 卫生间 name
         */
        private String toilet;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getToilet() {
            return toilet;
        }

        public void setToilet(String toilet) {
            this.toilet = toilet;
        }
    }
}
