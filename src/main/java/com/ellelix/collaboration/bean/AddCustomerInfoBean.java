/*
 * Groups a customer record, a sale-opportunity record, a trace record and questionnaire lists into
 * one mutable object graph with no logic of its own: every accessor reads or writes its field
 * directly, so nothing is validated, defaulted, copied or derived. The top level carries a
 * ResultBean plus a persistence flag, an int status and a session ID. ResultBean holds one record
 * of each kind, and each record carries the same nested AddInfoBean type under addInfo. No
 * accessor depends on another, so the order in which setters are called does not change the
 * resulting state.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Top-level holder whose fields start at Java defaults (null result and sessionID, false
 * persistence, 0 status) until a setter runs, so readers must check result for null before
 * reaching into its records.
 */
public class AddCustomerInfoBean extends MyTag {

    private ResultBean result;
    private boolean persistence;
    /**
     * A bare int with no constants or checks here; 0 is also the default, so a status that was
     * never set cannot be told apart from a real 0.
     */
    private int status;
    /**
     * Stored exactly as passed; stays null until setSessionID is called, and no format or length
     * is enforced.
     */
    private String sessionID;

    /**
     * Returns the stored reference itself, so changes made to the returned ResultBean change this
     * object's state too.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * Bundles one SaleOpporunityTraceBean, one CustomerBean, one SaleOpporunityBean and a
     * questionnaire list; each of the four is set independently and any of them may be null.
     */
    public static class ResultBean  extends MyTag{


        /**
         * The field name starts with a capital letter, while JavaBeans naming derives the property
         * saleOpporunityTrace from the getter and setter, so code that reads field names and code
         * that reads accessors see different keys; Customer and SaleOpporunity below follow the
         * same pattern.
         */
        private SaleOpporunityTraceBean SaleOpporunityTrace;
        private CustomerBean Customer;
        private SaleOpporunityBean SaleOpporunity;

        /**
         * Inside this file an unqualified ResultBean means AddCustomerInfoBean.ResultBean, so the
         * questionnaire element type must stay qualified with QuestionNaireListBean or the list
         * would hold the wrong type.
         */
        private List<com.ellelix.collaboration.bean.QuestionNaireListBean.ResultBean> questionNaires;

        public SaleOpporunityTraceBean getSaleOpporunityTrace() {
            return SaleOpporunityTrace;
        }

        /**
         * Stores the reference as given; passing null clears the trace and nothing here rejects
         * it.
         */
        public void setSaleOpporunityTrace(SaleOpporunityTraceBean SaleOpporunityTrace) {
            this.SaleOpporunityTrace = SaleOpporunityTrace;
        }

        public CustomerBean getCustomer() {
            return Customer;
        }

        public void setCustomer(CustomerBean Customer) {
            this.Customer = Customer;
        }

        public SaleOpporunityBean getSaleOpporunity() {
            return SaleOpporunity;
        }

        public void setSaleOpporunity(SaleOpporunityBean SaleOpporunity) {
            this.SaleOpporunity = SaleOpporunity;
        }

        /**
         * Returns the list itself, not a copy, so adding to it changes this ResultBean;
         * CustomerBean and SaleOpporunityBean hold their own lists of the same element type, and
         * nothing here keeps the three in step.
         */
        public List<com.ellelix.collaboration.bean.QuestionNaireListBean.ResultBean> getQuestionNaires() {
            return questionNaires;
        }

        public void setQuestionNaires(List<com.ellelix.collaboration.bean.QuestionNaireListBean.ResultBean> questionNaires) {
            this.questionNaires = questionNaires;
        }

    }

    /**
     * The shared extra block stored as addInfo by CustomerBean, SaleOpporunityTraceBean and
     * SaleOpporunityBean; because all three use this one type, adding or renaming a field here
     * changes all three records at once.
     */
    public static class AddInfoBean  extends MyTag{

        /**
         * The field is named isSales, but its accessors are isSales() and setSales, so under
         * JavaBeans naming the property is sales; renaming either the field or the accessors
         * changes which name introspection and field-based code report.
         */
        private boolean isSales;
        /**
         * Null until setInitData is called; the list is kept by reference, so edits made through
         * the caller's list show up here.
         */
        private List<InitDataBean> initData;
        /**
         * Its element type is nested in another bean class, so changes to that class change what
         * this list holds.
         */
        private List<InitListDataBean.AddInfoBean.LinesBean> lines;

        public boolean isSales() {
            return isSales;
        }

        /**
         * Same name as the String setSales on CustomerBean and SaleOpporunityBean, but this one
         * sets a boolean on a different type.
         */
        public void setSales(boolean isSales) {
            this.isSales = isSales;
        }

        public List<InitDataBean> getInitData() {
            return initData;
        }

        public void setInitData(List<InitDataBean> initData) {
            this.initData = initData;
        }

        /**
         * Returns the stored list directly; a caller that never set it gets null, not an empty
         * list.
         */
        public List<InitListDataBean.AddInfoBean.LinesBean> getLines() {
            return lines;
        }

        public void setLines(List<InitListDataBean.AddInfoBean.LinesBean> lines) {
            this.lines = lines;
        }

    }

    /**
     * Flat customer record in which every attribute except oprStatus, addInfo and questionNaires
     * is a String, so dates, coordinates, codes and phone numbers go in and come out as text with
     * no parsing, trimming or format check.
     */
    public static class CustomerBean extends MyTag {

        private String company;
        private String code;
        /**
         * Kept as text next to longitude; any caller doing distance or map work must parse both
         * itself and handle null or non-numeric values.
         */
        private String latitude;
        private String workUnit;
        private String name;
        private String email;
        private String sales;
        private String remark;
        private String enterpriseScale;
        /**
         * Dates in this class, such as archiveDate, birthday and menberDate, are plain Strings;
         * the bean enforces no date format and does not compare or order them.
         */
        private String archiveDate;
        private String customerArea;
        private String zipcode;
        private String mobile;
        private String homeTel;
        /**
         * Identifier text stored as given; nothing here checks that it is non-null or unique.
         */
        private String oid;
        private String birthday;
        /**
         * An int that defaults to 0 and accepts any value; no constants or meanings are defined in
         * this class.
         */
        private int oprStatus;
        /**
         * May be null; when set, it is the shared AddInfoBean type, and one instance may be held
         * by several records.
         */
        private AddInfoBean addInfo;
        /**
         * Stored separately from menberDate; setting one does not set or clear the other.
         */
        private String menber;
        private String industry;
        private String fax;
        private String artificialPerson;
        private String customerType;
        private String longitude;
        private String educationLevel;
        private String certificateAddress;
        private String license;
        private String professionalIdentity;
        private String certificateID;
        private String incomeLevel;
        private String country;
        private String project;
        private String residence;
        private String certificateType;
        private String sex;
        private String workRegion;
        private String ageStructure;
        private String contact;
        private String address;
        private String saleGroup;
        private String officeTel;
        private String companyNature;
        private String liveRegion;
        private String familyStructure;
        private String hobby;
        private String menberDate;

        /**
         * Not linked to the questionnaire list in ResultBean; both can be set to different lists
         * or to the same list object.
         */
        private List<QuestionNaireListBean.ResultBean> questionNaires;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSales() {
            return sales;
        }

        /**
         * Here sales is a String field, unlike the boolean property set by AddInfoBean.setSales,
         * even though the setter names match.
         */
        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getEnterpriseScale() {
            return enterpriseScale;
        }

        public void setEnterpriseScale(String enterpriseScale) {
            this.enterpriseScale = enterpriseScale;
        }

        public String getArchiveDate() {
            return archiveDate;
        }

        public void setArchiveDate(String archiveDate) {
            this.archiveDate = archiveDate;
        }

        public String getCustomerArea() {
            return customerArea;
        }

        public void setCustomerArea(String customerArea) {
            this.customerArea = customerArea;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHomeTel() {
            return homeTel;
        }

        public void setHomeTel(String homeTel) {
            this.homeTel = homeTel;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        /**
         * Accepts any int, including negatives; no range check is made.
         */
        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        /**
         * Stores the reference, not a copy, so if the same AddInfoBean is given to several
         * records, a change made through one record shows in all of them.
         */
        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        public String getMenber() {
            return menber;
        }

        public void setMenber(String menber) {
            this.menber = menber;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getArtificialPerson() {
            return artificialPerson;
        }

        public void setArtificialPerson(String artificialPerson) {
            this.artificialPerson = artificialPerson;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getEducationLevel() {
            return educationLevel;
        }

        public void setEducationLevel(String educationLevel) {
            this.educationLevel = educationLevel;
        }

        public String getCertificateAddress() {
            return certificateAddress;
        }

        public void setCertificateAddress(String certificateAddress) {
            this.certificateAddress = certificateAddress;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getProfessionalIdentity() {
            return professionalIdentity;
        }

        public void setProfessionalIdentity(String professionalIdentity) {
            this.professionalIdentity = professionalIdentity;
        }

        public String getCertificateID() {
            return certificateID;
        }

        public void setCertificateID(String certificateID) {
            this.certificateID = certificateID;
        }

        public String getIncomeLevel() {
            return incomeLevel;
        }

        public void setIncomeLevel(String incomeLevel) {
            this.incomeLevel = incomeLevel;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getResidence() {
            return residence;
        }

        public void setResidence(String residence) {
            this.residence = residence;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getWorkRegion() {
            return workRegion;
        }

        public void setWorkRegion(String workRegion) {
            this.workRegion = workRegion;
        }

        public String getAgeStructure() {
            return ageStructure;
        }

        public void setAgeStructure(String ageStructure) {
            this.ageStructure = ageStructure;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSaleGroup() {
            return saleGroup;
        }

        public void setSaleGroup(String saleGroup) {
            this.saleGroup = saleGroup;
        }

        public String getOfficeTel() {
            return officeTel;
        }

        public void setOfficeTel(String officeTel) {
            this.officeTel = officeTel;
        }

        public String getCompanyNature() {
            return companyNature;
        }

        public void setCompanyNature(String companyNature) {
            this.companyNature = companyNature;
        }

        public String getLiveRegion() {
            return liveRegion;
        }

        public void setLiveRegion(String liveRegion) {
            this.liveRegion = liveRegion;
        }

        public String getFamilyStructure() {
            return familyStructure;
        }

        public void setFamilyStructure(String familyStructure) {
            this.familyStructure = familyStructure;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getMenberDate() {
            return menberDate;
        }

        public void setMenberDate(String menberDate) {
            this.menberDate = menberDate;
        }

        public List<QuestionNaireListBean.ResultBean> getQuestionNaires() {
            return questionNaires;
        }

        /**
         * The list is kept by reference; passing null clears it, and later edits to the caller's
         * list change this customer's data.
         */
        public void setQuestionNaires(List<QuestionNaireListBean.ResultBean> questionNaires) {
            this.questionNaires = questionNaires;
        }
    }

    /**
     * Record of one trace entry with its current and next content and dates, the trace person,
     * type and media; all attributes except oprStatus and addInfo are Strings, and unlike the
     * customer and opportunity records it has no questionnaire list.
     */
    public static class SaleOpporunityTraceBean  extends MyTag{

        private String company;
        private String code;
        private String nextTraceContent;
        private String name;
        private String location;
        private String tracePeople;
        /**
         * A String, not a SaleOpporunityBean, so any link to the opportunity held in ResultBean
         * exists only as text, and nothing here checks that the two match.
         */
        private String saleOpporunity;
        private String seeRooms;
        private String traceContent;
        private String oid;
        /**
         * traceDate and nextTraceDate are independent text fields; nothing checks their format or
         * that the next date falls after this one.
         */
        private String traceDate;
        private String nextTraceDate;
        private int oprStatus;
        private AddInfoBean addInfo;
        /**
         * A String rather than a boolean, and its accessors are getIsNormalTrace and
         * setIsNormalTrace, so the property name keeps its is prefix, unlike AddInfoBean's isSales
         * field.
         */
        private String isNormalTrace;
        private String remark;
        private String traceType;
        /**
         * voice and images are each a single String; this class does not split them into lists or
         * check that they point at anything.
         */
        private String voice;
        private String images;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getNextTraceContent() {
            return nextTraceContent;
        }

        public void setNextTraceContent(String nextTraceContent) {
            this.nextTraceContent = nextTraceContent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getTracePeople() {
            return tracePeople;
        }

        public void setTracePeople(String tracePeople) {
            this.tracePeople = tracePeople;
        }

        public String getSaleOpporunity() {
            return saleOpporunity;
        }

        public void setSaleOpporunity(String saleOpporunity) {
            this.saleOpporunity = saleOpporunity;
        }

        public String getSeeRooms() {
            return seeRooms;
        }

        public void setSeeRooms(String seeRooms) {
            this.seeRooms = seeRooms;
        }

        public String getTraceContent() {
            return traceContent;
        }

        public void setTraceContent(String traceContent) {
            this.traceContent = traceContent;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getTraceDate() {
            return traceDate;
        }

        public void setTraceDate(String traceDate) {
            this.traceDate = traceDate;
        }

        public String getNextTraceDate() {
            return nextTraceDate;
        }

        /**
         * Stores the value as given, with no comparison to traceDate and no format check.
         */
        public void setNextTraceDate(String nextTraceDate) {
            this.nextTraceDate = nextTraceDate;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        /**
         * Any int is accepted, and 0 is the default when this setter is never called.
         */
        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        public String getIsNormalTrace() {
            return isNormalTrace;
        }

        public void setIsNormalTrace(String isNormalTrace) {
            this.isNormalTrace = isNormalTrace;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTraceType() {
            return traceType;
        }

        public void setTraceType(String traceType) {
            this.traceType = traceType;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }

    /**
     * Sale-opportunity record with phases, dates, amounts, sales people and areas, all held as
     * Strings except oprStatus, addInfo and questionNaires, so every value is free text with no
     * validation.
     */
    public static class SaleOpporunityBean  extends MyTag{

        private String company;
        /**
         * salePhase, opporunitySalePhase and opportunityStatus are separate fields; none is
         * derived from another, so a caller must set each one it needs.
         */
        private String salePhase;
        /**
         * Holds the customer as text, not as a CustomerBean, so it is not tied to the Customer
         * object in ResultBean.
         */
        private String customer;
        /**
         * Stored independently of oid; nothing here fills one from the other or checks that they
         * differ.
         */
        private String onlyOid;
        private String sales;
        private String remark;
        private String voucherDate;
        private String oid;
        private String planSignDate;
        private String intentionLayout;
        private String intentionalFormatLine;
        private String firstDate;
        private String opportunityStatus;
        private int oprStatus;
        private AddInfoBean addInfo;
        private String opporunityLevel;
        /**
         * An amount held as a String, so blank or non-numeric text is accepted and any arithmetic
         * needs parsing by the caller.
         */
        private String intendingAmount;
        private String opporunitySalePhase;
        private String feasibility;
        private String closeDate;
        private String requirement;
        private String unionSales;
        private String voucherID;
        private String obtainType;
        private String intentionArea;
        /**
         * The accessors are getLastcontactDate and setLastcontactDate with a lowercase c, so the
         * property name is lastcontactDate; renaming the field alone would not change the accessor
         * names.
         */
        private String lastcontactDate;
        private String intentionRegion;
        private String planTraceDate;
        private String gestor;
        private String opportunitySource;
        private String project;
        private String saleChannel;
        private String saleGroup;
        private String intendingCloseDate;
        private String planSignArea;
        private String opporunityType;
        private String closeMan;

        /**
         * Like the customer's questionNaires, this list is kept by reference and is null until
         * set.
         */
        private List<QuestionNaireListBean.ResultBean> questionNaires;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getSalePhase() {
            return salePhase;
        }

        public void setSalePhase(String salePhase) {
            this.salePhase = salePhase;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getOnlyOid() {
            return onlyOid;
        }

        public void setOnlyOid(String onlyOid) {
            this.onlyOid = onlyOid;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getPlanSignDate() {
            return planSignDate;
        }

        public void setPlanSignDate(String planSignDate) {
            this.planSignDate = planSignDate;
        }

        public String getIntentionLayout() {
            return intentionLayout;
        }

        public void setIntentionLayout(String intentionLayout) {
            this.intentionLayout = intentionLayout;
        }

        public String getIntentionalFormatLine() {
            return intentionalFormatLine;
        }

        public void setIntentionalFormatLine(String intentionalFormatLine) {
            this.intentionalFormatLine = intentionalFormatLine;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }

        public String getOpportunityStatus() {
            return opportunityStatus;
        }

        public void setOpportunityStatus(String opportunityStatus) {
            this.opportunityStatus = opportunityStatus;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        /**
         * No range check; any int, including negatives, is stored.
         */
        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        public String getOpporunityLevel() {
            return opporunityLevel;
        }

        public void setOpporunityLevel(String opporunityLevel) {
            this.opporunityLevel = opporunityLevel;
        }

        public String getIntendingAmount() {
            return intendingAmount;
        }

        public void setIntendingAmount(String intendingAmount) {
            this.intendingAmount = intendingAmount;
        }

        public String getOpporunitySalePhase() {
            return opporunitySalePhase;
        }

        public void setOpporunitySalePhase(String opporunitySalePhase) {
            this.opporunitySalePhase = opporunitySalePhase;
        }

        public String getFeasibility() {
            return feasibility;
        }

        public void setFeasibility(String feasibility) {
            this.feasibility = feasibility;
        }

        public String getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getUnionSales() {
            return unionSales;
        }

        public void setUnionSales(String unionSales) {
            this.unionSales = unionSales;
        }

        public String getVoucherID() {
            return voucherID;
        }

        public void setVoucherID(String voucherID) {
            this.voucherID = voucherID;
        }

        public String getObtainType() {
            return obtainType;
        }

        public void setObtainType(String obtainType) {
            this.obtainType = obtainType;
        }

        public String getIntentionArea() {
            return intentionArea;
        }

        public void setIntentionArea(String intentionArea) {
            this.intentionArea = intentionArea;
        }

        public String getLastcontactDate() {
            return lastcontactDate;
        }

        public void setLastcontactDate(String lastcontactDate) {
            this.lastcontactDate = lastcontactDate;
        }

        public String getIntentionRegion() {
            return intentionRegion;
        }

        public void setIntentionRegion(String intentionRegion) {
            this.intentionRegion = intentionRegion;
        }

        public String getPlanTraceDate() {
            return planTraceDate;
        }

        public void setPlanTraceDate(String planTraceDate) {
            this.planTraceDate = planTraceDate;
        }

        public String getGestor() {
            return gestor;
        }

        public void setGestor(String gestor) {
            this.gestor = gestor;
        }

        public String getOpportunitySource() {
            return opportunitySource;
        }

        public void setOpportunitySource(String opportunitySource) {
            this.opportunitySource = opportunitySource;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getSaleChannel() {
            return saleChannel;
        }

        public void setSaleChannel(String saleChannel) {
            this.saleChannel = saleChannel;
        }

        public String getSaleGroup() {
            return saleGroup;
        }

        public void setSaleGroup(String saleGroup) {
            this.saleGroup = saleGroup;
        }

        public String getIntendingCloseDate() {
            return intendingCloseDate;
        }

        public void setIntendingCloseDate(String intendingCloseDate) {
            this.intendingCloseDate = intendingCloseDate;
        }

        public String getPlanSignArea() {
            return planSignArea;
        }

        public void setPlanSignArea(String planSignArea) {
            this.planSignArea = planSignArea;
        }

        public String getOpporunityType() {
            return opporunityType;
        }

        public void setOpporunityType(String opporunityType) {
            this.opporunityType = opporunityType;
        }

        public String getCloseMan() {
            return closeMan;
        }

        public void setCloseMan(String closeMan) {
            this.closeMan = closeMan;
        }

        /**
         * Returns the stored list, not a copy; the fully qualified element type names the same
         * questionnaire type used in CustomerBean.
         */
        public List<com.ellelix.collaboration.bean.QuestionNaireListBean.ResultBean> getQuestionNaires() {
            return questionNaires;
        }

        /**
         * Replaces the list reference outright; passing null clears it, and no merge with an
         * earlier list takes place.
         */
        public void setQuestionNaires(List<com.ellelix.collaboration.bean.QuestionNaireListBean.ResultBean> questionNaires) {
            this.questionNaires = questionNaires;
        }

    }

}
