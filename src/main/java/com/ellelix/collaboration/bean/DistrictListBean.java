/*
 * Models a paged list of assignment records, each moving an item from an old salesperson, group
 * and project to new ones. The outer object holds a result, a session ID, an int status and a
 * persistence flag, and the result pairs a PageBean with a list of DistrictBean rows. Each row
 * carries the assignment as flat display strings, plus an AddInfoBean whose DistrictVO holds the
 * same assignment as BaseVO references and a list. Accessors store and return values unchanged,
 * except getOpporunityDistributeSrc, which falls back to a fixed label when the source is null or
 * empty.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

import java.util.List;

public class DistrictListBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    /**
     * Primitive int that defaults to 0, so an unset status reads the same as a status of 0.
     */
    private int status;
    private boolean persistence;

    public ResultBean getResult() {
        return result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Page info and rows are independent, and either may be null. The list is stored and returned
     * by reference, so changes a caller makes to it affect this bean.
     */
    public static class ResultBean extends MyTag {

        private PageBean page;
        private List<DistrictBean> dataList;

        public PageBean getPage() {
            return page;
        }

        public List<DistrictBean> getDataList() {
            return dataList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setDataList(List<DistrictBean> dataList) {
            this.dataList = dataList;
        }


    }

    /**
     * Flat, text-only form of one record. Here status and unionSales are Strings, whereas
     * DistrictVO keeps status as an int and unionSales as a List<BaseVO>, so copying between the
     * two forms needs an explicit conversion.
     */
    public static class DistrictBean extends MyTag {

        private String oid;
        private String name;
        private String oldSaleGroup;//原销售组
        private String oldSalesMan;//原销售人
        private String newSaleGroup;
        private String newSaleMan;//新销售人
        private String newProject;//所属项目
        private String endDate;
        private String unionSales;//联动销售
        private AddInfoBean addInfo;
        private String oldProject;//原项目
        private String distributePeople;//分配人
        private String status;
        private String distributeDate;//分配日期
        private String saleOpporunity;//分配ID
        /**
         * $ is legal in Java identifiers, so this field and its accessors
         * getSaleOpporunity$$onlyOid and setSaleOpporunity$$onlyOid compile as written. Renaming
         * the field also changes both accessor names that callers use.
         */
        private String saleOpporunity$$onlyOid;//分配项目ID

        private String opporunityDistributeSrc;//商机分配来源

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getDistributeDate() {
            return distributeDate;
        }

        public String getDistributePeople() {
            return distributePeople;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getName() {
            return name;
        }

        public String getNewProject() {
            return newProject;
        }

        public String getNewSaleGroup() {
            return newSaleGroup;
        }

        public String getNewSaleMan() {
            return newSaleMan;
        }

        public String getOid() {
            return oid;
        }

        public String getOldProject() {
            return oldProject;
        }

        public String getOldSaleGroup() {
            return oldSaleGroup;
        }

        public String getOldSalesMan() {
            return oldSalesMan;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either one reads back as "分配". For
         * example, after setOpporunityDistributeSrc(""), this getter returns "分配" while the field
         * itself still holds "". Any non-empty text, even a single space, is returned unchanged.
         */
        public String getOpporunityDistributeSrc() {
            return TextUtils.isEmpty(opporunityDistributeSrc) ? "分配" : opporunityDistributeSrc;
        }

        public String getSaleOpporunity() {
            return saleOpporunity;
        }

        public String getSaleOpporunity$$onlyOid() {
            return saleOpporunity$$onlyOid;
        }

        public String getStatus() {
            return status;
        }

        public String getUnionSales() {
            return unionSales;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        public void setDistributeDate(String distributeDate) {
            this.distributeDate = distributeDate;
        }

        public void setDistributePeople(String distributePeople) {
            this.distributePeople = distributePeople;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewProject(String newProject) {
            this.newProject = newProject;
        }

        public void setNewSaleGroup(String newSaleGroup) {
            this.newSaleGroup = newSaleGroup;
        }

        public void setNewSaleMan(String newSaleMan) {
            this.newSaleMan = newSaleMan;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setOldProject(String oldProject) {
            this.oldProject = oldProject;
        }

        public void setOldSaleGroup(String oldSaleGroup) {
            this.oldSaleGroup = oldSaleGroup;
        }

        public void setOldSalesMan(String oldSalesMan) {
            this.oldSalesMan = oldSalesMan;
        }

        public void setOpporunityDistributeSrc(String opporunityDistributeSrc) {
            this.opporunityDistributeSrc = opporunityDistributeSrc;
        }

        public void setSaleOpporunity(String saleOpporunity) {
            this.saleOpporunity = saleOpporunity;
        }

        public void setSaleOpporunity$$onlyOid(String saleOpporunity$$onlyOid) {
            this.saleOpporunity$$onlyOid = saleOpporunity$$onlyOid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUnionSales(String unionSales) {
            this.unionSales = unionSales;
        }
    }

    /**
     * Wrapper whose only content is the DistrictVO. A row's getAddInfo may return null, and so may
     * getValueObject, so reaching the VO takes two null checks.
     */
    public static class AddInfoBean extends MyTag {

        private DistrictVO valueObject;

        public DistrictVO getValueObject() {
            return valueObject;
        }

        public void setValueObject(DistrictVO valueObject) {
            this.valueObject = valueObject;
        }
    }

    /**
     * Structured form of one record: the people, the projects and the opportunity are BaseVO
     * objects and unionSales is a list, while distributeDate stays as text. It has no fields for
     * endDate or newSaleGroup, which only the flat DistrictBean carries.
     */
    public static class DistrictVO extends MyTag {

        private String oid;
        private String name;
        private BaseVO oldSaleGroup;
        private BaseVO oldProject;
        private BaseVO oldSalesMan;
        private BaseVO newProject;
        private BaseVO newSaleMan;
        private BaseVO saleOpporunity;
        /**
         * Stored and returned by reference and may be null; a caller that adds entries through the
         * getter changes this object.
         */
        private List<BaseVO> unionSales;
        private BaseVO distributePeople;
        private String distributeDate;
        /**
         * Primitive int, so an unset status reads 0, unlike the nullable String status in
         * DistrictBean.
         */
        private int status;

        public String getDistributeDate() {
            return distributeDate;
        }

        public BaseVO getDistributePeople() {
            return distributePeople;
        }

        public String getName() {
            return name;
        }

        public BaseVO getNewProject() {
            return newProject;
        }

        public BaseVO getNewSaleMan() {
            return newSaleMan;
        }

        public String getOid() {
            return oid;
        }

        public BaseVO getOldProject() {
            return oldProject;
        }

        public BaseVO getOldSaleGroup() {
            return oldSaleGroup;
        }

        public BaseVO getOldSalesMan() {
            return oldSalesMan;
        }

        public BaseVO getSaleOpporunity() {
            return saleOpporunity;
        }

        public int getStatus() {
            return status;
        }

        public List<BaseVO> getUnionSales() {
            return unionSales;
        }

        public void setDistributeDate(String distributeDate) {
            this.distributeDate = distributeDate;
        }

        public void setDistributePeople(BaseVO distributePeople) {
            this.distributePeople = distributePeople;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewProject(BaseVO newProject) {
            this.newProject = newProject;
        }

        public void setNewSaleMan(BaseVO newSaleMan) {
            this.newSaleMan = newSaleMan;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setOldProject(BaseVO oldProject) {
            this.oldProject = oldProject;
        }

        public void setOldSaleGroup(BaseVO oldSaleGroup) {
            this.oldSaleGroup = oldSaleGroup;
        }

        public void setOldSalesMan(BaseVO oldSalesMan) {
            this.oldSalesMan = oldSalesMan;
        }

        public void setSaleOpporunity(BaseVO saleOpporunity) {
            this.saleOpporunity = saleOpporunity;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnionSales(List<BaseVO> unionSales) {
            this.unionSales = unionSales;
        }
    }
}
