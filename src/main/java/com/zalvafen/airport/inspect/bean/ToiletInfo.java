package com.zalvafen.airport.inspect.bean;

import java.io.Serializable;

/**
 * 卫生间信息, the data of /cleaner/getToiletInfo for a found beacon's mac.
 */
public class ToiletInfo implements Serializable {

    private String toiletId;
    /**
     * 卫生间类型 (男/女), sent as toiletType with the review
     */
    private String sex;
    private String staffId;

    public String getToiletId() {
        return toiletId;
    }

    public void setToiletId(String toiletId) {
        this.toiletId = toiletId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
