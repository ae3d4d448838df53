/*
 * Wraps a sales report detail response. The result field is the bare list of
 * SaleDailyReportBean.SectionInfoBean rows, alongside the session, status and persistence fields.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class SaleReportDetailBean extends MyTag {

    /**
     * Unlike SaleReportBean, the rows sit directly in result with no totals wrapper. The list may
     * be null.
     */
    private List<SaleDailyReportBean.SectionInfoBean> result;
    private String sessionID;
    private int status;
    private boolean persistence;

    public List<SaleDailyReportBean.SectionInfoBean> getResult() {
        return result;
    }

    public void setResult(List<SaleDailyReportBean.SectionInfoBean> result) {
        this.result = result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

}
