/*
 * Holds a board of planned and actual amounts, a money flow with per-month figures and a list of
 * named sale groups, and turns the money-flow data into chart series. MoneyFlowBean feeds a
 * multi-series bar chart: getX gives one label per month, getMultY gives one series for collect
 * and one for pay, and getLables and getColors give the matching legend text and colours by index.
 * MonthListsBean feeds a single month's bar chart with two bars, collect then pay. Both chart
 * paths fetch values by field name through OgnlUtils and turn null lookups into 0.
 */
package com.ellelix.collaboration.bean.jianyuan;

import android.graphics.Color;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.charts.IBarChartData;
import com.ellelix.collaboration.charts.IMultBarChartData;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.OgnlUtils;

import java.util.ArrayList;
import java.util.List;

public class JianYuanBoardBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    private int status;
    /**
     * status and persistence are primitives that read 0 and false when unset, while result stays
     * null until set.
     */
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

    public static class ResultBean extends MyTag {

        private PlanBean plan;
        private MoneyFlowBean moneyFlow;
        private List<SaleListBean> saleList;

        public MoneyFlowBean getMoneyFlow() {
            return moneyFlow;
        }

        public PlanBean getPlan() {
            return plan;
        }

        public List<SaleListBean> getSaleList() {
            return saleList;
        }

        public void setMoneyFlow(MoneyFlowBean moneyFlow) {
            this.moneyFlow = moneyFlow;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public void setSaleList(List<SaleListBean> saleList) {
            this.saleList = saleList;
        }

        /**
         * All six figures, amounts and rates alike, are kept as strings, so callers must parse
         * them and handle null or non-numeric text themselves.
         */
        public static class PlanBean extends MyTag {

            private String actBackAmount;
            private String actSaleAmount;
            private String backAmountRate;
            private String planBackAmount;
            private String planSaleAmount;
            private String saleAmountRate;

            public String getActBackAmount() {
                return actBackAmount;
            }

            public String getActSaleAmount() {
                return actSaleAmount;
            }

            public String getBackAmountRate() {
                return backAmountRate;
            }

            public String getPlanBackAmount() {
                return planBackAmount;
            }

            public String getPlanSaleAmount() {
                return planSaleAmount;
            }

            public String getSaleAmountRate() {
                return saleAmountRate;
            }

            public void setActBackAmount(String actBackAmount) {
                this.actBackAmount = actBackAmount;
            }

            public void setActSaleAmount(String actSaleAmount) {
                this.actSaleAmount = actSaleAmount;
            }

            public void setBackAmountRate(String backAmountRate) {
                this.backAmountRate = backAmountRate;
            }

            public void setPlanBackAmount(String planBackAmount) {
                this.planBackAmount = planBackAmount;
            }

            public void setPlanSaleAmount(String planSaleAmount) {
                this.planSaleAmount = planSaleAmount;
            }

            public void setSaleAmountRate(String saleAmountRate) {
                this.saleAmountRate = saleAmountRate;
            }
        }

        /**
         * Only monthLists feeds the chart methods. collect, pay and sumBalance are stored totals
         * that the chart code never reads.
         */
        public static class MoneyFlowBean implements IMultBarChartData {

            private String collect;
            private String pay;
            private String sumBalance;
            private List<MonthListsBean> monthLists;

            public String getCollect() {
                return collect;
            }

            public String getPay() {
                return pay;
            }

            public String getSumBalance() {
                return sumBalance;
            }

            public void setCollect(String collect) {
                this.collect = collect;
            }

            public void setPay(String pay) {
                this.pay = pay;
            }

            public void setSumBalance(String sumBalance) {
                this.sumBalance = sumBalance;
            }

            public List<MonthListsBean> getMonthLists() {
                return monthLists;
            }

            public void setMonthLists(List<MonthListsBean> monthLists) {
                this.monthLists = monthLists;
            }

            @Override
            public List<List<Float>> getMultY() {
                // The outer list always has two entries, collect first and pay second. These match
                // the two legend labels and two colours by index, even when there are no months.
                List<List<Float>> multY = new ArrayList<>();
                String[] fields = new String[]{"collect", "pay"};
                for (int i = 0; i < fields.length; i++) {
                    final String key = fields[i];
                    List<Float> y = new ArrayList<>();
                    // A null monthLists leaves each series empty rather than failing, so the
                    // result is two empty lists.
                    if (monthLists != null) {
                        for (MonthListsBean bean : monthLists) {
                            // values are looked up by field name
                            Object value = OgnlUtils.evaluateExpression(key, bean);
                            // Each found value is turned to text and parsed back to a float, and a
                            // null lookup becomes 0. For example, if the lookups give collect 5
                            // and pay 3 for the first month and 2 and 7 for the second, the series
                            // come out as [5, 2] and [3, 7].
                            y.add(value == null ? 0.0F : NumberUtils.parseFloat(value.toString()).floatValue());
                        }
                    }
                    multY.add(y);
                }

                return multY;
            }

            @Override
            public String[] getLables() {
                // The labels (income, expense) must stay in the same order as the fields array in
                // getMultY and the colours in getColors, since the chart pairs them by position.
                return new String[]{"收入", "支出"};
            }

            @Override
            public List<String> getX() {
                List<String> result = new ArrayList<>();
                if (monthLists != null) {
                    for (MonthListsBean bean : monthLists) {
                        // Adds one label per month in list order, so position i here matches
                        // position i in every getMultY series. A null name is added as is.
                        result.add(bean.getName());
                    }
                }
                return result;
            }

            @Override
            public List<Integer> getColors() {
                List<Integer> colorList = new ArrayList<>();
                String[] colors = new String[]{"#3CB371", "#FF0000"};
                for (int i = 0; i < colors.length; i++) {
                    // Color.parseColor turns each hex string into an ARGB int and throws
                    // IllegalArgumentException on a malformed string, so any edit to the array
                    // must keep valid colour text.
                    colorList.add(Color.parseColor(colors[i]));
                }
                return colorList;
            }
        }

        /**
         * Gives a chart for a single month with two bars, collect and pay. The bars are labelled
         * by getX and valued by getY in the same order, all in the one colour from getColor.
         */
        public static class MonthListsBean extends MyTag implements IBarChartData {

            private float collect;
            private String name;
            private float pay;

            public float getCollect() {
                return collect;
            }

            public String getName() {
                return name;
            }

            public float getPay() {
                return pay;
            }

            public void setCollect(float collect) {
                this.collect = collect;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPay(float pay) {
                this.pay = pay;
            }

            @Override
            public List<String> getX() {
                // Builds a fresh list on each call, so callers may change it without touching this
                // bean.
                List<String> result = new ArrayList<>();
                String[] labels = new String[]{"收入", "支出"};
                for (int i = 0; i < labels.length; i++) {
                    result.add(labels[i]);
                }
                return result;
            }

            @Override
            public String getColor() {
                return "#54FF9F";
            }

            @Override
            public List<Float> getY() {
                List<Float> result = new ArrayList<>();
                String[] fields = new String[]{"collect", "pay"};
                for (int i = 0; i < fields.length; i++) {
                    // values are looked up by field name
                    Object value = OgnlUtils.evaluateExpression(fields[i], this);
                    result.add(value == null ? 0.0F : NumberUtils.parseFloat(value.toString()).floatValue());
                }
                return result;
            }
        }

        /**
         * A named group whose lists field holds the rows. lists stays null until set.
         */
        public static class SaleListBean extends MyTag {

            private String name;
            private List<ListsBean> lists;

            public List<ListsBean> getLists() {
                return lists;
            }

            public String getName() {
                return name;
            }

            public void setLists(List<ListsBean> lists) {
                this.lists = lists;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Day, month and year counts are kept as unparsed strings and may be null.
         */
        public static class ListsBean extends MyTag {

            private String dayCount;
            private String monthCount;
            private String name;
            private String yearCount;

            public String getDayCount() {
                return dayCount;
            }

            public String getMonthCount() {
                return monthCount;
            }

            public String getName() {
                return name;
            }

            public String getYearCount() {
                return yearCount;
            }

            public void setDayCount(String dayCount) {
                this.dayCount = dayCount;
            }

            public void setMonthCount(String monthCount) {
                this.monthCount = monthCount;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setYearCount(String yearCount) {
                this.yearCount = yearCount;
            }
        }
    }
}
