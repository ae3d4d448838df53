/*
 * Nests the opportunity used for distributing four levels deep: result, then valueObject, then
 * addInfo, then a second valueObject holding the opportunity itself. The opportunity keeps its id
 * and four BaseVO references: customer, project, sale group and sales. Reading the sales person
 * means following every level with a null check.
 */
package com.ellelix.collaboration.bean;

/**
 * An opportunity as loaded for distributing.
 */
public class SaleOppoDetailBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }
    }

    /**
     * The outer value object; its only content is addInfo.
     */
    public static class ValueObjectBean extends MyTag {

        private AddInfoBean addInfo;

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }
    }

    public static class AddInfoBean extends MyTag {

        /**
         * Same name as the outer valueObject field but a different type; this one holds the
         * opportunity.
         */
        private SaleOppoDetailVO valueObject;

        public SaleOppoDetailVO getValueObject() {
            return valueObject;
        }

        public void setValueObject(SaleOppoDetailVO valueObject) {
            this.valueObject = valueObject;
        }
    }

    public static class SaleOppoDetailVO extends MyTag {

        private String oid;
        private BaseVO customer;
        private BaseVO project;
        private BaseVO saleGroup;
        /**
         * Sale group and sales are separate references; nothing here checks that the sales person
         * belongs to the group.
         */
        private BaseVO sales;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public BaseVO getCustomer() {
            return customer;
        }

        public void setCustomer(BaseVO customer) {
            this.customer = customer;
        }

        public BaseVO getProject() {
            return project;
        }

        public void setProject(BaseVO project) {
            this.project = project;
        }

        public BaseVO getSaleGroup() {
            return saleGroup;
        }

        public void setSaleGroup(BaseVO saleGroup) {
            this.saleGroup = saleGroup;
        }

        public BaseVO getSales() {
            return sales;
        }

        public void setSales(BaseVO sales) {
            this.sales = sales;
        }
    }
}
