/*
 * Holds the init data of a query scheme as result.qsInitData.company: a list of companies, each
 * with its own list of projects. A ProjectBean pairs a key with a shown value and carries comOid.
 * Nothing here ties comOid to the owning CompanyBean's oid, so code that groups projects by
 * company must choose between the nesting and that field. Lists are stored and returned as the
 * same objects, and any level may be null until set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Query scheme init data: the companies with their projects.
 */
public class InitInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private QsInitDataBean qsInitData;

        public QsInitDataBean getQsInitData() {
            return qsInitData;
        }

        public void setQsInitData(QsInitDataBean qsInitData) {
            this.qsInitData = qsInitData;
        }

        public static class QsInitDataBean extends MyTag {
            /**
             * Companies in the order set; null or empty leaves no company to choose.
             */
            private List<CompanyBean> company;

            public List<CompanyBean> getCompany() {
                return company;
            }

            public void setCompany(List<CompanyBean> company) {
                this.company = company;
            }

            public static class CompanyBean extends MyTag {
                private String oid;
                private List<ProjectBean> project;

                public String getOid() {
                    return oid;
                }

                public void setOid(String oid) {
                    this.oid = oid;
                }

                public List<ProjectBean> getProject() {
                    return project;
                }

                public void setProject(List<ProjectBean> project) {
                    this.project = project;
                }

                public static class ProjectBean extends MyTag {
                    /**
                     * Key of the project, with value as the text shown for it; the two are set
                     * separately and not checked against each other.
                     */
                    private String key;
                    private String value;
                    private String comOid;

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getComOid() {
                        return comOid;
                    }

                    public void setComOid(String comOid) {
                        this.comOid = comOid;
                    }
                }
            }
        }
    }
}
