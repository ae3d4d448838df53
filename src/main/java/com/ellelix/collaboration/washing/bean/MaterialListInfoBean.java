/*
 * Wraps a paged reply of material-use records: getResult() leads to a ResultBean holding the rows
 * and their PageBean. Each MaterialBean row keeps every value as text, quantity and date included.
 * Any sum or date ordering therefore has to parse the strings first. Nothing is checked or
 * converted when a value is set.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 物料领用列表 (MaterialCollarQuery)
 */
public class MaterialListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<MaterialBean> dataList;
        /**
         * Paging data that belongs to dataList; setting one without the other leaves them out of
         * step.
         */
        private PageBean page;

        public List<MaterialBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MaterialBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class MaterialBean extends MyTag {

        private String oid;
        private String toilet;
        private String material;
        /**
         * Quantity held as text; arithmetic needs a parse first, and a non-numeric or empty value
         * fails at that parse, not here.
         */
        private String number;
        /**
         * Kept apart from material as its own string. Its accessors keep the $$ in their names, so
         * the bean property name matches the field name exactly.
         */
        private String material$$unit;
        private String gestor;
        /**
         * Date held as a string in whatever form it arrives. String order matches date order only
         * when every value uses the same fixed-width format.
         */
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getToilet() {
            return toilet;
        }

        public void setToilet(String toilet) {
            this.toilet = toilet;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getMaterial$$unit() {
            return material$$unit;
        }

        public void setMaterial$$unit(String material$$unit) {
            this.material$$unit = material$$unit;
        }

        public String getGestor() {
            return gestor;
        }

        public void setGestor(String gestor) {
            this.gestor = gestor;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }
    }
}
