/*
 * Holds one image progress report as result.valueObject: the project as a BaseVO, the report's
 * name and remark, and its image lines as RecyclerImageBean rows. Unlike the detail form in
 * ImageReportDetailBean, project here is an object rather than a String, and ValueObjectBean sits
 * directly under ImageReportBean rather than inside ResultBean.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * An image progress report as showInformation returns it.
 */
public class ImageReportBean extends MyTag {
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
        private String name;
        private String remark;
        /**
         * Image lines of the report; the field's spelling, as it stands, is shared by its getter,
         * its setter and any name-based mapping, so keep all three in step when changing it.
         */
        private List<RecyclerImageBean> imageProgressEeportLine;

        public BaseVO getProject() {
            return project;
        }

        public void setProject(BaseVO project) {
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
