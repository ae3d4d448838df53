/*
 * Keeps one page of reservations as a result object with a list of reservation rows and its page
 * data. Each row holds an id, a colour value, the room, the person reserving and a voucher date,
 * all as strings passed through as given.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 预约 list.
 */
public class RoomReserveInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<RoomReserveBean> dataList;
        private PageBean page;

        public List<RoomReserveBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RoomReserveBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class RoomReserveBean extends MyTag {

        private String oid;
        /**
         * Stored as text and not checked, so its format is whatever the source sends.
         */
        private String color;
        /**
         * The room is text rather than a room object, so the row carries no id for looking the
         * room up.
         */
        private String room;
        private String reserveMan;
        /**
         * The date is kept as a string, with no parsing or reformatting.
         */
        private String voucherDate;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getReserveMan() {
            return reserveMan;
        }

        public void setReserveMan(String reserveMan) {
            this.reserveMan = reserveMan;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }
    }
}
