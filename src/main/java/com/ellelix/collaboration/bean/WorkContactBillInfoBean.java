/*
 * Wraps one page of work contact bills: result holds the WorkContactBillBean list and its
 * PageBean. Each bill keeps its project, rent, date and customer values as Strings, with no
 * parsing or checks. Several field names contain $$, which Java allows in identifiers, and their
 * getters and setters repeat the full name, so a field and its two methods must be renamed
 * together.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A page of work contact bills.
 */
public class WorkContactBillInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<WorkContactBillBean> dataList;
        private PageBean page;

        public List<WorkContactBillBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<WorkContactBillBean> dataList) {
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
     * One bill row; every field is a String and stays null until set.
     */
    public static class WorkContactBillBean extends MyTag {

        private String project;
        private String projectLocation;
        /**
         * rentArea, rentPrice and freeDay are text; parse them before arithmetic and check for
         * null first, since Double.parseDouble(null) throws NullPointerException.
         */
        private String rentArea;
        private String rentPrice;
        private String freeDay;
        private String rentDeadline;
        private String sponDate;
        /**
         * The $$ marks split each name into segments, here customerName, then customer, then name;
         * the five customerName$$ fields are stored flat here rather than as a nested object.
         */
        private String customerName$$customer$$name;
        private String customerName$$customer$$contact;
        private String customerName$$customer$$officeTel;
        /**
         * saleGroup and sales sit one segment under customerName, while the three customer$$
         * fields above sit two segments under it.
         */
        private String customerName$$saleGroup;
        private String customerName$$sales;

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public String getProjectLocation() {
            return projectLocation;
        }

        public void setProjectLocation(String projectLocation) {
            this.projectLocation = projectLocation;
        }

        public String getRentArea() {
            return rentArea;
        }

        public void setRentArea(String rentArea) {
            this.rentArea = rentArea;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        public String getFreeDay() {
            return freeDay;
        }

        public void setFreeDay(String freeDay) {
            this.freeDay = freeDay;
        }

        public String getRentDeadline() {
            return rentDeadline;
        }

        public void setRentDeadline(String rentDeadline) {
            this.rentDeadline = rentDeadline;
        }

        public String getSponDate() {
            return sponDate;
        }

        public void setSponDate(String sponDate) {
            this.sponDate = sponDate;
        }

        /**
         * The accessor names keep $$ unchanged, so JavaBeans introspection derives the property
         * name customerName$$customer$$name from this getter.
         */
        public String getCustomerName$$customer$$name() {
            return customerName$$customer$$name;
        }

        public void setCustomerName$$customer$$name(String customerName$$customer$$name) {
            this.customerName$$customer$$name = customerName$$customer$$name;
        }

        public String getCustomerName$$customer$$contact() {
            return customerName$$customer$$contact;
        }

        public void setCustomerName$$customer$$contact(String customerName$$customer$$contact) {
            this.customerName$$customer$$contact = customerName$$customer$$contact;
        }

        public String getCustomerName$$customer$$officeTel() {
            return customerName$$customer$$officeTel;
        }

        public void setCustomerName$$customer$$officeTel(String customerName$$customer$$officeTel) {
            this.customerName$$customer$$officeTel = customerName$$customer$$officeTel;
        }

        public String getCustomerName$$saleGroup() {
            return customerName$$saleGroup;
        }

        public void setCustomerName$$saleGroup(String customerName$$saleGroup) {
            this.customerName$$saleGroup = customerName$$saleGroup;
        }

        public String getCustomerName$$sales() {
            return customerName$$sales;
        }

        public void setCustomerName$$sales(String customerName$$sales) {
            this.customerName$$sales = customerName$$sales;
        }
    }
}
