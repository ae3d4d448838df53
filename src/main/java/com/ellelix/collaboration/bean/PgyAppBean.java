/*
 * Holds a reply made of an int code, a message and an AppBean payload that describes one build.
 * The payload covers the build's name, several version strings, descriptions, download address,
 * keys, file size, icon and two update flags. The outer bean and AppBean only store values through
 * setters and return them through getters, and getData returns null until setData runs. Version
 * numbers and the file size stay Strings, so comparing or measuring them is left to callers.
 */
package com.ellelix.collaboration.bean;

public class PgyAppBean extends MyTag {

    /**
     * 0 until set, and the setter accepts any int; nothing here maps codes to meanings.
     */
    private int code;
    private AppBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public AppBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AppBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created on its own and passed to setData.
     */
    public static class AppBean extends MyTag {
        private String buildName;
        /**
         * Kept as text, so comparing versions with String.compareTo puts "10" before "9"; any
         * numeric comparison has to parse the parts first. The same applies to
         * forceUpdateVersionNo.
         */
        private String buildVersionNo;
        private String buildVersion;
        private String buildDescription;
        private String buildUpdateDescription;
        /**
         * Returned exactly as set; nothing here checks that it is a well-formed address.
         */
        private String downloadURL;
        private String buildKey;
        private String forceUpdateVersion;
        private String forceUpdateVersionNo;
        /**
         * Both flags default to false, so a payload that never sets them reads false for both.
         */
        private boolean needForceUpdate;
        private boolean buildHaveNewVersion;
        private String buildFileKey;
        /**
         * A String with no unit and no number check, so callers must parse it before doing
         * arithmetic.
         */
        private String buildFileSize;
        private String appKey;
        private String buildIcon;
        private String buildBuildVersion;


        public String getBuildName() {
            return buildName;
        }

        public String getBuildVersionNo() {
            return buildVersionNo;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public String getBuildDescription() {
            return buildDescription;
        }

        public String getBuildUpdateDescription() {
            return buildUpdateDescription;
        }

        public String getDownloadURL() {
            return downloadURL;
        }

        public String getBuildKey() {
            return buildKey;
        }

        public String getForceUpdateVersion() {
            return forceUpdateVersion;
        }

        public String getForceUpdateVersionNo() {
            return forceUpdateVersionNo;
        }

        public boolean isNeedForceUpdate() {
            return needForceUpdate;
        }

        public boolean isBuildHaveNewVersion() {
            return buildHaveNewVersion;
        }

        public String getBuildFileKey() {
            return buildFileKey;
        }

        public String getBuildFileSize() {
            return buildFileSize;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getBuildIcon() {
            return buildIcon;
        }

        public String getBuildBuildVersion() {
            return buildBuildVersion;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public void setBuildVersionNo(String buildVersionNo) {
            this.buildVersionNo = buildVersionNo;
        }

        public void setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
        }

        public void setBuildDescription(String buildDescription) {
            this.buildDescription = buildDescription;
        }

        public void setBuildUpdateDescription(String buildUpdateDescription) {
            this.buildUpdateDescription = buildUpdateDescription;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }

        public void setBuildKey(String buildKey) {
            this.buildKey = buildKey;
        }

        public void setForceUpdateVersion(String forceUpdateVersion) {
            this.forceUpdateVersion = forceUpdateVersion;
        }

        public void setForceUpdateVersionNo(String forceUpdateVersionNo) {
            this.forceUpdateVersionNo = forceUpdateVersionNo;
        }

        public void setNeedForceUpdate(boolean needForceUpdate) {
            this.needForceUpdate = needForceUpdate;
        }

        public void setBuildHaveNewVersion(boolean buildHaveNewVersion) {
            this.buildHaveNewVersion = buildHaveNewVersion;
        }

        public void setBuildFileKey(String buildFileKey) {
            this.buildFileKey = buildFileKey;
        }

        public void setBuildFileSize(String buildFileSize) {
            this.buildFileSize = buildFileSize;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setBuildIcon(String buildIcon) {
            this.buildIcon = buildIcon;
        }

        public void setBuildBuildVersion(String buildBuildVersion) {
            this.buildBuildVersion = buildBuildVersion;
        }
    }
}
