/*
 * Holds marketing settings as result, a ResultBean that mixes text switches, an int, two real
 * booleans and two TypeBean id-name pairs. The mix matters to callers. enableMobileNotModify and
 * enableObtainTypeNotModify must be compared as the texts "true" or "false". The two boolean
 * fields are read through isX accessors and default to false when never set.
 */
package com.ellelix.collaboration.bean;

/**
 * Marketing settings; switches are the texts "true"/"false".
 */
public class SettingInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * A text, unlike its day range below. Nothing here links the two values or checks that the
         * range is non-negative.
         */
        private String firstDateModify;
        /**
         * A primitive, so it reads 0 when never set and cannot tell an unset value from zero.
         */
        private int firstDateModifyDayRange;
        /**
         * Compare with "true" as text. A null value equals neither "true" nor "false".
         */
        private String enableMobileNotModify;
        private String enableObtainTypeNotModify;
        /**
         * Primitive boolean: it is false both when sent as false and when never set.
         */
        private boolean allowAddOpporunityWhenCustomerIsRepeat;
        private boolean salesMultProject;
        /**
         * Customer and opportunity types as TypeBean; each is null until set.
         */
        private TypeBean customerType;
        private TypeBean opporunityType;

        public String getFirstDateModify() {
            return firstDateModify;
        }

        public void setFirstDateModify(String firstDateModify) {
            this.firstDateModify = firstDateModify;
        }

        public int getFirstDateModifyDayRange() {
            return firstDateModifyDayRange;
        }

        public void setFirstDateModifyDayRange(int firstDateModifyDayRange) {
            this.firstDateModifyDayRange = firstDateModifyDayRange;
        }

        public String getEnableMobileNotModify() {
            return enableMobileNotModify;
        }

        public void setEnableMobileNotModify(String enableMobileNotModify) {
            this.enableMobileNotModify = enableMobileNotModify;
        }

        public String getEnableObtainTypeNotModify() {
            return enableObtainTypeNotModify;
        }

        public void setEnableObtainTypeNotModify(String enableObtainTypeNotModify) {
            this.enableObtainTypeNotModify = enableObtainTypeNotModify;
        }

        public boolean isAllowAddOpporunityWhenCustomerIsRepeat() {
            return allowAddOpporunityWhenCustomerIsRepeat;
        }

        public void setAllowAddOpporunityWhenCustomerIsRepeat(boolean allowAddOpporunityWhenCustomerIsRepeat) {
            this.allowAddOpporunityWhenCustomerIsRepeat = allowAddOpporunityWhenCustomerIsRepeat;
        }

        public boolean isSalesMultProject() {
            return salesMultProject;
        }

        public void setSalesMultProject(boolean salesMultProject) {
            this.salesMultProject = salesMultProject;
        }

        public TypeBean getCustomerType() {
            return customerType;
        }

        public void setCustomerType(TypeBean customerType) {
            this.customerType = customerType;
        }

        public TypeBean getOpporunityType() {
            return opporunityType;
        }

        public void setOpporunityType(TypeBean opporunityType) {
            this.opporunityType = opporunityType;
        }
    }

    /**
     * An id and a name as text. The same class serves both customerType and opporunityType.
     */
    public static class TypeBean extends MyTag {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
