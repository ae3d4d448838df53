/*
 * Holds the filed customer under data as a CustomerBean, whose display fields are all Strings, and
 * a TakingerBean reached through takinger that carries only an id. CustomerBean also has a
 * takingerName String, so the name and the id come from two fields that are set separately.
 * Because the fields are read by name, renaming a field or its getter changes what a name-based
 * lookup finds.
 */
package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

/**
 * Reply of the channel filing detail: data is the filed customer. The detail screen reads the
 * display fields by name through OGNL.
 */
public class ChannelCustomerBean extends MyTag {
    /**
     * Null until setData is called; a detail view should check it before reading any customer
     * field.
     */
    private CustomerBean data;

    public CustomerBean getData() {
        return data;
    }

    public void setData(CustomerBean data) {
        this.data = data;
    }

    /**
     * Every field is null until set, and no setter checks or trims its value.
     */
    public static class CustomerBean extends MyTag {
        private String estateName;
        private String companyName;
        private String userName;
        private String userTel;
        /**
         * createDate, estateTakingDate, filingsDate and takingValidDate are text in whatever
         * format they were set in; compare them only after parsing.
         */
        private String createDate;
        private String estateTakingDate;
        private String takingerName;
        private String pickEmployeeName;
        private String expectedVisitTime;
        private String filingsDate;
        private String takingValidDate;
        /**
         * status and canTaking are Strings, so a test must compare the text with equals, not ==,
         * and must handle null.
         */
        private String status;
        /**
         * province and city are separate Strings, and joining them for display is left to the
         * reader.
         */
        private String province;
        private String city;
        private String canTaking;
        /**
         * estateId sits beside estateName, and the two are set independently.
         */
        private String estateId;
        /**
         * Null until setTakinger is called; read the takinger's id only after checking it.
         */
        private TakingerBean takinger;

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getEstateTakingDate() {
            return estateTakingDate;
        }

        public void setEstateTakingDate(String estateTakingDate) {
            this.estateTakingDate = estateTakingDate;
        }

        public String getTakingerName() {
            return takingerName;
        }

        public void setTakingerName(String takingerName) {
            this.takingerName = takingerName;
        }

        public String getPickEmployeeName() {
            return pickEmployeeName;
        }

        public void setPickEmployeeName(String pickEmployeeName) {
            this.pickEmployeeName = pickEmployeeName;
        }

        public String getExpectedVisitTime() {
            return expectedVisitTime;
        }

        public void setExpectedVisitTime(String expectedVisitTime) {
            this.expectedVisitTime = expectedVisitTime;
        }

        public String getFilingsDate() {
            return filingsDate;
        }

        public void setFilingsDate(String filingsDate) {
            this.filingsDate = filingsDate;
        }

        public String getTakingValidDate() {
            return takingValidDate;
        }

        public void setTakingValidDate(String takingValidDate) {
            this.takingValidDate = takingValidDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCanTaking() {
            return canTaking;
        }

        public void setCanTaking(String canTaking) {
            this.canTaking = canTaking;
        }

        public String getEstateId() {
            return estateId;
        }

        public void setEstateId(String estateId) {
            this.estateId = estateId;
        }

        public TakingerBean getTakinger() {
            return takinger;
        }

        public void setTakinger(TakingerBean takinger) {
            this.takinger = takinger;
        }
    }

    /**
     * Holds only an id String; a name for the same person is kept as takingerName on CustomerBean,
     * not here.
     */
    public static class TakingerBean extends MyTag {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
