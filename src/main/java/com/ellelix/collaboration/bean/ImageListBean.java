/*
 * Holds one page of image progress reports: result carries the rows in dataList and the paging
 * state in page. Each row nests addInfo, then addInfo.valueObject, for image and reporter details.
 * Every level is a plain holder whose setters store the given reference and whose getters hand
 * that same reference back, so a caller that edits a returned list edits the bean's own list.
 * Fields stay null until set, so code walking result, dataList, addInfo and valueObject must check
 * each step.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Paged list of image progress reports.
 */
public class ImageListBean extends MyTag {
    /**
     * Top of the reply; while it is null there are neither rows nor paging to read.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * Rows of the current page only, in the order set; may be null or empty when there are
         * none.
         */
        private List<DataListBean> dataList;
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class DataListBean extends MyTag {
            private String oid;
            private String name;
            private String project;
            /**
             * The reporter as plain text; addInfo.valueObject.reportPerson holds the reporter
             * again as a BaseVO, and the two are set separately, so nothing here keeps them in
             * agreement.
             */
            private String reportPerson;
            private String reportDate;
            private AddInfoBean addInfo;

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public String getReportPerson() {
                return reportPerson;
            }

            public void setReportPerson(String reportPerson) {
                this.reportPerson = reportPerson;
            }

            public String getReportDate() {
                return reportDate;
            }

            public void setReportDate(String reportDate) {
                this.reportDate = reportDate;
            }

            public AddInfoBean getAddInfo() {
                return addInfo;
            }

            public void setAddInfo(AddInfoBean addInfo) {
                this.addInfo = addInfo;
            }

            public static class AddInfoBean extends MyTag {
                /**
                 * Short image name, set apart from imgFullName; neither is derived from the other
                 * here.
                 */
                private String imgName;
                private String imgFullName;
                private ValueObjectBean valueObject;

                public String getImgName() {
                    return imgName;
                }

                public void setImgName(String imgName) {
                    this.imgName = imgName;
                }

                public String getImgFullName() {
                    return imgFullName;
                }

                public void setImgFullName(String imgFullName) {
                    this.imgFullName = imgFullName;
                }

                public ValueObjectBean getValueObject() {
                    return valueObject;
                }

                public void setValueObject(ValueObjectBean valueObject) {
                    this.valueObject = valueObject;
                }

                public static class ValueObjectBean extends MyTag {
                    /**
                     * Reporter as a BaseVO object, unlike the String reportPerson on the row two
                     * levels up.
                     */
                    private BaseVO reportPerson;

                    public BaseVO getReportPerson() {
                        return reportPerson;
                    }

                    public void setReportPerson(BaseVO reportPerson) {
                        this.reportPerson = reportPerson;
                    }
                }
            }
        }
    }
}
