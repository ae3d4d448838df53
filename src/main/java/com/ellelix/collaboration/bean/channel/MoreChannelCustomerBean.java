/*
 * Wraps one DataBean under data, which holds an id, a canTaking value and four names, all as
 * strings with no checks or conversion.
 */
package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

/**
 * A batch filing of the channel system; keys as the channel server sends them.
 */
public class MoreChannelCustomerBean extends MyTag {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends MyTag {

        /**
         * Kept as text rather than a boolean; no method here interprets its value.
         */
        private String canTaking;
        private String estateId;
        /**
         * These four fields start with a capital letter while their getters and setters use the
         * usual form, so a mapper that reads fields and one that reads bean properties look for
         * different keys; renaming a field or an accessor changes which key fills it.
         */
        private String EstateName;
        private String CompanyName;
        private String CustomerName;
        private String TakingerName;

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

        public String getEstateName() {
            return EstateName;
        }

        public void setEstateName(String EstateName) {
            this.EstateName = EstateName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getTakingerName() {
            return TakingerName;
        }

        public void setTakingerName(String TakingerName) {
            this.TakingerName = TakingerName;
        }
    }
}
