/*
 * Carries a sales report as plain nested beans. The result holds one SaleReportBean with five
 * slots (sign, subscribe, book, row, choose), each holding an ItemBean, and each ItemBean groups
 * its rows as ItemsBean. The five slots share one type, so the same rendering code can take any of
 * them; which slot is which depends only on the field it sits in. No method does more than read or
 * write a field, so an absent slot or list stays null and all counts, areas and money stay as
 * text.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 销售报表: one item per kind (签约, 认购, 预定, 排号, 选房).
 */
public class SaleReportInfoBean extends MyTag {

    /**
     * A single object, not a list, unlike the result of the progress report.
     */
    private SaleReportBean result;

    public SaleReportBean getResult() {
        return result;
    }

    public void setResult(SaleReportBean result) {
        this.result = result;
    }

    public static class SaleReportBean extends MyTag {

        /**
         * Each slot is independent and may be null on its own. A reader must check every one
         * rather than assume all five are present.
         */
        private ItemBean sign;
        private ItemBean subscribe;
        private ItemBean book;
        private ItemBean row;
        private ItemBean choose;

        public ItemBean getSign() {
            return sign;
        }

        public void setSign(ItemBean sign) {
            this.sign = sign;
        }

        public ItemBean getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(ItemBean subscribe) {
            this.subscribe = subscribe;
        }

        public ItemBean getBook() {
            return book;
        }

        public void setBook(ItemBean book) {
            this.book = book;
        }

        public ItemBean getRow() {
            return row;
        }

        public void setRow(ItemBean row) {
            this.row = row;
        }

        public ItemBean getChoose() {
            return choose;
        }

        public void setChoose(ItemBean choose) {
            this.choose = choose;
        }
    }

    /**
     * Declared directly under SaleReportInfoBean rather than under SaleReportBean, so it is
     * referred to as SaleReportInfoBean.ItemBean.
     */
    public static class ItemBean extends MyTag {

        /**
         * Kind of the whole slot. Each row below also has its own kind and subKind, and this class
         * neither compares them with this one nor keeps them in step.
         */
        private String kind;
        private List<ItemsBean> items;

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean extends MyTag {

            private String kind;
            private String subKind;
            /**
             * cnt and every figure below are texts. moneyPayed and roomAmountPayed sit beside
             * money and roomAmount, but no code here relates one to the other, for example by
             * comparing a paid amount with its total.
             */
            private String cnt;
            private String buildArea;
            private String innerArea;
            private String money;
            private String moneyPayed;
            private String roomAmount;
            private String roomAmountPayed;

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public String getSubKind() {
                return subKind;
            }

            public void setSubKind(String subKind) {
                this.subKind = subKind;
            }

            public String getCnt() {
                return cnt;
            }

            public void setCnt(String cnt) {
                this.cnt = cnt;
            }

            public String getBuildArea() {
                return buildArea;
            }

            public void setBuildArea(String buildArea) {
                this.buildArea = buildArea;
            }

            public String getInnerArea() {
                return innerArea;
            }

            public void setInnerArea(String innerArea) {
                this.innerArea = innerArea;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getMoneyPayed() {
                return moneyPayed;
            }

            public void setMoneyPayed(String moneyPayed) {
                this.moneyPayed = moneyPayed;
            }

            public String getRoomAmount() {
                return roomAmount;
            }

            public void setRoomAmount(String roomAmount) {
                this.roomAmount = roomAmount;
            }

            public String getRoomAmountPayed() {
                return roomAmountPayed;
            }

            public void setRoomAmountPayed(String roomAmountPayed) {
                this.roomAmountPayed = roomAmountPayed;
            }
        }
    }
}
