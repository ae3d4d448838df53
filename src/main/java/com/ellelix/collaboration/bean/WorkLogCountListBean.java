/*
 * Holds a list of per-day counts for a month, where each CountBean carries year, month, day and
 * count as ints and name, text, realText and color as Strings. The list is not checked, so missing
 * days, duplicates and their order come through as set. Unset ints read as 0, which cannot be told
 * apart from a real zero count.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Per-day counts of a month (work logs, sign-ins).
 */
public class WorkLogCountListBean extends MyTag {

    private List<CountBean> result;

    public List<CountBean> getResult() {
        return result;
    }

    public void setResult(List<CountBean> result) {
        this.result = result;
    }

    public static class CountBean extends MyTag {

        private int year;
        /**
         * month is a plain int, and nothing here says whether it counts from 0 or 1, so read it
         * the way its source set it.
         */
        private int month;
        private int day;
        private int count;
        /**
         * the day, as a date text
         */
        private String name;
        /**
         * text and realText are two separate Strings, each set on its own.
         */
        private String text;
        private String realText;
        /**
         * color is a String, and no format is enforced on it.
         */
        private String color;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getRealText() {
            return realText;
        }

        public void setRealText(String realText) {
            this.realText = realText;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
