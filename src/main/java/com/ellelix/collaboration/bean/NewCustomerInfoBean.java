/*
 * Models a statistics reply whose result is a list of ItemBean entries, each with a name, a
 * picture and three lists of name/count pairs. The three lists share InfoBean, so the same
 * rendering can serve info, liberatingAmount and customerAmount.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 新增客户 / 客户跟进 statistics, one item per project.
 */
public class NewCustomerInfoBean extends MyTag {

    private List<ItemBean> result;

    public List<ItemBean> getResult() {
        return result;
    }

    public void setResult(List<ItemBean> result) {
        this.result = result;
    }

    public static class ItemBean extends MyTag {

        private String name;
        private String picture;
        /**
         * The three lists are independent: any of them may be null or empty on its own, so check
         * each before use.
         */
        private List<InfoBean> info;
        private List<InfoBean> liberatingAmount;
        private List<InfoBean> customerAmount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public List<InfoBean> getLiberatingAmount() {
            return liberatingAmount;
        }

        public void setLiberatingAmount(List<InfoBean> liberatingAmount) {
            this.liberatingAmount = liberatingAmount;
        }

        public List<InfoBean> getCustomerAmount() {
            return customerAmount;
        }

        public void setCustomerAmount(List<InfoBean> customerAmount) {
            this.customerAmount = customerAmount;
        }
    }

    /**
     * A name/count pair; count is a String, so it must be parsed before any sum, and a null or
     * non-numeric value fails that parse.
     */
    public static class InfoBean extends MyTag {

        private String name;
        private String count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
