/*
 * Holds one company's data as plain mutable fields, each with a getter and a setter. No method
 * computes, checks or copies anything, so every field stays null until its setter runs. The lists
 * and the nested SettingBean are stored by reference, so a caller that changes a list it passed in
 * or got back also changes what this object holds. The startDay and monthType values sit in the
 * nested SettingBean, which the setting field links to.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A company of the user as login returns it: its projects (key = project oid, value = name) and all
 * projects, its salesmen, business formats, departments, menus and sale report settings.
 */
public class CompanyBean extends MyTag {
    private String oid;
    private String name;
    private String code;
    /**
     * project and allProject share the KeyValueBean element type, and the code does not check that
     * one list is a subset of the other.
     */
    private List<KeyValueBean> project;
    private List<KeyValueBean> allProject;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only an ArrayList, unlike the
     * other list fields.
     */
    private ArrayList<SalesBean.SalesVO> sales;
    private List<BaseVO> format;
    private List<BaseVO> department;
    private List<MenuBean> menus;
    private SettingBean setting;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<KeyValueBean> getProject() {
        return project;
    }

    public void setProject(List<KeyValueBean> project) {
        this.project = project;
    }

    public List<KeyValueBean> getAllProject() {
        return allProject;
    }

    public void setAllProject(List<KeyValueBean> allProject) {
        this.allProject = allProject;
    }

    public ArrayList<SalesBean.SalesVO> getSales() {
        return sales;
    }

    public void setSales(ArrayList<SalesBean.SalesVO> sales) {
        this.sales = sales;
    }

    public List<BaseVO> getFormat() {
        return format;
    }

    public void setFormat(List<BaseVO> format) {
        this.format = format;
    }

    public List<BaseVO> getDepartment() {
        return department;
    }

    public void setDepartment(List<BaseVO> department) {
        this.department = department;
    }

    public List<MenuBean> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public void setSetting(SettingBean setting) {
        this.setting = setting;
    }

    /**
     * Both settings are kept as Strings, so a caller that needs a day number or a month kind must
     * parse startDay and monthType itself and handle null.
     */
    public static class SettingBean extends MyTag {
        private String startDay;
        private String monthType;

        public String getStartDay() {
            return startDay;
        }

        public void setStartDay(String startDay) {
            this.startDay = startDay;
        }

        public String getMonthType() {
            return monthType;
        }

        public void setMonthType(String monthType) {
            this.monthType = monthType;
        }
    }
}
