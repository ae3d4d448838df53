/*
 * Wraps a paged reply of toilets: getResult() leads to a ResultBean with the rows and their
 * PageBean. Each ToiletBean holds only an oid and a name, stored and returned unchanged.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 卫生间列表 (ToiletQuery)
 */
public class ToiletListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<ToiletBean> dataList;
        /**
         * Paging data for dataList; the two are set separately, so they can fall out of step.
         */
        private PageBean page;

        public List<ToiletBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ToiletBean> dataList) {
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
     * Only oid and name are kept; areas and equipment are held by the area and equipment beans,
     * not here.
     */
    public static class ToiletBean extends MyTag {

        private String oid;
        private String name;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
