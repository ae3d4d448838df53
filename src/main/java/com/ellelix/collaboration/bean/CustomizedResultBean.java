/*
 * Holds the price calculator output as a tree: ResultBean has a list of KeyValueBean base rows and
 * two loan blocks, SdInfosBean and GjjInfosBean. Each block has three summary strings and a list
 * of YearInfoBean, and each year holds InfosBean month rows. A schedule row is therefore reached
 * as block, infos, year, infos, row. The two loan blocks differ only in the name of their third
 * string field, and since every amount is a string, nothing here computes, totals or rounds.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Result of the price calculator: base information, and for the commercial (sd) and housing fund
 * (gjj) loans the totals with the monthly rows per year.
 */
public class CustomizedResultBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * The list is kept unchanged, so base rows appear in the order they were set.
         */
        private List<KeyValueBean> baseInfo;
        /**
         * Either loan block stays null until set, so screens must check each one before reading
         * its schedule.
         */
        private SdInfosBean sdInfos;
        private GjjInfosBean gjjInfos;

        public List<KeyValueBean> getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(List<KeyValueBean> baseInfo) {
            this.baseInfo = baseInfo;
        }

        public SdInfosBean getSdInfos() {
            return sdInfos;
        }

        public void setSdInfos(SdInfosBean sdInfos) {
            this.sdInfos = sdInfos;
        }

        public GjjInfosBean getGjjInfos() {
            return gjjInfos;
        }

        public void setGjjInfos(GjjInfosBean gjjInfos) {
            this.gjjInfos = gjjInfos;
        }
    }

    public static class SdInfosBean extends MyTag {
        private String zhkje;
        private String interestTotal;
        /**
         * This is the one field whose name differs from GjjInfosBean, where it is gjjyjhk; code
         * that handles both blocks must call getSdyjhk here and getGjjyjhk there.
         */
        private String sdyjhk;
        /**
         * Outer list of years, where each YearInfoBean holds its own list of month rows, so
         * reading a row needs null checks at two levels.
         */
        private List<YearInfoBean> infos;

        public String getZhkje() {
            return zhkje;
        }

        public void setZhkje(String zhkje) {
            this.zhkje = zhkje;
        }

        public String getInterestTotal() {
            return interestTotal;
        }

        public void setInterestTotal(String interestTotal) {
            this.interestTotal = interestTotal;
        }

        public String getSdyjhk() {
            return sdyjhk;
        }

        public void setSdyjhk(String sdyjhk) {
            this.sdyjhk = sdyjhk;
        }

        public List<YearInfoBean> getInfos() {
            return infos;
        }

        public void setInfos(List<YearInfoBean> infos) {
            this.infos = infos;
        }
    }

    public static class GjjInfosBean extends MyTag {
        /**
         * zhkje and interestTotal mirror SdInfosBean exactly, but the two classes share no
         * supertype besides MyTag, so shared code cannot treat them as one type.
         */
        private String zhkje;
        private String interestTotal;
        private String gjjyjhk;
        private List<YearInfoBean> infos;

        public String getZhkje() {
            return zhkje;
        }

        public void setZhkje(String zhkje) {
            this.zhkje = zhkje;
        }

        public String getInterestTotal() {
            return interestTotal;
        }

        public void setInterestTotal(String interestTotal) {
            this.interestTotal = interestTotal;
        }

        public String getGjjyjhk() {
            return gjjyjhk;
        }

        public void setGjjyjhk(String gjjyjhk) {
            this.gjjyjhk = gjjyjhk;
        }

        public List<YearInfoBean> getInfos() {
            return infos;
        }

        public void setInfos(List<YearInfoBean> infos) {
            this.infos = infos;
        }
    }

    /**
     * A year holds only its month list and carries no year number, so its position in the outer
     * list is its only index.
     */
    public static class YearInfoBean extends MyTag {
        private List<InfosBean> infos;

        public List<InfosBean> getInfos() {
            return infos;
        }

        public void setInfos(List<InfosBean> infos) {
            this.infos = infos;
        }
    }

    public static class InfosBean extends MyTag {
        /**
         * month is a string, so text ordering can differ from numeric order, for example "10"
         * sorts before "2"; the list keeps rows in the order set.
         */
        private String month;
        /**
         * chbx, chlx, chbj and sybj are strings stored as given, so any sum over months needs each
         * value parsed first.
         */
        private String chbx;
        private String chlx;
        private String chbj;
        private String sybj;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getChbx() {
            return chbx;
        }

        public void setChbx(String chbx) {
            this.chbx = chbx;
        }

        public String getChlx() {
            return chlx;
        }

        public void setChlx(String chlx) {
            this.chlx = chlx;
        }

        public String getChbj() {
            return chbj;
        }

        public void setChbj(String chbj) {
            this.chbj = chbj;
        }

        public String getSybj() {
            return sybj;
        }

        public void setSybj(String sybj) {
            this.sybj = sybj;
        }
    }
}
