/*
 * Holds a sales progress report as nested beans with no logic of their own. The outer result list
 * has one SaleProgressBean per tab, and each tab carries a name and its rows as ItemsBean. Values
 * go in only through the setters and come out only through the getters, so the shape of these
 * classes is the whole contract. Every figure in a row is kept as text, so nothing here parses,
 * rounds or checks it. Any field or list that is never set reads back as null.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 销售进度 report: one entry per tab with its rows.
 */
public class SaleProgressInfoBean extends MyTag {

    /**
     * Null until set. An empty list and an absent list are different cases for a caller that
     * iterates it.
     */
    private List<SaleProgressBean> result;

    public List<SaleProgressBean> getResult() {
        return result;
    }

    public void setResult(List<SaleProgressBean> result) {
        this.result = result;
    }

    public static class SaleProgressBean extends MyTag {

        /**
         * Tab title for this group of rows, kept as given. Nothing checks it for null or for
         * duplicates across tabs.
         */
        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Shares its simple name with SaleReportInfoBean.ItemBean.ItemsBean, so code that uses
         * both must qualify one of them.
         */
        public static class ItemsBean extends MyTag {

            /**
             * Label of the row; the remaining fields are its figures.
             */
            private String classify;
            private String count;
            /**
             * Count, build area, inner area and money each have a matching Rate text. The pair is
             * only stored side by side, and no rate is computed from its figure here. A caller
             * that needs a number must parse the text and handle null or an empty string.
             */
            private String countRate;
            private String buildArea;
            private String buildAreaRate;
            private String buildPrice;
            private String innerArea;
            private String innerAreaRate;
            private String innerPrice;
            private String money;
            private String moneyRate;

            public String getClassify() {
                return classify;
            }

            public void setClassify(String classify) {
                this.classify = classify;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getCountRate() {
                return countRate;
            }

            public void setCountRate(String countRate) {
                this.countRate = countRate;
            }

            public String getBuildArea() {
                return buildArea;
            }

            public void setBuildArea(String buildArea) {
                this.buildArea = buildArea;
            }

            public String getBuildAreaRate() {
                return buildAreaRate;
            }

            public void setBuildAreaRate(String buildAreaRate) {
                this.buildAreaRate = buildAreaRate;
            }

            public String getBuildPrice() {
                return buildPrice;
            }

            public void setBuildPrice(String buildPrice) {
                this.buildPrice = buildPrice;
            }

            public String getInnerArea() {
                return innerArea;
            }

            public void setInnerArea(String innerArea) {
                this.innerArea = innerArea;
            }

            public String getInnerAreaRate() {
                return innerAreaRate;
            }

            public void setInnerAreaRate(String innerAreaRate) {
                this.innerAreaRate = innerAreaRate;
            }

            public String getInnerPrice() {
                return innerPrice;
            }

            public void setInnerPrice(String innerPrice) {
                this.innerPrice = innerPrice;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getMoneyRate() {
                return moneyRate;
            }

            public void setMoneyRate(String moneyRate) {
                this.moneyRate = moneyRate;
            }
        }
    }
}
