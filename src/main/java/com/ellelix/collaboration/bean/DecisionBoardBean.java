/*
 * Models the decision-board reply and turns its monthly figures into chart series. The outer bean
 * wraps a ResultBean holding totals, monthly income/outcome rows, cost rows, cost summary rows and
 * sales sections. ResultBean implements ILineCharData and IMultBarChartData by walking
 * monthIncomeOutcome. Each MonthIncomeOutcomeBean supplies its x label, its income as a single
 * value and its outcome as a one-element group, so the x, value and group lists share one length
 * and one month order. ResultBean returns a fixed colour with the 收入 (income) label through
 * getColor and getLable. It returns a one-entry 支出 (outcome) label array and a matching one-entry
 * colour list through getLables and getColors.
 */
package com.ellelix.collaboration.bean;

import android.graphics.Color;

import com.ellelix.collaboration.charts.IBarChartData;
import com.ellelix.collaboration.charts.ILineCharData;
import com.ellelix.collaboration.charts.IMultBarChartData;
import com.ellelix.collaboration.charts.IPieCharData;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.OgnlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 决策板
 */

public class DecisionBoardBean extends MyTag {

    /**
     * Status is 0 and persistence false until set, and result stays null until setResult runs, so
     * chart calls must first get a non-null result.
     */
    private int status;
    private String sessionID;
    private ResultBean result;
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
     * Payload of the decision board and the source for both chart interfaces. Every chart list is
     * rebuilt from monthIncomeOutcome on each call rather than cached.
     */
    public static class ResultBean extends MyTag implements ILineCharData, IMultBarChartData {
        public ResultBean() {
        }

        /**
         * totalInfo : {"totalSaleAmount":5.55216801E8,"totalActualSaleAmount":0,"totalBackAmount":7.2780001E7,"totalActualBackAmount":7.2780001E7,"dailyIncomeAmount":0,"dailyOutcomeAmount":5.7870402E8,"backAmountRate":100,"newBalanceAmount":-5.49666398E8,"saleAmountRate":0}
         * monthIncomeOutcome : [{"month":"1","income":"72780001","outcome":"168352400"},{"month":"2","income":"72780001","outcome":"72790001"},{"month":"3","income":"","outcome":"578704000"}]
         * costDetailData : [{"code":"1","name":"维修费用","oid":"","valueCost":"100000","valuePayment":"100000"},{"code":"2","name":"营业费用","oid":"","valueCost":"200000","valuePayment":"200000"},{"code":"3","name":"管理费用","oid":"","valueCost":"340000","valuePayment":"340000"},{"code":"4","name":"研发费用","oid":"","valueCost":"500000","valuePayment":"500000"},{"code":"5","name":"其他费用","oid":"","valueCost":"300000","valuePayment":"300000"}]
         * costInfoData : [{"section":"","valueCost":"1000000","valuePayment":"1000000"}]
         * saleData : [{"sectionName":"待审定","datas":[{"name":"建筑工程","valueToday":0,"valueThisMonth":1400000,"valueThisYear":294886402},{"name":"设计费","valueToday":0,"valueThisMonth":804000,"valueThisYear":8470000},{"name":"成品销售","valueToday":0,"valueThisMonth":0,"valueThisYear":49000000}]},{"sectionName":"市政","datas":[{"name":"建筑工程","valueToday":0,"valueThisMonth":0,"valueThisYear":165260399},{"name":"设计费","valueToday":0,"valueThisMonth":0,"valueThisYear":13200000},{"name":"资源开发","valueToday":0,"valueThisMonth":0,"valueThisYear":14000000}]},{"sectionName":"土木","datas":[{"name":"建筑工程","valueToday":0,"valueThisMonth":91600000,"valueThisYear":245232399},{"name":"设计费","valueToday":0,"valueThisMonth":0,"valueThisYear":0},{"name":"资源开发","valueToday":0,"valueThisMonth":0,"valueThisYear":0}]}]
         */

        private TotalInfoBean totalInfo;
        /**
         * Kept in reply order, and that order becomes the x order of every chart list. It is the
         * only field the chart methods read.
         */
        private List<MonthIncomeOutcomeBean> monthIncomeOutcome;
        /**
         * Rows of DecisionBoardCostValueBean, the same row type DecisionIncomeOutcomeDetailBean
         * uses.
         */
        private List<DecisionBoardCostValueBean> costDetailData;
        private List<DisplayValueBean> costInfoData;
        /**
         * Each section carries its own list of DecisionBoardSaleValueBean rows;
         * SaleSectionInfoBean decides which name a section reports.
         */
        private List<SaleSectionInfoBean> saleData;

        /**
         * Paired with getLable, this returns one fixed hex colour as text, while getColors parses
         * its colours into ints.
         */
        @Override
        public String getColor() {
            return "#F86262";
        }

        /**
         * Fixed label 收入 (income), matching getY, which reads each month's income.
         */
        @Override
        public String getLable() {
            return "收入";
        }

        /**
         * Builds a new list on each call with one label per month from
         * MonthIncomeOutcomeBean.getName, so months 1, 2, 3 give 1月, 2月, 3月. A null
         * monthIncomeOutcome yields an empty list, not null.
         */
        public List<String> getX() {
            List<String> list = new ArrayList<>();
            if (monthIncomeOutcome != null) {
                for (IPieCharData d : monthIncomeOutcome) {
                    list.add(d.getName());
                }
            }
            return list;
        }


        /**
         * Parallel to getX: the same months in the same order, each mapped to its income through
         * getValue. For month 1 with income 72780001, the float stored is 7.278E7, because a float
         * cannot hold 72780001 exactly and rounds it to 72780000.
         */
        public List<Float> getY() {
            List<Float> list = new ArrayList<>();
            if (monthIncomeOutcome != null) {
                for (IPieCharData d : monthIncomeOutcome) {
                    list.add(d.getValue());
                }
            }
            return list;
        }

        /**
         * One label, matching the one colour in getColors and the one value in each inner list
         * from getMultY.
         */
        @Override
        public String[] getLables() {
            return new String[]{"支出"};
        }

        /**
         * Converts each hex string with Color.parseColor into an ARGB int, so the single entry
         * gives a one-element list. A string parseColor cannot read makes it throw
         * IllegalArgumentException.
         */
        @Override
        public List<Integer> getColors() {
            String[] c = {"#0F75E0"};
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < c.length; i++) {
                list.add(Color.parseColor(c[i]));
            }
            return list;
        }

        /**
         * Returns one inner list per month, in getX order. Each inner list comes from
         * MonthIncomeOutcomeBean.getY and so holds only the outcome: month 1 with outcome
         * 168352400 gives [1.683524E8].
         */
        @Override
        public List<List<Float>> getMultY() {
            List<List<Float>> list = new ArrayList<>();
            if (monthIncomeOutcome != null) {
                // Iterating as IBarChartData calls the row's getY, not this ResultBean's own getY
                // of the same name.
                for (IBarChartData d : monthIncomeOutcome) {
                    list.add(d.getY());
                }
            }
            return list;
        }

        public TotalInfoBean getTotalInfo() {
            return totalInfo;
        }

        public List<MonthIncomeOutcomeBean> getMonthIncomeOutcome() {
            return monthIncomeOutcome;
        }

        public List<DecisionBoardCostValueBean> getCostDetailData() {
            return costDetailData;
        }

        public List<DisplayValueBean> getCostInfoData() {
            return costInfoData;
        }

        public List<SaleSectionInfoBean> getSaleData() {
            return saleData;
        }

        public void setTotalInfo(TotalInfoBean totalInfo) {
            this.totalInfo = totalInfo;
        }

        public void setMonthIncomeOutcome(List<MonthIncomeOutcomeBean> monthIncomeOutcome) {
            this.monthIncomeOutcome = monthIncomeOutcome;
        }

        public void setCostDetailData(List<DecisionBoardCostValueBean> costDetailData) {
            this.costDetailData = costDetailData;
        }

        public void setCostInfoData(List<DisplayValueBean> costInfoData) {
            this.costInfoData = costInfoData;
        }

        public void setSaleData(List<SaleSectionInfoBean> saleData) {
            this.saleData = saleData;
        }

        /**
         * Totals for the board. The money amounts are strings and are never converted here, so
         * text such as 5.55216801E8 comes back exactly as set.
         */
        public static class TotalInfoBean extends MyTag {
            public TotalInfoBean() {
            }

            /**
             * totalSaleAmount : 5.55216801E8
             * totalActualSaleAmount : 0
             * totalBackAmount : 7.2780001E7
             * totalActualBackAmount : 7.2780001E7
             * dailyIncomeAmount : 0
             * dailyOutcomeAmount : 5.7870402E8
             * backAmountRate : 100
             * newBalanceAmount : -5.49666398E8
             * saleAmountRate : 0
             */

            private String totalSaleAmount;
            private String totalActualSaleAmount;
            private String totalBackAmount;
            private String totalActualBackAmount;
            private String dailyIncomeAmount;
            private String dailyOutcomeAmount;
            /**
             * The two rates are floats, so an absent rate reads as 0 rather than null, unlike the
             * string amounts.
             */
            private float backAmountRate;
            private String newBalanceAmount;
            private float saleAmountRate;

            public String getTotalSaleAmount() {
                return totalSaleAmount;
            }

            public String getTotalActualSaleAmount() {
                return totalActualSaleAmount;
            }

            public String getTotalBackAmount() {
                return totalBackAmount;
            }

            public String getTotalActualBackAmount() {
                return totalActualBackAmount;
            }

            public String getDailyIncomeAmount() {
                return dailyIncomeAmount;
            }

            public String getDailyOutcomeAmount() {
                return dailyOutcomeAmount;
            }

            public float getBackAmountRate() {
                return backAmountRate;
            }

            public String getNewBalanceAmount() {
                return newBalanceAmount;
            }

            public float getSaleAmountRate() {
                return saleAmountRate;
            }

            public void setTotalSaleAmount(String totalSaleAmount) {
                this.totalSaleAmount = totalSaleAmount;
            }

            public void setTotalActualSaleAmount(String totalActualSaleAmount) {
                this.totalActualSaleAmount = totalActualSaleAmount;
            }

            public void setTotalBackAmount(String totalBackAmount) {
                this.totalBackAmount = totalBackAmount;
            }

            public void setTotalActualBackAmount(String totalActualBackAmount) {
                this.totalActualBackAmount = totalActualBackAmount;
            }

            public void setDailyIncomeAmount(String dailyIncomeAmount) {
                this.dailyIncomeAmount = dailyIncomeAmount;
            }

            public void setDailyOutcomeAmount(String dailyOutcomeAmount) {
                this.dailyOutcomeAmount = dailyOutcomeAmount;
            }

            public void setBackAmountRate(float backAmountRate) {
                this.backAmountRate = backAmountRate;
            }

            public void setNewBalanceAmount(String newBalanceAmount) {
                this.newBalanceAmount = newBalanceAmount;
            }

            public void setSaleAmountRate(float saleAmountRate) {
                this.saleAmountRate = saleAmountRate;
            }
        }

        /**
         * One month's row. It supplies a name and its income through IPieCharData, and a bar label
         * and its outcome through IBarChartData.
         */
        public static class MonthIncomeOutcomeBean extends MyTag implements IPieCharData, IBarChartData {
            public MonthIncomeOutcomeBean() {
            }

            /**
             * month : 1
             * income : 72780001
             * outcome : 168352400
             */

            private String month;
            private String income;
            private String outcome;

            /**
             * The same for every month; the row's data does not affect it.
             */
            @Override
            public String getColor() {
                return "#54FF9F";
            }

            @Override
            public String getName() {
                // Appends 月 to the raw month text, so month 3 gives 3月. An unset month gives
                // null月, because string concatenation turns null into "null".
                return getMonth() + "月";
            }

            @Override
            public Float getValue() {
                // Only a null income becomes 0. Any other text, including an empty string like the
                // third month in the sample, goes straight to NumberUtils.parseFloat, and
                // floatValue then narrows the result to a float.
                return getIncome() == null ? 0.0F : NumberUtils.parseFloat(getIncome()).floatValue();
            }

            /**
             * Returns a new list on each call holding the bar label for this row; its size matches
             * getY's.
             */
            @Override
            public List<String> getX() {
                List<String> list = new ArrayList<>();
                // Kept in step with the property array in getY: both have one entry at the same
                // index.
                String[] c = {"支出"};
                for (int i = 0; i < c.length; i++) {
                    list.add(c[i]);
                }

                return list;
            }

            /**
             * Evaluates each property name against this bean through OgnlUtils. A null result
             * becomes 0; anything else is turned into text and parsed. With outcome 72790001 the
             * value is 7.279E7, since the float rounds to 72790000.
             */
            @Override
            public List<Float> getY() {
                List<Float> list = new ArrayList<>();
                // values are read from this bean's properties by name
                String[] c = {"outcome"};
                for (int i = 0; i < c.length; i++) {
                    Object value = OgnlUtils.evaluateExpression(c[i], this);
                    list.add(value == null ? 0.0F : NumberUtils.parseFloat(value.toString()).floatValue());
                }

                return list;
            }

            public String getMonth() {
                return month;
            }

            public String getIncome() {
                return income;
            }

            public String getOutcome() {
                return outcome;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public void setOutcome(String outcome) {
                this.outcome = outcome;
            }
        }

        /**
         * A named sales section with its detail rows.
         */
        public static class SaleSectionInfoBean extends MyTag {
            public SaleSectionInfoBean() {
            }

            /**
             * sectionName : 待审定
             * datas : [{"name":"建筑工程","valueToday":0,"valueThisMonth":1400000,"valueThisYear":294886402},{"name":"设计费","valueToday":0,"valueThisMonth":804000,"valueThisYear":8470000},{"name":"成品销售","valueToday":0,"valueThisMonth":0,"valueThisYear":49000000}]
             */

            private String section;
            private String sectionCode;
            private String sectionName;
            private List<DecisionBoardSaleValueBean> datas;

            public List<DecisionBoardSaleValueBean> getDatas() {
                return datas;
            }

            public String getSection() {
                // Falls back to sectionName when section is null, so a sample section with only
                // sectionName 待审定 reports 待审定 here. An empty-string section is not null, so it is
                // returned as is.
                return section == null ? getSectionName() : section;
            }

            public String getSectionCode() {
                return sectionCode;
            }

            public String getSectionName() {
                return sectionName;
            }

            public void setDatas(List<DecisionBoardSaleValueBean> datas) {
                this.datas = datas;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public void setSectionCode(String sectionCode) {
                this.sectionCode = sectionCode;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }
        }
    }
}
