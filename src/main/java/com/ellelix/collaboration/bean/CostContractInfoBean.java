/*
 * Wraps one page of cost rows: a ResultBean holding CostContractBean entries and a PageBean. Each
 * CostContractBean is a wide flat record whose amounts, dates and names are all Strings, plus a
 * list of DisplayValueBean entries. Different rows can use different subsets of fields, since
 * nothing requires any field to be set. The class only stores and returns values: no sums, no
 * parsing and no copies of the lists.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of cost contracts (or fee applications) with their amounts.
 */
public class CostContractInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * dataList and page are independent references. Replacing the rows without the page leaves
         * paging data that no longer matches them.
         */
        private List<CostContractBean> dataList;
        private PageBean page;

        public List<CostContractBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<CostContractBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    /**
     * Every numeric-looking field is a String, so sorting by amount compares text unless the
     * values are parsed. As text, 900 sorts after 1000.
     */
    public static class CostContractBean extends MyTag {
        /**
         * oid, code and name are not checked for presence or uniqueness, so duplicate rows pass
         * through as given.
         */
        private String oid;
        private String code;
        private String name;
        /**
         * name, acctName, facctname and contractname are separate fields. Nothing fills one from
         * another, so a display should read whichever one the row carries and handle null.
         */
        private String acctName;
        private String facctname;
        private String contractname;
        /**
         * contractID is distinct from oid and code, and the class ties none of them together.
         */
        private String contractID;
        /**
         * dutydepartment, gestor and gestDate sit beside applyDept, applyMan and date as two
         * separate sets of who-and-when fields, and either set may be empty.
         */
        private String dutydepartment;
        private String gestor;
        private String gestDate;
        private String partb;
        private String applyDept;
        private String applyMan;
        private String date;
        /**
         * applyAmount and payAmount are stored as given. For example, 1000 applied and 600 paid
         * stay two strings, and any remainder of 400 must be computed by the caller after parsing.
         */
        private String applyAmount;
        private String payAmount;
        /**
         * contractTotal, contractAmount, alteramount and contractalter are independent. The class
         * does not check that a total equals the amount plus the alteration, so inconsistent
         * values pass through.
         */
        private String contractTotal;
        private String contractAmount;
        private String alteramount;
        private String contractalter;
        /**
         * estimate, producevalue, settleAmount and estimateSettle are plain text, with no ordering
         * or range rule between them.
         */
        private String estimate;
        private String producevalue;
        private String settleAmount;
        private String estimateSettle;
        /**
         * payment, contractPayment, havePayment, sumpresscontractmoney, paymentplanamount and
         * amountpaid are six separate values. Nothing derives one from another or checks them
         * against the contract amounts.
         */
        private String payment;
        private String contractPayment;
        private String havePayment;
        private String sumpresscontractmoney;
        private String paymentplanamount;
        private String amountpaid;
        /**
         * list is stored by reference and is null, not empty, until setList runs, so iterate it
         * only after a null check.
         */
        private List<DisplayValueBean> list;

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

        public String getAcctName() {
            return acctName;
        }

        public void setAcctName(String acctName) {
            this.acctName = acctName;
        }

        public String getFacctname() {
            return facctname;
        }

        public void setFacctname(String facctname) {
            this.facctname = facctname;
        }

        public String getContractname() {
            return contractname;
        }

        public void setContractname(String contractname) {
            this.contractname = contractname;
        }

        public String getContractID() {
            return contractID;
        }

        public void setContractID(String contractID) {
            this.contractID = contractID;
        }

        public String getDutydepartment() {
            return dutydepartment;
        }

        public void setDutydepartment(String dutydepartment) {
            this.dutydepartment = dutydepartment;
        }

        public String getGestor() {
            return gestor;
        }

        public void setGestor(String gestor) {
            this.gestor = gestor;
        }

        public String getGestDate() {
            return gestDate;
        }

        public void setGestDate(String gestDate) {
            this.gestDate = gestDate;
        }

        public String getPartb() {
            return partb;
        }

        public void setPartb(String partb) {
            this.partb = partb;
        }

        public String getApplyDept() {
            return applyDept;
        }

        public void setApplyDept(String applyDept) {
            this.applyDept = applyDept;
        }

        public String getApplyMan() {
            return applyMan;
        }

        public void setApplyMan(String applyMan) {
            this.applyMan = applyMan;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getContractTotal() {
            return contractTotal;
        }

        public void setContractTotal(String contractTotal) {
            this.contractTotal = contractTotal;
        }

        public String getContractAmount() {
            return contractAmount;
        }

        public void setContractAmount(String contractAmount) {
            this.contractAmount = contractAmount;
        }

        public String getAlteramount() {
            return alteramount;
        }

        public void setAlteramount(String alteramount) {
            this.alteramount = alteramount;
        }

        public String getContractalter() {
            return contractalter;
        }

        public void setContractalter(String contractalter) {
            this.contractalter = contractalter;
        }

        public String getEstimate() {
            return estimate;
        }

        public void setEstimate(String estimate) {
            this.estimate = estimate;
        }

        public String getProducevalue() {
            return producevalue;
        }

        public void setProducevalue(String producevalue) {
            this.producevalue = producevalue;
        }

        public String getSettleAmount() {
            return settleAmount;
        }

        public void setSettleAmount(String settleAmount) {
            this.settleAmount = settleAmount;
        }

        public String getEstimateSettle() {
            return estimateSettle;
        }

        public void setEstimateSettle(String estimateSettle) {
            this.estimateSettle = estimateSettle;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getContractPayment() {
            return contractPayment;
        }

        public void setContractPayment(String contractPayment) {
            this.contractPayment = contractPayment;
        }

        public String getHavePayment() {
            return havePayment;
        }

        public void setHavePayment(String havePayment) {
            this.havePayment = havePayment;
        }

        public String getSumpresscontractmoney() {
            return sumpresscontractmoney;
        }

        public void setSumpresscontractmoney(String sumpresscontractmoney) {
            this.sumpresscontractmoney = sumpresscontractmoney;
        }

        public String getPaymentplanamount() {
            return paymentplanamount;
        }

        public void setPaymentplanamount(String paymentplanamount) {
            this.paymentplanamount = paymentplanamount;
        }

        public String getAmountpaid() {
            return amountpaid;
        }

        public void setAmountpaid(String amountpaid) {
            this.amountpaid = amountpaid;
        }

        public List<DisplayValueBean> getList() {
            return list;
        }

        public void setList(List<DisplayValueBean> list) {
            this.list = list;
        }
    }
}
