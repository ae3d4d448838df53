/*
 * Holds the staff search options nested as result.qsInitData.company. That is a list of
 * CompanyBean, each with an oid, a name and a department list of key-value DepartmentBean entries.
 * Reaching a department takes four levels, and any of them can be null when its setter was never
 * called. The classes only store values: nothing filters, sorts or checks that a department key is
 * unique within or across companies.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Staff search options: companies with their departments.
 */
public class StaffSearchFilterInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Single holder between result and the company list. Callers must check it for null before
         * reading company.
         */
        private QsInitDataBean qsInitData;

        public QsInitDataBean getQsInitData() {
            return qsInitData;
        }

        public void setQsInitData(QsInitDataBean qsInitData) {
            this.qsInitData = qsInitData;
        }

        public static class QsInitDataBean extends MyTag {

            private List<CompanyBean> company;

            public List<CompanyBean> getCompany() {
                return company;
            }

            public void setCompany(List<CompanyBean> company) {
                this.company = company;
            }

            public static class CompanyBean extends MyTag {

                private String oid;
                private String name;
                /**
                 * Departments of this company only; this list is independent of the lists of other
                 * companies.
                 */
                private List<DepartmentBean> department;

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

                public List<DepartmentBean> getDepartment() {
                    return department;
                }

                public void setDepartment(List<DepartmentBean> department) {
                    this.department = department;
                }

                /**
                 * Has the same key and value shape as SearchOptionBean but is a separate class, so
                 * the two are not interchangeable in typed code.
                 */
                public static class DepartmentBean extends MyTag {

                    private String key;
                    private String value;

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
                }
            }
        }
    }
}
