/*
 * Gathers several dashboard figures into one ResultBean reached through getResult(): a ProfitBean,
 * a list of CostListBean rows, a FinancBean, a SaleBean, a CARGOVALUEBean, an MRIOBean and a
 * ProductionScheduleBean. Every figure, rates included, is a String, so a caller parses before
 * doing arithmetic and must handle null, empty or non-numeric values. Each nested part is set on
 * its own and may be absent while others are present.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * The group home page data: profit, cost per company, financing, sale, cargo value, investment
 * return and production schedule.
 */
public class HomeInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each field is independent. For example, a result with a sale section but no profit section
     * has getProfit() returning null while getSale() returns a bean.
     */
    public static class ResultBean extends MyTag {
        /**
         * Null until setProfit runs. ProfitBean is declared below as a static nested class, so it
         * can be created without a HomeInfoBean instance.
         */
        private ProfitBean profit;
        /**
         * The only list in the result: one CostListBean per company, kept as the reference given
         * to setCost.
         */
        private List<CostListBean> cost;
        private FinancBean financing;
        private SaleBean sale;
        /**
         * The field keeps its all-capital name, and its accessors append it unchanged as
         * getCARGOVALUE and setCARGOVALUE. Renaming either changes the property name seen by any
         * mapping that works by field or accessor name.
         */
        private CARGOVALUEBean CARGOVALUE;
        private MRIOBean MRIO;
        private ProductionScheduleBean productionSchedule;

        public ProfitBean getProfit() {
            return profit;
        }

        public void setProfit(ProfitBean profit) {
            this.profit = profit;
        }

        public List<CostListBean> getCost() {
            return cost;
        }

        public void setCost(List<CostListBean> cost) {
            this.cost = cost;
        }

        public FinancBean getFinancing() {
            return financing;
        }

        public void setFinancing(FinancBean financing) {
            this.financing = financing;
        }

        public SaleBean getSale() {
            return sale;
        }

        public void setSale(SaleBean sale) {
            this.sale = sale;
        }

        public CARGOVALUEBean getCARGOVALUE() {
            return CARGOVALUE;
        }

        public void setCARGOVALUE(CARGOVALUEBean CARGOVALUE) {
            this.CARGOVALUE = CARGOVALUE;
        }

        public MRIOBean getMRIO() {
            return MRIO;
        }

        public void setMRIO(MRIOBean MRIO) {
            this.MRIO = MRIO;
        }

        public ProductionScheduleBean getProductionSchedule() {
            return productionSchedule;
        }

        public void setProductionSchedule(ProductionScheduleBean productionSchedule) {
            this.productionSchedule = productionSchedule;
        }
    }

    /**
     * Holds a completion rate and a realized profit as strings. This code does not fix the rate's
     * scale, fraction or percentage, so read it as the sender produces it.
     */
    public static class ProfitBean extends MyTag {
        private String completionRate;
        private String realizedProfit;

        public String getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(String completionRate) {
            this.completionRate = completionRate;
        }

        public String getRealizedProfit() {
            return realizedProfit;
        }

        public void setRealizedProfit(String realizedProfit) {
            this.realizedProfit = realizedProfit;
        }
    }

    /**
     * One company's row: comOid and comName identify it, and cost, dynamicCost and differenceRate
     * are stored as sent rather than derived here.
     */
    public static class CostListBean extends MyTag {
        private String comOid;
        private String comName;
        private String cost;
        private String dynamicCost;
        /**
         * Not computed from cost and dynamicCost in this class, so changing either of those leaves
         * this value as it was.
         */
        private String differenceRate;

        public String getComOid() {
            return comOid;
        }

        public void setComOid(String comOid) {
            this.comOid = comOid;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getDynamicCost() {
            return dynamicCost;
        }

        public void setDynamicCost(String dynamicCost) {
            this.dynamicCost = dynamicCost;
        }

        public String getDifferenceRate() {
            return differenceRate;
        }

        public void setDifferenceRate(String differenceRate) {
            this.differenceRate = differenceRate;
        }
    }

    /**
     * Amount and rate of financing, both kept as strings with no checks.
     */
    public static class FinancBean extends MyTag {
        private String amount;
        private String rate;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * Sales and payment figures with two rates. paymentRate is stored as given, not derived from
     * paymentAmount and salesAmount, so the three can disagree if set separately.
     */
    public static class SaleBean extends MyTag {
        private String salesAmount;
        private String paymentAmount;
        private String paymentRate;
        private String amountCompletionRate;

        public String getSalesAmount() {
            return salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public String getPaymentRate() {
            return paymentRate;
        }

        public void setPaymentRate(String paymentRate) {
            this.paymentRate = paymentRate;
        }

        public String getAmountCompletionRate() {
            return amountCompletionRate;
        }

        public void setAmountCompletionRate(String amountCompletionRate) {
            this.amountCompletionRate = amountCompletionRate;
        }
    }

    /**
     * Holds addValue, addValuePercentage and cumulativeValue as independent strings; nothing here
     * keeps the percentage in step with the other two.
     */
    public static class CARGOVALUEBean extends MyTag {
        private String addValue;
        private String addValuePercentage;
        private String cumulativeValue;

        public String getAddValue() {
            return addValue;
        }

        public void setAddValue(String addValue) {
            this.addValue = addValue;
        }

        public String getAddValuePercentage() {
            return addValuePercentage;
        }

        public void setAddValuePercentage(String addValuePercentage) {
            this.addValuePercentage = addValuePercentage;
        }

        public String getCumulativeValue() {
            return cumulativeValue;
        }

        public void setCumulativeValue(String cumulativeValue) {
            this.cumulativeValue = cumulativeValue;
        }
    }

    /**
     * Six independent string figures, including retained and retainedRate; the rate is not
     * recomputed when retained changes.
     */
    public static class MRIOBean extends MyTag {
        private String afterTaxProfit;
        private String availability;
        private String projectInvestment;
        private String signMoney;
        private String retained;
        private String retainedRate;

        public String getAfterTaxProfit() {
            return afterTaxProfit;
        }

        public void setAfterTaxProfit(String afterTaxProfit) {
            this.afterTaxProfit = afterTaxProfit;
        }

        public String getAvailability() {
            return availability;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public String getProjectInvestment() {
            return projectInvestment;
        }

        public void setProjectInvestment(String projectInvestment) {
            this.projectInvestment = projectInvestment;
        }

        public String getSignMoney() {
            return signMoney;
        }

        public void setSignMoney(String signMoney) {
            this.signMoney = signMoney;
        }

        public String getRetained() {
            return retained;
        }

        public void setRetained(String retained) {
            this.retained = retained;
        }

        public String getRetainedRate() {
            return retainedRate;
        }

        public void setRetainedRate(String retainedRate) {
            this.retainedRate = retainedRate;
        }
    }

    /**
     * A completion rate, a planned node and the node held in sctualNode, all as strings.
     */
    public static class ProductionScheduleBean extends MyTag {
        private String completionRate;
        private String plannedNode;
        /**
         * The field and its accessors use the spelling sctualNode, so code reading this value must
         * call getSctualNode.
         */
        private String sctualNode;

        public String getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(String completionRate) {
            this.completionRate = completionRate;
        }

        public String getPlannedNode() {
            return plannedNode;
        }

        public void setPlannedNode(String plannedNode) {
            this.plannedNode = plannedNode;
        }

        public String getSctualNode() {
            return sctualNode;
        }

        public void setSctualNode(String sctualNode) {
            this.sctualNode = sctualNode;
        }
    }
}
