/*
 * Carries one tree-data response: a result holding paging info and a list of tree items, plus a
 * session id, a status and a persistence flag. Each value is read and written through plain
 * accessors.
 */
package com.ellelix.collaboration.bean;

import com.ellelix.collaboration.weight.treeview.TreeData;

import java.util.List;

public class TreeDataListBean extends MyTag {

    /**
     * Null until set, and getResult returns it as stored, so callers must check it before reading
     * the page or the list.
     */
    private ResultBean result;
    private String sessionID;
    /**
     * A plain int that defaults to 0 until setStatus runs.
     */
    private int status;
    private boolean persistence;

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

    /**
     * Pairs a PageBean with the list of TreeData items, both stored and returned as given.
     */
    public static class ResultBean extends MyTag {

        private PageBean page;
        /**
         * Null until setDataList runs. The same reference is returned without a copy.
         */
        private List<TreeData> dataList;

        public List<TreeData> getDataList() {
            return dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setDataList(List<TreeData> dataList) {
            this.dataList = dataList;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

   
    }
}
