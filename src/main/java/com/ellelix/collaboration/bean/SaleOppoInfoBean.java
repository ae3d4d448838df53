/*
 * Uses the same four-level nesting as SaleOppoDetailBean: result, valueObject, addInfo, then
 * valueObject. Here the innermost object is SaleOppoBean.SaleOpporunityVO rather than a type of
 * its own.
 */
package com.ellelix.collaboration.bean;

/**
 * An opportunity as loaded for adjusting its level.
 */
public class SaleOppoInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }
    }

    public static class ValueObjectBean extends MyTag {

        private AddInfoBean addInfo;

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }
    }

    public static class AddInfoBean extends MyTag {

        /**
         * The nested opportunity type comes from SaleOppoBean, so changes to that type change what
         * this bean holds.
         */
        private SaleOppoBean.SaleOpporunityVO valueObject;

        public SaleOppoBean.SaleOpporunityVO getValueObject() {
            return valueObject;
        }

        public void setValueObject(SaleOppoBean.SaleOpporunityVO valueObject) {
            this.valueObject = valueObject;
        }
    }
}
