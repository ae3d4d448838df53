/*
 * Holds the other-settings block of a login reply as five text values, each read and written
 * through a plain getter and setter pair with no checks or defaults, so any value never set stays
 * null.
 */
package com.ellelix.collaboration.bean;

/**
 * otherSettings of the login reply.
 */
public class OtherSettingBean extends MyTag {

    /**
     * All five settings are kept as Strings; none is parsed, validated or converted here, so any
     * meaning given to them is up to the caller.
     */
    private String defaultFormats;
    private String defaultDate;
    private String city;
    private String modifyPassword;
    private String securityPolicy;

    public String getDefaultFormats() {
        return defaultFormats;
    }

    public void setDefaultFormats(String defaultFormats) {
        this.defaultFormats = defaultFormats;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(String defaultDate) {
        this.defaultDate = defaultDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getModifyPassword() {
        return modifyPassword;
    }

    public void setModifyPassword(String modifyPassword) {
        this.modifyPassword = modifyPassword;
    }

    public String getSecurityPolicy() {
        return securityPolicy;
    }

    public void setSecurityPolicy(String securityPolicy) {
        this.securityPolicy = securityPolicy;
    }
}
