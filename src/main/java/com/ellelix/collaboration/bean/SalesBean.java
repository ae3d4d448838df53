/*
 * Describes a salesperson with a flat part (oid, name, parent group name) and a nested
 * addInfo.valueObject of type SalesVO. The nested part repeats oid and name and adds parent and
 * projectStaff as BaseVO objects. Nothing keeps the flat and nested copies in step, so they can
 * differ. The flat parent is text while the nested parent is an object.
 */
package com.ellelix.collaboration.bean;

/**
 * A salesperson of a project, with the sales group (parent) it belongs to.
 */
public class SalesBean extends MyTag {

    private String oid;
    private String name;
    /**
     * name of the sales group
     */
    private String parent;
    /**
     * Null unless set. Reaching the nested values needs two null checks, one on addInfo and one on
     * its valueObject.
     */
    private AddInfoBean addInfo;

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

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public static class AddInfoBean extends MyTag {

        private SalesVO valueObject;

        public SalesVO getValueObject() {
            return valueObject;
        }

        public void setValueObject(SalesVO valueObject) {
            this.valueObject = valueObject;
        }
    }

    public static class SalesVO extends MyTag {

        private String oid;
        private String name;
        /**
         * Type value kept as text. The field and its accessors share the same spelling, so
         * renaming one means renaming all three.
         */
        private String opporunityType;
        private BaseVO parent;
        private BaseVO projectStaff;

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

        public String getOpporunityType() {
            return opporunityType;
        }

        public void setOpporunityType(String opporunityType) {
            this.opporunityType = opporunityType;
        }

        public BaseVO getParent() {
            return parent;
        }

        public void setParent(BaseVO parent) {
            this.parent = parent;
        }

        public BaseVO getProjectStaff() {
            return projectStaff;
        }

        public void setProjectStaff(BaseVO projectStaff) {
            this.projectStaff = projectStaff;
        }
    }
}
