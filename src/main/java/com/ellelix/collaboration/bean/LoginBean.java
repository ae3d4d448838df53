/*
 * Holds the data returned for a login as plain fields. The outer class carries the user, UI,
 * version, company list, menus, channel settings and many switches. The nested SettingBean carries
 * permission switches and duplicate-check codes, and is reached through getAddInfo. Both classes
 * only store values through setters and hand them back through getters, so nothing here validates,
 * copies or converts what it is given. Many switches are Strings rather than booleans, so callers
 * must compare text. The outer class has three real booleans: the customer transfer, customer lost
 * and supplier evaluation flags.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts at its Java default unless it is initialised here, so a consumer must expect
 * null from any object or String getter it calls before the matching setter has run.
 */
public class LoginBean extends MyTag {

    /**
     * Static nested, so it can be created without a LoginBean and attached with setAddInfo. In a
     * fresh instance canAdjustLevel and canDistribute already read "true", while the other String
     * switches read null.
     */
    public static class SettingBean extends MyTag {
        /**
         * Permission switches are kept as Strings, so they can hold null, "true", "false" or any
         * other text; no setter restricts the value.
         */
        private String canCreateEmployeeSignInAbnormalManage;
        private String canCreateHolidayAppManage;
        private String canCreateOutAppManage;
        private String showSaleRent;
        /**
         * 初始默认值是可以
         */
        private String canAdjustLevel="true";
        /**
         * 初始默认值是可以
         */
        private String canDistribute="true";
        private String canModifySaleOpporunity;
        private String canEditKeepup;
        /**
         * 电话号码是否重复检查
         */
        private int customerTelCheck;
        /**
         * 客户姓名是否重复检查
         */
        private int customerNameCheck;
        /**
         * 证件号码是否重复检查
         */
        private int customerCertificateCheck;
        /**
         * 是否开启app问卷调查
         */
        private int appQuestionNaire;

        public String getCanCreateEmployeeSignInAbnormalManage() {
            return canCreateEmployeeSignInAbnormalManage;
        }

        public String getCanCreateHolidayAppManage() {
            return canCreateHolidayAppManage;
        }

        public String getCanCreateOutAppManage() {
            return canCreateOutAppManage;
        }

        public String getShowSaleRent() {
            return showSaleRent;
        }

        public void setCanCreateEmployeeSignInAbnormalManage(String canCreateEmployeeSignInAbnormalManage) {
            this.canCreateEmployeeSignInAbnormalManage = canCreateEmployeeSignInAbnormalManage;
        }

        public void setCanCreateHolidayAppManage(String canCreateHolidayAppManage) {
            this.canCreateHolidayAppManage = canCreateHolidayAppManage;
        }

        public void setCanCreateOutAppManage(String canCreateOutAppManage) {
            this.canCreateOutAppManage = canCreateOutAppManage;
        }

        public void setShowSaleRent(String showSaleRent) {
            this.showSaleRent = showSaleRent;
        }

        public String getCanAdjustLevel() {
            return canAdjustLevel;
        }

        public void setCanAdjustLevel(String canAdjustLevel) {
            this.canAdjustLevel = canAdjustLevel;
        }

        public String getCanDistribute() {
            return canDistribute;
        }

        public void setCanDistribute(String canDistribute) {
            this.canDistribute = canDistribute;
        }

        public String getCanModifySaleOpporunity() {
            return canModifySaleOpporunity;
        }

        public void setCanModifySaleOpporunity(String canModifySaleOpporunity) {
            this.canModifySaleOpporunity = canModifySaleOpporunity;
        }

        public String getCanEditKeepup() {
            return canEditKeepup;
        }

        public void setCanEditKeepup(String canEditKeepup) {
            this.canEditKeepup = canEditKeepup;
        }

        public int getCustomerTelCheck() {
            return customerTelCheck;
        }

        public void setCustomerTelCheck(int customerTelCheck) {
            this.customerTelCheck = customerTelCheck;
        }

        public int getCustomerNameCheck() {
            return customerNameCheck;
        }

        public void setCustomerNameCheck(int customerNameCheck) {
            this.customerNameCheck = customerNameCheck;
        }

        public int getCustomerCertificateCheck() {
            return customerCertificateCheck;
        }

        public void setCustomerCertificateCheck(int customerCertificateCheck) {
            this.customerCertificateCheck = customerCertificateCheck;
        }

        public int getAppQuestionNaire() {
            return appQuestionNaire;
        }

        public void setAppQuestionNaire(int appQuestionNaire) {
            this.appQuestionNaire = appQuestionNaire;
        }
    }

    private UserBean user;
    /**
     * Starts at 0 and the setter accepts any int, negative values included.
     */
    private int version;
    private UIBean ui;
    /**
     * getAddInfo returns null until setAddInfo is called, so the SettingBean defaults of "true"
     * are only visible once an instance is attached.
     */
    private SettingBean addInfo;
    /**
     * Another String switch; null here means it was never set, not false.
     */
    private String channelIsWangXiaoBao;
    private String pushTag;
    private String smsEnable;
    private String channelUrl;
    /**
     * Stored and returned exactly as given, with no masking or encoding in this class.
     */
    private String channelSecretKey;
    /**
     * Declared as ArrayList rather than List, so setCompany only accepts an ArrayList or a
     * subclass of it. The same holds for workBenchLists, while levelColors accepts any List.
     */
    private ArrayList<CompanyBean> company;
    private String monthPlanExecuteQuery;
    private OtherSettingBean otherSettings;
    private String flash;
    private String defaultTodayHour;
    private String groupClick;
    private String planListMyself;
    private String customerContactClassCode;
    private String userPicture;
    private String yunkeUrl;
    private ArrayList<MenuBean> workBenchLists;
    /**
     * Keeps the order of whatever list was passed to setLevelColors; nothing here sorts or
     * deduplicates it.
     */
    private List<BaseVO> levelColors;
    private String waterMark;
    private String houseTableFilter;
    /**
     * The accessors for this field are named getWaterMark_color and setWaterMark_color, so the
     * JavaBeans property name is waterMark_color while the field name is watermark_color. Tools
     * that bind by field and tools that bind by property therefore see different names for the
     * same value.
     */
    private String watermark_color;
    private String mapShow;
    private String reportDefaultView;
    private String newAppAudit;
    /**
     * 客户跟进记录：是否允许转移编辑：true可以、false不可以
     */
    private boolean customerTransferEnable = false;
    /**
     * 客户跟进记录：是否允许客户流失：true可以、false不可以
     */
    private boolean customerLostEnable = false;
    /**
     * 是否开启供应商评估
     */
    private boolean enableSupplierEvaluate = false;

    public SettingBean getAddInfo() {
        return this.addInfo;
    }

    public String getChannelIsWangXiaoBao() {
        return this.channelIsWangXiaoBao;
    }

    public String getChannelSecretKey() {
        return this.channelSecretKey;
    }

    public String getChannelUrl() {
        return this.channelUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean. The same holds for getLevelColors and getWorkBenchLists.
     */
    public ArrayList<CompanyBean> getCompany() {
        return this.company;
    }

    public String getCustomerContactClassCode() {
        return this.customerContactClassCode;
    }

    public String getDefaultTodayHour() {
        return this.defaultTodayHour;
    }

    public String getFlash() {
        return this.flash;
    }

    public String getGroupClick() {
        return this.groupClick;
    }

    public String getHouseTableFilter() {
        return this.houseTableFilter;
    }

    public List<BaseVO> getLevelColors() {
        return this.levelColors;
    }

    public String getMapShow() {
        return this.mapShow;
    }

    public String getMonthPlanExecuteQuery() {
        return this.monthPlanExecuteQuery;
    }

    public String getNewAppAudit() {
        return this.newAppAudit;
    }

    public OtherSettingBean getOtherSettings() {
        return this.otherSettings;
    }

    public String getPlanListMyself() {
        return this.planListMyself;
    }


    public String getPushTag() {
        return this.pushTag;
    }

    public String getReportDefaultView() {
        return this.reportDefaultView;
    }

    public String getSmsEnable() {
        return this.smsEnable;
    }

    public UIBean getUi() {
        return this.ui;
    }

    public UserBean getUser() {
        return this.user;
    }

    public String getUserPicture() {
        return this.userPicture;
    }

    public int getVersion() {
        return this.version;
    }

    public String getWaterMark() {
        return this.waterMark;
    }

    public String getWaterMark_color() {
        return this.watermark_color;
    }

    public ArrayList<MenuBean> getWorkBenchLists() {
        return this.workBenchLists;
    }

    public String getYunkeUrl() {
        return this.yunkeUrl;
    }

    /**
     * Boolean getters use the is prefix, so their JavaBeans property names match the field names:
     * customerLostEnable, customerTransferEnable and enableSupplierEvaluate.
     */
    public boolean isCustomerLostEnable() {
        return this.customerLostEnable;
    }

    public boolean isCustomerTransferEnable() {
        return this.customerTransferEnable;
    }

    public boolean isEnableSupplierEvaluate() {
        return this.enableSupplierEvaluate;
    }

    public void setAddInfo(SettingBean addInfo) {
        this.addInfo = addInfo;
    }

    public void setChannelIsWangXiaoBao(String channelIsWangXiaoBao) {
        this.channelIsWangXiaoBao = channelIsWangXiaoBao;
    }

    public void setChannelSecretKey(String channelSecretKey) {
        this.channelSecretKey = channelSecretKey;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller are seen
     * here; null is accepted and makes getCompany return null.
     */
    public void setCompany(ArrayList<CompanyBean> company) {
        this.company = company;
    }

    public void setCustomerContactClassCode(String customerContactClassCode) {
        this.customerContactClassCode = customerContactClassCode;
    }

    public void setCustomerLostEnable(boolean customerLostEnable) {
        this.customerLostEnable = customerLostEnable;
    }

    public void setCustomerTransferEnable(boolean customerTransferEnable) {
        this.customerTransferEnable = customerTransferEnable;
    }

    public void setDefaultTodayHour(String defaultTodayHour) {
        this.defaultTodayHour = defaultTodayHour;
    }

    public void setEnableSupplierEvaluate(boolean enableSupplierEvaluate) {
        this.enableSupplierEvaluate = enableSupplierEvaluate;
    }

    public void setFlash(String flash) {
        this.flash = flash;
    }

    public void setGroupClick(String groupClick) {
        this.groupClick = groupClick;
    }

    public void setHouseTableFilter(String houseTableFilter) {
        this.houseTableFilter = houseTableFilter;
    }

    public void setLevelColors(List<BaseVO> levelColors) {
        this.levelColors = levelColors;
    }

    public void setMapShow(String mapShow) {
        this.mapShow = mapShow;
    }

    public void setMonthPlanExecuteQuery(String monthPlanExecuteQuery) {
        this.monthPlanExecuteQuery = monthPlanExecuteQuery;
    }

    public void setNewAppAudit(String newAppAudit) {
        this.newAppAudit = newAppAudit;
    }

    public void setOtherSettings(OtherSettingBean otherSettings) {
        this.otherSettings = otherSettings;
    }

    public void setPlanListMyself(String planListMyself) {
        this.planListMyself = planListMyself;
    }

    public void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }

    public void setReportDefaultView(String reportDefaultView) {
        this.reportDefaultView = reportDefaultView;
    }

    public void setSmsEnable(String smsEnable) {
        this.smsEnable = smsEnable;
    }

    public void setUi(UIBean ui) {
        this.ui = ui;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }

    public void setWaterMark_color(String watermark_color) {
        this.watermark_color = watermark_color;
    }

    public void setWorkBenchLists(ArrayList<MenuBean> workBenchLists) {
        this.workBenchLists = workBenchLists;
    }

    public void setYunkeUrl(String yunkeUrl) {
        this.yunkeUrl = yunkeUrl;
    }
}
