/*
 * Models a project-cost reply as result, then valueObject, which holds the project reference, its
 * attachments and its cost lines. Each cost line pairs a cost item (a BaseVO) with two amounts,
 * newCost and dynamicCost. The nested types are members of the outer class, so ResultBean refers
 * to ValueObjectBean and that to CostDataLineBean without qualification.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 项目成本 of a contract group: cost lines and attachments.
 */
public class ProjectCostInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private ValueObjectBean valueObject;

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }
    }

    public static class ValueObjectBean extends MyTag {

        private BaseVO project;
        /**
         * AttachmentBean is a same-package type; this list and costDataLine are independent, and
         * nothing ties their lengths together.
         */
        private List<AttachmentBean> attachments;
        private List<CostDataLineBean> costDataLine;

        public BaseVO getProject() {
            return project;
        }

        public void setProject(BaseVO project) {
            this.project = project;
        }

        public List<AttachmentBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentBean> attachments) {
            this.attachments = attachments;
        }

        public List<CostDataLineBean> getCostDataLine() {
            return costDataLine;
        }

        public void setCostDataLine(List<CostDataLineBean> costDataLine) {
            this.costDataLine = costDataLine;
        }
    }

    public static class CostDataLineBean extends MyTag {

        private BaseVO costItem;
        /**
         * Both amounts are kept as Strings, so any sum or difference needs the caller to parse
         * them and decide what an empty or null value means.
         */
        private String newCost;
        private String dynamicCost;

        public BaseVO getCostItem() {
            return costItem;
        }

        public void setCostItem(BaseVO costItem) {
            this.costItem = costItem;
        }

        public String getNewCost() {
            return newCost;
        }

        public void setNewCost(String newCost) {
            this.newCost = newCost;
        }

        public String getDynamicCost() {
            return dynamicCost;
        }

        public void setDynamicCost(String dynamicCost) {
            this.dynamicCost = dynamicCost;
        }
    }
}
