/*
 * Wraps a paged reply of monitoring plan lines: the ResultBean pairs the line list with its
 * PageBean. Each line holds its own index, date, content, class and shift, all as text, stored and
 * returned unchanged.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 监控计划行列表 (MonitoringPlanLineQuery)
 */
public class MonitoringPlanListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<MonitoringPlanBean> dataList;
        private PageBean page;

        public List<MonitoringPlanBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MonitoringPlanBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class MonitoringPlanBean extends MyTag {

        private String oid;
        /**
         * Line number as text, so string order differs from numeric order: "10" sorts before "9"
         * because '1' < '9'. Numeric order needs a parse.
         */
        private String index;
        /**
         * Date text with no parsing; null when absent.
         */
        private String date;
        private String content;
        /**
         * Class and shift are stored in separate fields and are not checked against each other.
         */
        private String monitoringClass;
        private String monitoringShift;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMonitoringClass() {
            return monitoringClass;
        }

        public void setMonitoringClass(String monitoringClass) {
            this.monitoringClass = monitoringClass;
        }

        public String getMonitoringShift() {
            return monitoringShift;
        }

        public void setMonitoringShift(String monitoringShift) {
            this.monitoringShift = monitoringShift;
        }
    }
}
