/*
 * Wraps a reply listing equipment faults: getResult() gives the ResultBean, whose dataList holds
 * the fault rows, so a reader goes getResult().getDataList() and must allow for null at each step.
 * Unlike the paged list beans, this ResultBean holds no PageBean.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * 设施故障列表
 */
public class EquipmentFaultListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<EquipmentFaultBean> dataList;

        public List<EquipmentFaultBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<EquipmentFaultBean> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * One fault row; oid, name and unit are all stored as given, with no format checks, and any of
     * them is null until set.
     */
    public static class EquipmentFaultBean extends MyTag {

        private String oid;
        private String name;
        /**
         * 维保单位 of the fault
         */
        private String unit;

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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
