/*
 * Holds the signed-in user with its nested staff record. The user and StaffVO each carry their own
 * oid, code, userPicture and company, so the same kind of value appears at two levels and may
 * differ. Callers must pick the level they need. StaffVO adds name, cellphone and department, and
 * no field is checked.
 */
package com.ellelix.collaboration.bean;

/**
 * The signed-in user and the staff behind it.
 */
public class UserBean extends MyTag {

    /**
     * The user's oid; the staff record's oid is held in a separate field of StaffVO.
     */
    private String oid;
    private String code;
    private String userPicture;
    private BaseVO company;
    /**
     * Null until setStaff is called; check it before reading the staff name or department.
     */
    private StaffVO staff;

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

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public BaseVO getCompany() {
        return company;
    }

    public void setCompany(BaseVO company) {
        this.company = company;
    }

    public StaffVO getStaff() {
        return staff;
    }

    public void setStaff(StaffVO staff) {
        this.staff = staff;
    }

    /**
     * Staff data under the user; company appears both here and on the user, and each is set on its
     * own.
     */
    public static class StaffVO extends MyTag {

        private String oid;
        private String code;
        private String name;
        private String cellphone;
        private String userPicture;
        private BaseVO company;
        private BaseVO department;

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

        public String getCellphone() {
            return cellphone;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public String getUserPicture() {
            return userPicture;
        }

        public void setUserPicture(String userPicture) {
            this.userPicture = userPicture;
        }

        public BaseVO getCompany() {
            return company;
        }

        public void setCompany(BaseVO company) {
            this.company = company;
        }

        public BaseVO getDepartment() {
            return department;
        }

        public void setDepartment(BaseVO department) {
            this.department = department;
        }
    }
}
