/*
 * Holds a form as nested holders: the outer bean wraps one ResultBean under result, which carries
 * the oid, the info text and a list of DetailsBean fields. No method checks or converts any value,
 * so a value that was never set reads as null, except mui, which reads as 0.
 */
package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * The taking form of a channel customer: oid, info and the field details.
 */
public class ChannelTakeBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private String oid;
        private String info;
        /**
         * Details keep the order of the list that is set; nothing here sorts them or removes
         * duplicates.
         */
        private List<DetailsBean> details;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }
    }

    public static class DetailsBean extends MyTag {
        private String name;
        private String code;
        private String value;
        private String display;
        /**
         * A primitive short, so a missing value cannot be told apart from an explicit 0.
         */
        private short mui;
        /**
         * Each field may carry its own list of BaseVO entries; the getter returns the stored list
         * itself, which is null until setLists is called.
         */
        private List<BaseVO> lists;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public short getMui() {
            return mui;
        }

        public void setMui(short mui) {
            this.mui = mui;
        }

        public List<BaseVO> getLists() {
            return lists;
        }

        public void setLists(List<BaseVO> lists) {
            this.lists = lists;
        }
    }
}
