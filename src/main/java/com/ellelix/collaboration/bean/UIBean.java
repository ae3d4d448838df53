/*
 * Holds the tab layout from the login reply. It has three lists of UiItemBean, one each for the
 * customer, room and tools screens, plus one String named salesReportChars. Each list is null
 * until set, so a reader must handle null as well as empty.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * UI settings of the login reply: the tabs of each screen.
 */
public class UIBean extends MyTag {

    private List<UiItemBean> customer;
    private List<UiItemBean> room;
    private List<UiItemBean> tools;
    private String salesReportChars;

    public List<UiItemBean> getCustomer() {
        return customer;
    }

    public void setCustomer(List<UiItemBean> customer) {
        this.customer = customer;
    }

    public List<UiItemBean> getRoom() {
        return room;
    }

    public void setRoom(List<UiItemBean> room) {
        this.room = room;
    }

    public List<UiItemBean> getTools() {
        return tools;
    }

    public void setTools(List<UiItemBean> tools) {
        this.tools = tools;
    }

    public String getSalesReportChars() {
        return salesReportChars;
    }

    public void setSalesReportChars(String salesReportChars) {
        this.salesReportChars = salesReportChars;
    }

    /**
     * Each item pairs mc with a type, both as Strings; the class adds no rule on either.
     */
    public static class UiItemBean extends MyTag {

        private String mc;
        private String type;

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
