/*
 * Holds the detail form of an image progress report as result.valueObject, with ValueObjectBean
 * nested inside ResultBean. It carries the same name, remark and image lines as ImageReportBean,
 * but project is a plain String, so code that moves between the two forms must convert that one
 * field.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * An image progress report in detail, the project as its name.
 */
public class ImageReportDetailBean extends MyTag {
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

        public static class ValueObjectBean extends MyTag {
            /**
             * Project as text, not a BaseVO; null until set.
             */
            private String project;
            private String name;
            private String remark;
            /**
             * Image lines as RecyclerImageBean rows, the same element type as in ImageReportBean,
             * so rows can pass between the two forms without conversion.
             */
            private List<RecyclerImageBean> imageProgressEeportLine;

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public List<RecyclerImageBean> getImageProgressEeportLine() {
                return imageProgressEeportLine;
            }

            public void setImageProgressEeportLine(List<RecyclerImageBean> imageProgressEeportLine) {
                this.imageProgressEeportLine = imageProgressEeportLine;
            }
        }
    }
}
