package com.ellelix.collaboration.bean;

/**
 * The type Data list bean.
 */
public class DataListBean extends BaseVO {

    private AddInfoBean addInfo;
    private String department;

    /**
     * Gets add info.
     *
     * @return the add info
     */
    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    /**
     * Sets add info.
     *
     * @param addInfo the add info
     */
    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * 负责机构
     *
     * @return
     */
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * 职务
     *
     * @return
     */
    public String getFirmPosition() {
        return firmPosition;
    }

    public void setFirmPosition(String firmPosition) {
        this.firmPosition = firmPosition;
    }

    private String firmPosition;


    /**
     * 编号
     *
     * @return
     */

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;


    /**
     * The type Add info bean.
     */
    public class AddInfoBean extends MyTag {
        /**
         * 是否被处理
         *
         * @return
         */
        public boolean isHandled() {
            return handled;
        }

        public void setHandled(boolean handled) {
            this.handled = handled;
        }

        private boolean handled; // 是否被处理
    }

    /**
     * Equality uses only name and oid; department, code, firmPosition and addInfo are ignored, and
     * subclass instances can compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DataListBean) {
            // A null name or oid matches only a null name or oid.
            DataListBean other = (DataListBean) obj;
            return (getName() == null ? other.getName() == null : getName().equals(other.getName()))
                    && (getOid() == null ? other.getOid() == null : getOid().equals(other.getOid()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (getOid() == null ? 0 : getOid().hashCode()) + (getName() == null ? 0 : getName().hashCode());
    }
}
