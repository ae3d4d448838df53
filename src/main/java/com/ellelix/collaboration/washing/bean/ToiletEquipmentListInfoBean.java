/*
 * Wraps a reply listing toilet equipments: getResult() gives a ResultBean whose dataList holds
 * rows of only an oid and a name, with no paging data.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * 卫生间设施列表
 */
public class ToiletEquipmentListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<ToiletEquipmentBean> dataList;

        public List<ToiletEquipmentBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ToiletEquipmentBean> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * Minimal row: oid and name are both stored as given, and either is null until set.
     */
    public static class ToiletEquipmentBean extends MyTag {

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
