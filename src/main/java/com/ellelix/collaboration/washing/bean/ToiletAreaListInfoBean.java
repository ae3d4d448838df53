/*
 * Wraps a reply listing toilet areas: getResult() gives a ResultBean whose dataList holds the
 * areas, with no paging data. Each ToiletAreaBean carries its code, name, type and picture path as
 * text, and the toilet it belongs to as a BaseVO. WashAreaListBean reuses the same ToiletAreaBean
 * type for the areas of each group.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * 卫生间区域列表
 */
public class ToiletAreaListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<ToiletAreaBean> dataList;

        public List<ToiletAreaBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<ToiletAreaBean> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * The same class serves both this flat list and the grouped areas in WashAreaListBean, so a
     * change to its fields affects both replies.
     */
    public static class ToiletAreaBean extends MyTag {

        private String oid;
        private String code;
        private String name;
        /**
         * area type, sent as the "area" condition of the equipment query
         */
        private String type;
        /**
         * picture path; the part before the first ':' is the file path
         */
        private String image;
        /**
         * Holds the owning toilet as a BaseVO object rather than as a plain oid string like the
         * oid fields elsewhere.
         */
        private BaseVO toilet;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Type text passes through unchanged; it is not checked against any set of area types.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        /**
         * The stored path is not split here; callers take the text before the first ':'
         * themselves, so "p/a.jpg:x" gives "p/a.jpg".
         */
        public void setImage(String image) {
            this.image = image;
        }

        public BaseVO getToilet() {
            return toilet;
        }

        public void setToilet(BaseVO toilet) {
            this.toilet = toilet;
        }
    }
}
