/*
 * Holds one sales-opportunity record in two shapes: flat string fields on SaleOppoBean, and a
 * nested AddInfoBean wrapping a SaleOpporunityVO whose fields are typed objects and ints. Identity
 * is decided by oid alone, so equals and hashCode ignore every other field. getName reads the flat
 * requirement first and falls back to the nested value object's requirement only when the flat one
 * is empty. The two customer telephone setters share state, so the order in which they are called
 * decides what the telephone getters return.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

import java.util.Objects;

public class SaleOppoBean extends MyTag {
    private String lastcontactDate;
    private String customer$$latitude;
    private String oid;
    /**
     * Only getName reads this nested object, as a fallback source. It may be null, and getName
     * checks both it and its value object before using them.
     */
    private AddInfoBean addInfo;
    private String firstDate;
    private String opporunityLevel;
    private String customer;
    private String opporunitySalePhase;
    private String opporunityType;
    private String intentionArea;
    private String intentionRegion;
    private String saleGroup$$publicGroup;
    private String company;
    private String sales;
    private String saleGroup;
    private String project;
    /**
     * Four methods share this one field: getRequirement, setRequirement, getName and setName.
     * Writing through setName is therefore the same as writing through setRequirement.
     */
    private String requirement;
    private String unionSales;
    private String customer$$contact;
    private String status;
    private String mainSaleOpporunity;
    /**
     * Two setters write this field: setCustomer$$officeTel and setCustomer$$linkTel. It is also
     * the value that getCustomer$$linkTel returns, so whichever of the two setters ran last
     * decides both getters' results.
     */
    private String customer$$officeTel;
    private String sales$$oid;
    private String intentionLayout;
    private String topping;
    private String intentionalFormatLine;
    /**
     * Only setCustomer$$linkTel writes this field, and no getter in this class reads it back.
     */
    private String customer$$linkTel;
    private String customer$$customerPhoto;
    private String onlyOid;
    private String customer$$oid;
    /**
     * Can be null after deserialization or a null setter call. getObtainType turns null into an
     * empty string, so callers never see null from it.
     */
    private String obtainType;
    private String customer$$longitude;
    private String mainSaleOpporunity$$oid;

    /**
     * Two beans are equal exactly when their oids are equal. This lets collections de-duplicate
     * records that carry different field values but share an oid.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // The check uses getClass instead of instanceof. A subclass instance therefore never
        // equals a plain SaleOppoBean, even when both have the same oid.
        if (o == null || getClass() != o.getClass()) return false;
        SaleOppoBean compareBean = (SaleOppoBean) o;
        // Objects.equals counts two null oids as equal. All beans that have no oid set therefore
        // compare equal to each other.
        return Objects.equals(oid, compareBean.oid);
    }

    @Override
    public int hashCode() {
        // This must hash the same fields that equals compares. If equals ever takes more fields
        // than oid, add them here too, or HashSet and HashMap lookups will miss matching entries.
        return Objects.hash(oid);
    }
    public String getLastcontactDate() {
        return lastcontactDate;
    }

    public String getCustomer$$latitude() {
        return customer$$latitude;
    }

    public String getOid() {
        return oid;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public String getOpporunityLevel() {
        return opporunityLevel;
    }

    public String getCustomer() {
        return customer;
    }

    public String getOpporunitySalePhase() {
        return opporunitySalePhase;
    }

    public String getOpporunityType() {
        return opporunityType;
    }

    public String getIntentionArea() {
        return intentionArea;
    }

    public String getIntentionRegion() {
        return intentionRegion;
    }

    public String getSaleGroup$$publicGroup() {
        return saleGroup$$publicGroup;
    }

    public String getCompany() {
        return company;
    }

    public String getSales() {
        return sales;
    }

    public String getSaleGroup() {
        return saleGroup;
    }

    public String getProject() {
        return project;
    }

    /**
     * Falls back to the requirement of the value object in addInfo when no requirement is set directly.
     *
     * @return the requirement
     */
    public String getName() {
        // TextUtils.isEmpty is true for both null and "". Example: requirement "" with a value
        // object whose requirement is "Office lease" returns "Office lease". The same holds for a
        // null requirement. With requirement "Retail", the flat value wins.
        if (TextUtils.isEmpty(requirement) && getAddInfo() != null && getAddInfo().getValueObject() != null) {
            return getAddInfo().getValueObject().getRequirement();
        } else {
            // This branch is also taken when the flat requirement is empty and there is no addInfo
            // or value object, so the result can be null or "".
            return requirement;
        }
    }

    public String getRequirement() {
        return requirement;
    }

    public String getUnionSales() {
        return unionSales;
    }

    public String getCustomer$$contact() {
        return customer$$contact;
    }

    public String getStatus() {
        return status;
    }

    public String getMainSaleOpporunity() {
        return mainSaleOpporunity;
    }

    public String getCustomer$$officeTel() {
        return customer$$officeTel;
    }

    public String getSales$$oid() {
        return sales$$oid;
    }

    public String getIntentionLayout() {
        return intentionLayout;
    }

    public String getTopping() {
        return topping;
    }

    public String getIntentionalFormatLine() {
        return intentionalFormatLine;
    }

    public String getCustomer$$linkTel() {
        // This reads customer$$officeTel, not customer$$linkTel. The value can therefore come from
        // either setCustomer$$officeTel or setCustomer$$linkTel.
        return customer$$officeTel;
    }

    public String getCustomer$$customerPhoto() {
        return customer$$customerPhoto;
    }

    public String getOnlyOid() {
        return onlyOid;
    }

    public String getCustomer$$oid() {
        return customer$$oid;
    }

    public String getObtainType() {
        // Returns "" for a null field, so callers can compare or display the result without a null
        // check. Any other value, including "", is returned unchanged.
        return obtainType == null ? "" : obtainType;
    }

    public String getCustomer$$longitude() {
        return customer$$longitude;
    }

    public String getMainSaleOpporunity$$oid() {
        return mainSaleOpporunity$$oid;
    }

    public void setLastcontactDate(String lastcontactDate) {
        this.lastcontactDate = lastcontactDate;
    }

    public void setCustomer$$latitude(String customer$$latitude) {
        this.customer$$latitude = customer$$latitude;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public void setOpporunityLevel(String opporunityLevel) {
        this.opporunityLevel = opporunityLevel;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setOpporunitySalePhase(String opporunitySalePhase) {
        this.opporunitySalePhase = opporunitySalePhase;
    }

    public void setOpporunityType(String opporunityType) {
        this.opporunityType = opporunityType;
    }

    public void setIntentionArea(String intentionArea) {
        this.intentionArea = intentionArea;
    }

    public void setIntentionRegion(String intentionRegion) {
        this.intentionRegion = intentionRegion;
    }

    public void setSaleGroup$$publicGroup(String saleGroup$$publicGroup) {
        this.saleGroup$$publicGroup = saleGroup$$publicGroup;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSaleGroup(String saleGroup) {
        this.saleGroup = saleGroup;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setName(String requirment) {
        // This writes requirement, the same field as setRequirement. Any non-empty value set here
        // stops getName from falling back to the nested value object.
        this.requirement = requirment;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setUnionSales(String unionSales) {
        this.unionSales = unionSales;
    }

    public void setCustomer$$contact(String customer$$contact) {
        this.customer$$contact = customer$$contact;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMainSaleOpporunity(String mainSaleOpporunity) {
        this.mainSaleOpporunity = mainSaleOpporunity;
    }

    public void setCustomer$$officeTel(String customer$$officeTel) {
        this.customer$$officeTel = customer$$officeTel;
    }

    public void setSales$$oid(String sales$$oid) {
        this.sales$$oid = sales$$oid;
    }

    public void setIntentionLayout(String intentionLayout) {
        this.intentionLayout = intentionLayout;
    }

    public void setTopping(String topping) {
        this.topping = topping;
    }

    public void setIntentionalFormatLine(String intentionalFormatLine) {
        this.intentionalFormatLine = intentionalFormatLine;
    }

    public void setCustomer$$linkTel(String customer$$linkTel) {
        this.customer$$linkTel = customer$$linkTel;
        // Copying the value into customer$$officeTel is what makes getCustomer$$linkTel return it.
        // Example: calling setCustomer$$linkTel("123") and then setCustomer$$officeTel("456")
        // makes both getCustomer$$linkTel and getCustomer$$officeTel return "456".
        this.customer$$officeTel = customer$$linkTel;
    }

    public void setCustomer$$customerPhoto(String customer$$customerPhoto) {
        this.customer$$customerPhoto = customer$$customerPhoto;
    }

    public void setOnlyOid(String onlyOid) {
        this.onlyOid = onlyOid;
    }

    public void setCustomer$$oid(String customer$$oid) {
        this.customer$$oid = customer$$oid;
    }

    public void setObtainType(String obtainType) {
        this.obtainType = obtainType;
    }

    public void setCustomer$$longitude(String customer$$longitude) {
        this.customer$$longitude = customer$$longitude;
    }

    public void setMainSaleOpporunity$$oid(String mainSaleOpporunity$$oid) {
        this.mainSaleOpporunity$$oid = mainSaleOpporunity$$oid;
    }

    /**
     * Wrapper that carries the nested value object. getName reaches through it when the outer
     * requirement is empty.
     */
    public static class AddInfoBean extends MyTag {
        private SaleOpporunityVO valueObject;

        public SaleOpporunityVO getValueObject() {
            return valueObject;
        }

        public void setValueObject(SaleOpporunityVO valueObject) {
            this.valueObject = valueObject;
        }
    }

    /**
     * The nested, typed form of an opportunity. Where the outer bean uses strings, this class
     * holds beans such as CompanyBean and StaffBean, plus int codes. Int fields that were never
     * set read as 0.
     */
    public static class SaleOpporunityVO extends MyTag {
        private String firstDate;
        private CompanyBean company;
        private int opporunitySalePhase;
        private BaseVO obtainType;
        private int vocherSource;
        private LevelBean opporunityLevel;
        private int opportunityStatus;
        private int opporunityType;
        private CustomerBean customer;
        private StaffBean sales;
        private String requirement;
        private String oid;
        private ProjectBean project;
        private BaseVO saleGroup;

        public CompanyBean getCompany() {
            return company;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public String getName() {
            // An alias for getRequirement. Unlike the outer getName, it has no fallback and can
            // return null.
            return requirement;
        }

        public void setCompany(CompanyBean company) {
            this.company = company;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }

        public void setName(String requirement) {
            // This writes the same requirement field as setRequirement, so the last call of either
            // method wins.
            this.requirement = requirement;
        }

        public int getOpporunitySalePhase() {
            return opporunitySalePhase;
        }

        public BaseVO getObtainType() {
            return obtainType;
        }

        public int getVocherSource() {
            return vocherSource;
        }

        public LevelBean getOpporunityLevel() {
            return opporunityLevel;
        }

        public int getOpportunityStatus() {
            return opportunityStatus;
        }

        public int getOpporunityType() {
            return opporunityType;
        }

        public StaffBean getSales() {
            return sales;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getOid() {
            return oid;
        }

        public ProjectBean getProject() {
            return project;
        }

        public BaseVO getSaleGroup() {
            return saleGroup;
        }

        public void setOpporunitySalePhase(int opporunitySalePhase) {
            this.opporunitySalePhase = opporunitySalePhase;
        }

        public void setObtainType(BaseVO obtainType) {
            this.obtainType = obtainType;
        }

        public void setVocherSource(int vocherSource) {
            this.vocherSource = vocherSource;
        }

        public void setOpporunityLevel(LevelBean opporunityLevel) {
            this.opporunityLevel = opporunityLevel;
        }

        public void setOpportunityStatus(int opportunityStatus) {
            this.opportunityStatus = opportunityStatus;
        }

        public void setOpporunityType(int opporunityType) {
            this.opporunityType = opporunityType;
        }

        public void setSales(StaffBean sales) {
            this.sales = sales;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setProject(ProjectBean project) {
            this.project = project;
        }

        public void setSaleGroup(BaseVO saleGroup) {
            this.saleGroup = saleGroup;
        }

    }
}
