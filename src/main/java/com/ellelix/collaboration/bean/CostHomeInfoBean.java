/*
 * Holds one summary: a ResultBean carrying four String amounts, a list of SubjectListBean rows and
 * a list of DisplayValueBean entries. SubjectListBean implements IPieCharData, so subject rows can
 * be passed to code that takes that interface. All accessors just store and return values, and
 * nothing computes the amounts, rates or colours.
 */
package com.ellelix.collaboration.bean;

import com.ellelix.collaboration.charts.IPieCharData;

import java.util.List;

/**
 * Amounts of the real cost analysis: cost, output value, applied and paid amounts, the subjects
 * with their share and colour, and the display values.
 */
public class CostHomeInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * ResultBean and each SubjectListBean both carry a cbAmount. Nothing checks that the
         * subject values add up to this one.
         */
        private String cbAmount;
        private String czAmount;
        private String planAmount;
        private String payAmount;
        private List<SubjectListBean> subjectList;
        /**
         * displayLists and subjectList are null, not empty, until set, so iterate them only after
         * a null check.
         */
        private List<DisplayValueBean> displayLists;

        public String getCbAmount() {
            return cbAmount;
        }

        public void setCbAmount(String cbAmount) {
            this.cbAmount = cbAmount;
        }

        public String getCzAmount() {
            return czAmount;
        }

        public void setCzAmount(String czAmount) {
            this.czAmount = czAmount;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(String planAmount) {
            this.planAmount = planAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<SubjectListBean> subjectList) {
            this.subjectList = subjectList;
        }

        public List<DisplayValueBean> getDisplayLists() {
            return displayLists;
        }

        public void setDisplayLists(List<DisplayValueBean> displayLists) {
            this.displayLists = displayLists;
        }
    }

    public static class SubjectListBean extends MyTag implements IPieCharData {
        /**
         * struId is kept as text and is not checked for uniqueness across subjects.
         */
        private String struId;
        private String name;
        private String typename;
        /**
         * color is stored as the text given, and nothing here checks its format.
         */
        private String color;
        /**
         * value is set separately from rate and cbAmount. Nothing here derives it from them or
         * keeps them in agreement.
         */
        private String rate;
        private String cbAmount;
        /**
         * value is a boxed Float that stays null until setValue runs. Unboxing it to float, for
         * example in arithmetic, throws NullPointerException when it is null.
         */
        private Float value;

        public String getStruId() {
            return struId;
        }

        public void setStruId(String struId) {
            this.struId = struId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getCbAmount() {
            return cbAmount;
        }

        public void setCbAmount(String cbAmount) {
            this.cbAmount = cbAmount;
        }

        public Float getValue() {
            return value;
        }

        public void setValue(Float value) {
            this.value = value;
        }
    }
}
