/*
 * Maps character statistics, where result is the list itself rather than an object: each
 * CharacterBean gives a pie name and its ItemsBean slices.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Customer character statistics: one pie per character, each item with its count, share and colour.
 */
public class CharacterInfoBean extends MyTag {
    private List<CharacterBean> result;

    public List<CharacterBean> getResult() {
        return result;
    }

    public void setResult(List<CharacterBean> result) {
        this.result = result;
    }

    public static class CharacterBean extends MyTag {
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
    }

    public static class ItemsBean extends MyTag {
        private String name;
        /**
         * The count arrives as text while rate is a float, so cnt needs parsing before any
         * arithmetic.
         */
        private String cnt;
        /**
         * A primitive, so a slice whose rate is missing reads 0 rather than null.
         */
        private float rate;
        /**
         * Colour string for the slice as sent; nothing here checks its format.
         */
        private String color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
