/*
 * Models a contract detail reply as a list of lines at result.initData. Each InitDataBean gives a
 * label, a MpropertyBean with a name and an AddInfoBean with valueString, so showing one line
 * means reading two nested objects that may each be null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 合同详情: label/value lines.
 */
public class OrderDetailBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<InitDataBean> initData;

        public List<InitDataBean> getInitData() {
            return initData;
        }

        public void setInitData(List<InitDataBean> initData) {
            this.initData = initData;
        }
    }

    public static class InitDataBean extends MyTag {

        private String label;
        /**
         * Both nested objects are optional in this shape; check mproperty and addInfo for null
         * before calling their getters.
         */
        private MpropertyBean mproperty;
        private AddInfoBean addInfo;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public MpropertyBean getMproperty() {
            return mproperty;
        }

        public void setMproperty(MpropertyBean mproperty) {
            this.mproperty = mproperty;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }
    }

    public static class MpropertyBean extends MyTag {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Its own class, not the AddInfoBean nested in the news or notice list beans; refer to it as
     * OrderDetailBean.AddInfoBean.
     */
    public static class AddInfoBean extends MyTag {

        /**
         * The value arrives already as text; this class does no formatting.
         */
        private String valueString;

        public String getValueString() {
            return valueString;
        }

        public void setValueString(String valueString) {
            this.valueString = valueString;
        }
    }
}
