/*
 * Holds one contact as flat String fields plus a nested AddInfoBean, whose ContactVO carries a
 * second view of some values. The certificate type therefore exists twice: as the String
 * certificateType here and as a BaseVO inside addInfo.valueObject, and nothing keeps the two in
 * step. A phone number likewise may sit both in linkTel and in ContactVO.mobile. Reading the
 * nested values takes two null checks, since addInfo and its valueObject each stay null until set.
 */
package com.ellelix.collaboration.bean;

/**
 * A customer contact line. addInfo.valueObject carries the referenced values (certificate type as
 * an object, mobile).
 */
public class ContactBean extends MyTag {
    private String oid;
    private String name;
    private String sex;
    private String relation;
    private String linkTel;
    private String email;
    private String certificateType;
    private String certificate;
    private String address;
    /**
     * Reach the mobile number with getAddInfo().getValueObject().getMobile(). Either step can
     * return null, so guard each one before calling the next.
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public static class AddInfoBean extends MyTag {
        private ContactVO valueObject;

        public ContactVO getValueObject() {
            return valueObject;
        }

        public void setValueObject(ContactVO valueObject) {
            this.valueObject = valueObject;
        }
    }

    public static class ContactVO extends MyTag {
        /**
         * Typed as BaseVO rather than String, unlike the outer certificateType, so code that reads
         * one form cannot use the other without converting.
         */
        private BaseVO certificateType;
        private String mobile;

        public BaseVO getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(BaseVO certificateType) {
            this.certificateType = certificateType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
