package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * A staff (person) as the staff queries and the person fields send it. Two StaffBeans with the
 * same oid are equal, so a staff picked again from another list is found in a selection.
 */
public class StaffBean extends BaseVO {

    /**
     * department name; deptOid is its oid
     */
    private String department;
    private String deptOid;
    private String firmPosition;
    private AddInfoBean addInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StaffBean)) {
            return false;
        }
        StaffBean other = (StaffBean) o;
        return getOid() != null && getOid().equals(other.getOid());
    }

    @Override
    public int hashCode() {
        return getOid() != null ? getOid().hashCode() : System.identityHashCode(this);
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDeptOid() {
        return deptOid;
    }

    public void setDeptOid(String deptOid) {
        this.deptOid = deptOid;
    }

    public String getFirmPosition() {
        return firmPosition;
    }

    public void setFirmPosition(String firmPosition) {
        this.firmPosition = firmPosition;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public static class AddInfoBean extends MyTag {

        /**
         * true once the staff has handled the item
         */
        private boolean handled;

        public boolean isHandled() {
            return handled;
        }

        public void setHandled(boolean handled) {
            this.handled = handled;
        }
    }

    public static class StaffComparator implements Comparator<StaffBean> {

        private final Collator collator = Collator.getInstance(Locale.CHINA);

        /**
         * Orders staff by name in Chinese collation; staff without a name come last.
         */
        @Override
        public int compare(StaffBean s1, StaffBean s2) {
            String n1 = s1 == null ? null : s1.getName();
            String n2 = s2 == null ? null : s2.getName();
            if (n1 == null || n2 == null) {
                return n1 == null ? (n2 == null ? 0 : 1) : -1;
            }
            return collator.compare(n1, n2);
        }
    }
}
