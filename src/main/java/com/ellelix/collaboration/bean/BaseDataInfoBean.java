/*
 * Maps a list query whose rows are DataListBean. Each row inherits oid, name and the other BaseVO
 * fields and adds three list-specific columns, which stay null where a list does not send them.
 * MediaLineVO is a separate two-field row used for the media lines nested in an advertising
 * medium.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Query reply whose result.dataList holds plain choice rows (oid and name, with the extra columns
 * some lists carry: customer level category, opportunity type of a trace type, the media lines of
 * an advertising medium).
 */
public class BaseDataInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }
    }

    public static class DataListBean extends BaseVO {
        private String customerLevelCategory;
        /**
         * The field name itself begins with get, so its accessors are getGetOpportunityType and
         * setGetOpportunityType.
         */
        private String getOpportunityType;
        private List<MediaLineVO> advertisingMediaLine;

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
         * keeps new DataListBean() available.
         */
        public DataListBean() {
        }

        public DataListBean(String oid, String name) {
            super(oid, name);
        }

        public String getCustomerLevelCategory() {
            return customerLevelCategory;
        }

        public void setCustomerLevelCategory(String customerLevelCategory) {
            this.customerLevelCategory = customerLevelCategory;
        }

        public String getGetOpportunityType() {
            return getOpportunityType;
        }

        public void setGetOpportunityType(String getOpportunityType) {
            this.getOpportunityType = getOpportunityType;
        }

        public List<MediaLineVO> getAdvertisingMediaLine() {
            return advertisingMediaLine;
        }

        public void setAdvertisingMediaLine(List<MediaLineVO> advertisingMediaLine) {
            this.advertisingMediaLine = advertisingMediaLine;
        }
    }

    /**
     * Extends MyTag rather than BaseVO, so a media line maps only oid and name.
     */
    public static class MediaLineVO extends MyTag {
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
