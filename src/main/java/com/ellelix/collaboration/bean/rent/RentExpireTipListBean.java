/*
 * Holds one lease-expiry reminder response: an envelope with session, status and a persistence
 * flag, a result block with paging info and a total, and a list of row records, one per lease.
 * Data goes in only through the setters and comes out through the getters. Nothing is computed or
 * checked, so any field that is never set stays null, zero or false. All three classes extend
 * MyTag, and the class nesting follows the data nesting: envelope, then result, then rows.
 */
package com.ellelix.collaboration.bean.rent;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;

import java.util.List;

public class RentExpireTipListBean extends MyTag {
    /**
     * Defaults to false until setPersistence is called; nothing in this class reads it.
     */
    private boolean persistence;
    private ResultBean result;
    /**
     * Null until set, and stored as given with no format check.
     */
    private String sessionID;
    /**
     * Numeric status of the whole response, separate from the per-row text status in RowsBean; it
     * is 0 when never set.
     */
    private int status;

    /**
     * Returns the stored reference itself, so callers share and can change the same ResultBean; it
     * is null if no result was set.
     */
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
     * Groups the paging object, the rows and an overall count. Nothing here keeps totalNumber
     * equal to rows.size(), so read the full count from totalNumber and the loaded records from
     * rows.
     */
    public static class ResultBean extends MyTag {
        private PageBean page;
        private List<RowsBean> rows;
        private int totalNumber;

        public PageBean getPage() {
            return page;
        }

        /**
         * Returns the list as stored, not a copy; it is null until setRows is called, so check it
         * before iterating.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Reads 0 when never set, which cannot be told apart from a result with no rows.
         */
        public int getTotalNumber() {
            return totalNumber;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }
    }

    /**
     * One lease row. Amounts, dates, areas and day counts are all held as text, so sorting or
     * arithmetic on them needs parsing first, and an empty or malformed value only fails at that
     * point.
     */
    public static class RowsBean extends MyTag {
        private String beginDate;//租约开始时间
        private String bookDate;//到账日期
        private String contractid;//合同主键
        private String cusName;//承租人
        private String cusOid;//承租人编码
        private String endDate;//租约结束时间
        private String fmanageBrand;//品牌管理
        private String havePay;//已付租金
        private String lastContactContent;//最后一次联络内容
        private String lastcontactDate;//最后一天联络时间
        private String moneyName;//币种名称
        private String overDays;//逾期天数
        private String payDate;//应付日期(对应应收款查询时间)
        private String planDate;//截止到账日期
        private String rentArea;//租赁面积
        private String rentDeadline;//租赁期限
        private String rentPropertyType;//租赁性质
        private String room;//租赁房号
        /**
         * The only numeric field of a row; it defaults to 0 when absent, which looks the same as
         * an explicit 0.
         */
        private int rowindex;//序号
        private String saler;//销售代表
        private String salerGroup;//销售部门(销售代表所在的销售部门)
        private String shouldPay;//应付租金
        /**
         * Text status of this row, unrelated to the int status of the outer envelope.
         */
        private String status;//状态描述
        private String tel;//联系方式

        public String getBeginDate() {
            return beginDate;
        }

        public String getBookDate() {
            return bookDate;
        }

        public String getContractid() {
            return contractid;
        }

        public String getCusName() {
            return cusName;
        }

        public String getCusOid() {
            return cusOid;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getFmanageBrand() {
            return fmanageBrand;
        }

        public String getHavePay() {
            return havePay;
        }

        public String getLastContactContent() {
            return lastContactContent;
        }

        public String getLastcontactDate() {
            return lastcontactDate;
        }

        public String getMoneyName() {
            return moneyName;
        }

        public String getOverDays() {
            return overDays;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getPlanDate() {
            return planDate;
        }

        public String getRentArea() {
            return rentArea;
        }

        public String getRentDeadline() {
            return rentDeadline;
        }

        public String getRentPropertyType() {
            return rentPropertyType;
        }

        public String getRoom() {
            return room;
        }

        public int getRowindex() {
            return rowindex;
        }

        public String getSaler() {
            return saler;
        }

        public String getSalerGroup() {
            return salerGroup;
        }

        public String getShouldPay() {
            return shouldPay;
        }

        public String getStatus() {
            return status;
        }

        public String getTel() {
            return tel;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setBookDate(String bookDate) {
            this.bookDate = bookDate;
        }

        public void setContractid(String contractid) {
            this.contractid = contractid;
        }

        public void setCusName(String cusName) {
            this.cusName = cusName;
        }

        public void setCusOid(String cusOid) {
            this.cusOid = cusOid;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setFmanageBrand(String fmanageBrand) {
            this.fmanageBrand = fmanageBrand;
        }

        public void setHavePay(String havePay) {
            this.havePay = havePay;
        }

        public void setLastContactContent(String lastContactContent) {
            this.lastContactContent = lastContactContent;
        }

        public void setLastcontactDate(String lastcontactDate) {
            this.lastcontactDate = lastcontactDate;
        }

        public void setMoneyName(String moneyName) {
            this.moneyName = moneyName;
        }

        public void setOverDays(String overDays) {
            this.overDays = overDays;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public void setRentArea(String rentArea) {
            this.rentArea = rentArea;
        }

        public void setRentDeadline(String rentDeadline) {
            this.rentDeadline = rentDeadline;
        }

        public void setRentPropertyType(String rentPropertyType) {
            this.rentPropertyType = rentPropertyType;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setRowindex(int rowindex) {
            this.rowindex = rowindex;
        }

        public void setSaler(String saler) {
            this.saler = saler;
        }

        public void setSalerGroup(String salerGroup) {
            this.salerGroup = salerGroup;
        }

        public void setShouldPay(String shouldPay) {
            this.shouldPay = shouldPay;
        }

        /**
         * Takes a String, unlike the outer setStatus(int), so the two setters are not
         * interchangeable.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
