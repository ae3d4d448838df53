/*
 * Carries a room-filter response: a status code, a session ID and a persistence flag around a
 * ResultBean. The ResultBean groups four lists of RoomFilterTagBean, for rent area, status, fit-up
 * standard and rent price. Each tag holds a name, an oid and the two strings LTE and GTE, all kept
 * exactly as set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class RoomFilterBean extends MyTag {

    /**
     * Being static, it can be created without an enclosing RoomFilterBean. Each list stays null
     * until its setter is called. The getters return that same list object, so changes made
     * through it show up in this bean.
     */
    public static class ResultBean extends MyTag{
        private List<RoomFilterTagBean> rentAreaList;
        private List<RoomFilterTagBean> statusList;
        private List<RoomFilterTagBean> fitupStandardList;
        private List<RoomFilterTagBean> rentPriceList;

        public List<RoomFilterTagBean> getRentAreaList() {
            return rentAreaList;
        }

        public void setRentAreaList(List<RoomFilterTagBean> rentAreaList) {
            this.rentAreaList = rentAreaList;
        }

        public List<RoomFilterTagBean> getStatusList() {
            return statusList;
        }

        public void setStatusList(List<RoomFilterTagBean> statusList) {
            this.statusList = statusList;
        }

        public List<RoomFilterTagBean> getFitupStandardList() {
            return fitupStandardList;
        }

        public void setFitupStandardList(List<RoomFilterTagBean> fitupStandardList) {
            this.fitupStandardList = fitupStandardList;
        }

        public List<RoomFilterTagBean> getRentPriceList() {
            return rentPriceList;
        }

        public void setRentPriceList(List<RoomFilterTagBean> rentPriceList) {
            this.rentPriceList = rentPriceList;
        }
    }
    /**
     * Stays 0 until set, just as persistence stays false.
     */
    private int status;
    private ResultBean result;
    private String sessionID;
    private boolean persistence;

    public static class RoomFilterTagBean extends MyTag{
        private String name;
        private String oid;

        /**
         * Kept as strings, with no parsing and no check of how the two relate, so a tag may have
         * either, both or neither.
         */
        private String LTE;
        private String GTE;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getLTE() {
            return LTE;
        }

        public void setLTE(String LTE) {
            this.LTE = LTE;
        }

        public String getGTE() {
            return GTE;
        }

        public void setGTE(String GTE) {
            this.GTE = GTE;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

}
