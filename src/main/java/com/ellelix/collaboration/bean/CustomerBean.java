/*
 * Stores one customer's identity, contact numbers and certificate details as plain fields with
 * matching getters and setters. It is the result type of CustomerInfoBean, and no field is checked
 * or derived.
 */
package com.ellelix.collaboration.bean;

/**
 * A customer as a sale opportunity references it.
 */
public class CustomerBean extends MyTag {
    private String oid;
    private String name;
    /**
     * An int, so an unset type reads as 0; this class does not define what each number means.
     */
    private int customerType;
    private String officeTel;
    private String spareTel;
    /**
     * certificateType and certificateTypeName are separate fields set independently, so nothing
     * here keeps them consistent when only one is updated.
     */
    private String certificateType;
    private String certificateTypeName;
    /**
     * Kept as a string, so leading zeros or letters in the number survive exactly as given.
     */
    private String certificateId;
    private String certificateAddress;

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

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
    }

    public String getSpareTel() {
        return spareTel;
    }

    public void setSpareTel(String spareTel) {
        this.spareTel = spareTel;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateTypeName() {
        return certificateTypeName;
    }

    public void setCertificateTypeName(String certificateTypeName) {
        this.certificateTypeName = certificateTypeName;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getCertificateAddress() {
        return certificateAddress;
    }

    public void setCertificateAddress(String certificateAddress) {
        this.certificateAddress = certificateAddress;
    }
}
