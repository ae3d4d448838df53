/*
 * Turns a cost-monitoring response into data for the chart interfaces. ResultBean builds a line
 * series and a three-bar-per-month chart from the monthly distribution rows. MonitoringInfoBean
 * builds a two-bar-per-subject chart that compares the values of finalCost and dynamicCost. Each
 * row in DynamicCostMonthDistributionBean acts as both a pie slice and a bar group. Values are
 * pulled out by property name through OgnlUtils, and null values become 0. Across label arrays,
 * colour lists and field-name arrays, the index order must stay the same, because chart series are
 * matched by position.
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

public class ShengDaCostInfoBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    private String status;
    private boolean persistence;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    /**
     * Both chart views come from dynamicCostMonthDistribution, one point or one bar group per
     * month, in list order. None of the chart methods reads subjectList.
     */
    public static class ResultBean extends MyTag implements ILineCharData, IMultBarChartData {
        private MonitoringInfoBean monitoringInfo;
        private List<DynamicCostMonthDistributionBean> dynamicCostMonthDistribution;
        public List<SubjectBean> subjectList;

        public MonitoringInfoBean getMonitoringInfo() {
            return monitoringInfo;
        }

        public void setMonitoringInfo(MonitoringInfoBean monitoringInfo) {
            this.monitoringInfo = monitoringInfo;
        }

        public List<DynamicCostMonthDistributionBean> getDynamicCostMonthDistribution() {
            return dynamicCostMonthDistribution;
        }

        public void setDynamicCostMonthDistribution(List<DynamicCostMonthDistributionBean> dynamicCostMonthDistribution) {
            this.dynamicCostMonthDistribution = dynamicCostMonthDistribution;
        }

        public List<SubjectBean> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<SubjectBean> subjectList) {
            this.subjectList = subjectList;
        }

        @Override
        public String getLable() {
            // Fixed legend label for the line series built by getX and getY.
            return "动态成本";
        }

        @Override
        public String getColor() {
            return "#F86262";
        }

        @Override
        public List<String> getX() {

            // Each month contributes its getName label, for example a row with month 3 gives "3月".
            // A null list gives an empty axis, not an exception.
            List<String> value = new ArrayList<>();
            if (dynamicCostMonthDistribution != null) {
                for (IPieCharData item : dynamicCostMonthDistribution) {
                    value.add(item.getName());
                }
            }


            return value;

        }

        @Override
        public List<Float> getY() {
            List<Float> value = new ArrayList<>();
            if (dynamicCostMonthDistribution != null) {
                for (IPieCharData item : dynamicCostMonthDistribution) {
                    // Each point is the month's getValue, its parsed dynamicCost, with 0 for a
                    // missing value. The point at index i lines up with the label at index i from
                    // getX.
                    value.add(item.getValue());
                }
            }

            return value;
        }

        @Override
        public String[] getLables() {
            // The order of these three labels must match the field order in
            // DynamicCostMonthDistributionBean.getY and the colour order in getColors below.
            return new String[]{"已发生", "待发生", "预测调整"};
        }

        @Override
        public List<List<Float>> getMultY() {

            List<List<Float>> values = new ArrayList<>();

            if (dynamicCostMonthDistribution != null) {
                for (IBarChartData item : dynamicCostMonthDistribution) {
                    // Each month adds one inner list with three values: happenCost, unHappenCost
                    // and intendCost. The outer list has one entry per month.
                    values.add(item.getY());
                }
            }

            return values;
        }

        @Override
        public List<Integer> getColors() {
            // These colours are parsed again on every call. Index 0 colours the first label, index
            // 1 the second and index 2 the third.
            int[] colors = new int[]{
                    Color.parseColor("#0F75E0"),
                    Color.parseColor("#50CE98"),
                    Color.parseColor("#FFA717")
            };

            List<Integer> fcolors = new ArrayList<>();
            for (int item : colors) {
                fcolors.add(item);
            }

            return fcolors;
        }

    }

    /**
     * Bar chart data for the cost comparison. There is one bar group per subject in subjectList,
     * with two bars per group, coloured by finalColor and dynamicColor.
     */
    public static class MonitoringInfoBean extends MyTag implements IMultBarChartData {
        private String thisFinalUpDiff;
        private String finalCost;
        private String diffRate;
        private String diff;
        private String StringendCost;
        private String thisFinalUpDiffRate;
        private String oid;
        private String intendCost;
        private String changeCost;
        private String predictionDate;
        private String upDynamicCost;
        private String dynamicCost;
        /**
         * Hex colour strings that getColors passes to Color.parseColor. A replacement set through
         * setFinalColor or setDynamicColor must also be a format parseColor accepts, or getColors
         * throws IllegalArgumentException.
         */
        private String finalColor = "#5AD2BF";
        private String dynamicColor = "#F86262";

        /**
         * This list supplies both the axis labels in getX and the per-subject values in getMultY,
         * so the two outputs line up by index.
         */
        private List<SubjectBean> subjectList;

        private List<DisplayValueBean> displayLists;

        public String getThisFinalUpDiff() {
            return thisFinalUpDiff;
        }

        public void setThisFinalUpDiff(String thisFinalUpDiff) {
            this.thisFinalUpDiff = thisFinalUpDiff;
        }

        public String getFinalCost() {
            return finalCost;
        }

        public void setFinalCost(String finalCost) {
            this.finalCost = finalCost;
        }

        public String getDiffRate() {
            return diffRate;
        }

        public void setDiffRate(String diffRate) {
            this.diffRate = diffRate;
        }

        public String getDiff() {
            return diff;
        }

        public void setDiff(String diff) {
            this.diff = diff;
        }

        public String getStringendCost() {
            return StringendCost;
        }

        public void setStringendCost(String StringendCost) {
            this.StringendCost = StringendCost;
        }

        public String getThisFinalUpDiffRate() {
            return thisFinalUpDiffRate;
        }

        public void setThisFinalUpDiffRate(String thisFinalUpDiffRate) {
            this.thisFinalUpDiffRate = thisFinalUpDiffRate;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getIntendCost() {
            return intendCost;
        }

        public void setIntendCost(String intendCost) {
            this.intendCost = intendCost;
        }

        public String getChangeCost() {
            return changeCost;
        }

        public void setChangeCost(String changeCost) {
            this.changeCost = changeCost;
        }

        public String getPredictionDate() {
            return predictionDate;
        }

        public void setPredictionDate(String predictionDate) {
            this.predictionDate = predictionDate;
        }

        public String getUpDynamicCost() {
            return upDynamicCost;
        }

        public void setUpDynamicCost(String upDynamicCost) {
            this.upDynamicCost = upDynamicCost;
        }

        public String getDynamicCost() {
            return dynamicCost;
        }

        public void setDynamicCost(String dynamicCost) {
            this.dynamicCost = dynamicCost;
        }

        public List<SubjectBean> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<SubjectBean> subjectList) {
            this.subjectList = subjectList;
        }

        public List<DisplayValueBean> getDisplayLists() {
            return displayLists;
        }

        public void setDisplayLists(List<DisplayValueBean> displayLists) {
            this.displayLists = displayLists;
        }

        public String getFinalColor() {
            return finalColor;
        }

        public void setFinalColor(String finalColor) {
            this.finalColor = finalColor;
        }

        public String getDynamicColor() {
            return dynamicColor;
        }

        public void setDynamicColor(String dynamicColor) {
            this.dynamicColor = dynamicColor;
        }

        @Override
        public List<String> getX() {
            List<String> value = new ArrayList<>();

            // A null list gives an empty axis.
            if (subjectList != null) {
                for (SubjectBean item : subjectList) {
                    value.add(item.getSubjectName());
                }
            }


            return value;

        }

        @Override
        public String[] getLables() {
            return new String[]{"目标成本", "动态成本"};
        }

        @Override
        public List<List<Float>> getMultY() {

            List<List<Float>> values = new ArrayList<>();
            // Each name is evaluated as a property expression on every SubjectBean. The names must
            // match that bean's properties, and their order must match getLables.
            String[] fields = new String[]{"finalCost", "dynamicCost"};
            for (String field : fields) {
                List<Float> series = new ArrayList<>();
                for (SubjectBean subject : subjectList) {

                    Object value = OgnlUtils.evaluateExpression(field, subject);
                    // A null result plots as 0. Otherwise the value's string form is parsed.
                    // Example: a subject with finalCost "120.5" and dynamicCost null gives 120.5
                    // in the first series and 0.0 in the second.
                    series.add(value == null ? 0.0F : NumberUtils.parseFloat(value.toString()).floatValue());
                }
                // Each series holds one value per subject, in subjectList order. There are two
                // series in total, one for each name in fields.
                values.add(series);
            }


            return values;
        }

        @Override
        public List<Integer> getColors() {

            String[] colors = new String[]{
                    getFinalColor(),
                    getDynamicColor()
            };

            List<Integer> fcolors = new ArrayList<>();
            for (String item : colors) {
                fcolors.add(Color.parseColor(item));
            }

            return fcolors;
        }
    }

    /**
     * One month of the cost distribution, reusing the fields it inherits from SubjectBean. As a
     * pie slice it supplies getName and getValue, and as a bar group it supplies getX and getY.
     */
    public static class DynamicCostMonthDistributionBean extends SubjectBean implements IPieCharData, IBarChartData {

        @Override
        public String getName() {
            // Builds the label from the inherited getMonth. For example, month 11 gives "11月".
            return getMonth() + "月";
        }

        @Override
        public String getSubjectName() {
            // Returns the month label, so code that labels subjects shows the month for these
            // rows.
            return getName();
        }

        @Override
        public Float getValue() {
            // A null dynamicCost gives 0. Otherwise the string is parsed. Example: "3500" gives
            // 3500.0f.
            return getDynamicCost() == null ? 0.0F : NumberUtils.parseFloat(getDynamicCost()).floatValue();

        }

        @Override
        public List<String> getX() {
            List<String> value = new ArrayList<>();

            // Category labels for the three bars. Their order matches the fields read in getY.
            String[] fields = new String[]{
                    "已发生",
                    "待发生",
                    "预测调整",
            };

            for (String item : fields) {
                value.add(item);
            }


            return value;

        }

        @Override
        public List<Float> getY() {
            List<Float> value = new ArrayList<>();
            // These names are evaluated against this row. Their order must match getX here and the
            // labels and colours in ResultBean.
            String[] fields = new String[]{
                    "happenCost",
                    "unHappenCost",
                    "intendCost"
            };

            for (String item : fields) {
                Object item2 = OgnlUtils.evaluateExpression(item, this);
                // A null property becomes 0, so every month always yields exactly three values.
                value.add(item2 == null ? 0.0F : NumberUtils.parseFloat(item2.toString()).floatValue());
            }


            return value;
        }

        @Override
        public String getColor() {
            // Fixed colour returned for this row type.
            return "#54FF9F";
        }
    }
}
