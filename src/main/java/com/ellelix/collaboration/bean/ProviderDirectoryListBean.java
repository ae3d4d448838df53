/*
 * Holds a paged list of provider directory entries. The envelope carries a result, a session ID,
 * an int status and a persistence flag, and its ResultBean pairs a PageBean with a list of
 * ProviderDirectoryBean entries. Each entry extends BaseVO, so it carries whatever BaseVO declares
 * in addition to its own bank, contact, class, level and status Strings. All accessors read or
 * write fields unchanged; lists are stored and returned by reference, and unset fields read as
 * null, 0 or false.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class ProviderDirectoryListBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    /**
     * int, so a status that was never set reads 0.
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
     * Same page-plus-list shape as the feedback list's ResultBean, but its rows are
     * ProviderDirectoryBean entries.
     */
    public static class ResultBean  extends MyTag{

        private PageBean page;
        /**
         * Held by reference and null until set, which is distinct from an empty list.
         */
        private List<ProviderDirectoryBean> dataList;

        public List<ProviderDirectoryBean> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setDataList(List<ProviderDirectoryBean> dataList) {
            this.dataList = dataList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }


    /**
     * Extends BaseVO, unlike the other nested beans in these files, which extend MyTag, so its
     * inherited members come from BaseVO.
     */
    public static class ProviderDirectoryBean extends BaseVO {

        /**
         * bankAccount, linkmanTelphone and the other values are kept as Strings, so leading zeros
         * and non-digit characters are preserved; no format is checked.
         */
        private String bankAccount;
        private String bankName;
        private String certifiedProvider;
        private String code;
        private String company;
        private String levelValidity;
        private String linkman;
        private String linkmanTelphone;
        private String paymentBank;
        private String providerClass;
        private String shortened;
        private String status;
        private String suppliersLevel;


        public String getBankAccount() {
            return bankAccount;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCertifiedProvider() {
            return certifiedProvider;
        }

        public String getCode() {
            return code;
        }

        public String getCompany() {
            return company;
        }

        public String getLevelValidity() {
            return levelValidity;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getLinkmanTelphone() {
            return linkmanTelphone;
        }

        public String getPaymentBank() {
            return paymentBank;
        }

        public String getProviderClass() {
            return providerClass;
        }

        public String getShortened() {
            return shortened;
        }

        /**
         * Returns status as a String, while the envelope status above is an int, so the two are
         * compared only after conversion.
         */
        public String getStatus() {
            return status;
        }

        public String getSuppliersLevel() {
            return suppliersLevel;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCertifiedProvider(String certifiedProvider) {
            this.certifiedProvider = certifiedProvider;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setLevelValidity(String levelValidity) {
            this.levelValidity = levelValidity;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinkmanTelphone(String linkmanTelphone) {
            this.linkmanTelphone = linkmanTelphone;
        }

        public void setPaymentBank(String paymentBank) {
            this.paymentBank = paymentBank;
        }

        public void setProviderClass(String providerClass) {
            this.providerClass = providerClass;
        }

        public void setShortened(String shortened) {
            this.shortened = shortened;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSuppliersLevel(String suppliersLevel) {
            this.suppliersLevel = suppliersLevel;
        }
    }
}
