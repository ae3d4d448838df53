/*
 * Models the response that loads a list form: an envelope with a session ID, a persistence flag
 * and a status code around a ResultBean. The result carries record details (oid, name, project,
 * company, operation status and message), workflow data as a BaseVO, an XcxBean with a path and
 * user name, and an AddInfoBean. That AddInfoBean is this file's own nested class, not
 * InitDataBean's. It lists the form fields as InitDataBean items and the line tables as LinesBean
 * items, each with its sum rows. All classes are plain holders whose accessors read and write
 * fields with no checks, so any list may be null when the data lacked it.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 初始化列表数据
 */

public class InitListDataBean extends MyTag {

    private ResultBean result;
    private String sessionID;
    private boolean persistence;
    /**
     * The status code is stored as received; callers decide what each value means.
     */
    private int status;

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

        private AddInfoBean addInfo;
        private String msg;
        private String project;
        private String company;
        private String oid;
        private String oprStatus;
        private String name;
        private BaseVO wfbiz;
        /**
         * Only path and user name strings are carried here.
         */
        private XcxBean xcx;


        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public String getCompany() {
            return company;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getOid() {
            return oid;
        }

        public String getOprStatus() {
            return oprStatus;
        }

        public String getProject() {
            return project;
        }

        public BaseVO getWfbiz() {
            return wfbiz;
        }

        public XcxBean getXcx() {
            return xcx;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setOprStatus(String oprStatus) {
            this.oprStatus = oprStatus;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setWfbiz(BaseVO wfbiz) {
            this.wfbiz = wfbiz;
        }

        public void setXcx(XcxBean xcx) {
            this.xcx = xcx;
        }
    }

    /**
     * Shares its name with InitDataBean.AddInfoBean but is a separate class that only holds the
     * field list and the line tables. Inside this file the simple name refers to this nested
     * class.
     */
    public static class AddInfoBean extends MyTag {

        /**
         * Each entry is one field. Because InitDataBean equality goes by property path, entries
         * with the same path count as equal if placed in a set.
         */
        private List<InitDataBean> initData;
        private List<LinesBean> lines;

        public List<InitDataBean> getInitData() {
            return initData;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public void setInitData(List<InitDataBean> initData) {
            this.initData = initData;
        }

        public void setLines(List<LinesBean> lines) {
            this.lines = lines;
        }

        /**
         * One line table, holding its tab, index, owning class name and code, property and parent,
         * total row count, hidden flag, sum rows and initCreateLine strings.
         */
        public static class LinesBean extends MyTag {

            private int index;
            private String tab;
            private String mClassName;
            private int totalCount;
            private String mClassCode;
            private String property;
            private String parent;
            private boolean hidden;
            private List<SumDataBean> sum;
            private List<String> initCreateLine;

            public int getIndex() {
                return index;
            }


            public List<String> getInitCreateLine() {
                return initCreateLine;
            }

            /**
             * Reads the same field as getmClassCode. Both spellings of the getter and setter share
             * mClassCode, so a value set through either is visible through both.
             */
            public String getMClassCode() {
                return mClassCode;
            }

            public String getParent() {
                return parent;
            }

            public String getProperty() {
                return property;
            }

            public List<SumDataBean> getSum() {
                return sum;
            }

            public String getTab() {
                return tab;
            }

            /**
             * The total row count is kept as received and is not checked against any list size
             * here.
             */
            public int getTotalCount() {
                return totalCount;
            }

            public String getmClassCode() {
                return mClassCode;
            }

            public String getmClassName() {
                return mClassName;
            }

            public boolean isHidden() {
                return hidden;
            }

            public void setHidden(boolean hidden) {
                this.hidden = hidden;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setInitCreateLine(List<String> initCreateLine) {
                this.initCreateLine = initCreateLine;
            }

            /**
             * Writes the same field as setmClassCode, so whichever spelling a caller or mapper
             * uses, the stored code is the same.
             */
            public void setMClassCode(String mClassCode) {
                this.mClassCode = mClassCode;
            }

            public void setParent(String parent) {
                this.parent = parent;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public void setSum(List<SumDataBean> sum) {
                this.sum = sum;
            }

            public void setTab(String tab) {
                this.tab = tab;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setmClassCode(String mClassCode) {
                this.mClassCode = mClassCode;
            }

            public void setmClassName(String mClassName) {
                this.mClassName = mClassName;
            }
        }

        /**
         * One sum entry made of a label, a value and a p string, all kept as text with no parsing.
         */
        public static class SumDataBean extends MyTag {

            private String label;
            private String p;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getP() {
                return p;
            }

            public String getValue() {
                return value;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setP(String p) {
                this.p = p;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Two strings, a path and a user name, carried in the result's xcx field.
     */
    public static class XcxBean extends MyTag {
        private String path;
        private String userName;

        public String getPath() {
            return path;
        }

        public String getUserName() {
            return userName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
