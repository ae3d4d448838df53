/*
 * Holds one room's listing data, and every value is a String that this class never parses or
 * formats. Two getters derive their result: getArea uses buildArea and getPrice uses buildPrice
 * whenever their own field is null. A room given only building figures therefore still reports an
 * area and a price. Two rooms are equal when they carry the same non-empty oid from BaseVO, so a
 * fresh copy of a room matches the instance already in a list.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

/**
 * 房间--BEAN
 */
public class RoomBean extends BaseVO {
    private String allPay;//（总价）
    private String amount;//Price（单价）
    /**
     * Read through getArea, which replaces it with buildArea only while it is null.
     */
    private String area;//面积
    /**
     * Also used as the fallback value for getArea.
     */
    private String buildArea;// (建筑面积)
    /**
     * Also used as the fallback value for getPrice.
     */
    private String buildPrice;//：（建筑单价）
    private String building;//：（楼盘）
    private String code;//：（方案指标）
    private String freeDays;//免租天数
    private String image;//：图片
    private String innerArea;//(套内面积)
    private String innerPrice;//：（单价）
    private String latitude;//：(纬度)
    private String layerCode;
    private String layerNo;//：(楼层)
    private String levelCode;
    private String  levelNo;//：(层板)
    private String lockRemark;//：锁定
    private String longitude;//：（经度）
    private String orientation;//：（朝向）
    private String position;//：（位置）
    /**
     * Read through getPrice, which replaces it with buildPrice only while it is null.
     */
    private String price;//：（价格）
    private String roomModel;//：（户型）
    private String roomModelOid;
    private String roomStatus;//：（状态）
    private String roomStatusId;//：（状态ID:)
    private String specialOffer;//：（优惠）
    private String status;
    private String unLanding;//流水号
    private String unitCode;
    private String unitNo;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RoomBean){
            RoomBean roomBean = (RoomBean) obj;
            // A null or empty oid on the other room always gives false, so two rooms without an
            // oid never match. Objects of any other type, and null, fall through to false.
            return TextUtils.isEmpty(roomBean.getOid())?false:roomBean.getOid().equals(getOid());
        }
        return false;
    }

    public String getAllPay() {
        return allPay;
    }

    public String getAmount() {
        return amount;
    }

    public String getArea() {
        // With area null and buildArea "88.5", this returns "88.5". An area of "" is returned
        // unchanged, because only null triggers the fallback.
        return area == null?getBuildArea():area;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public String getBuildPrice() {
        return buildPrice;
    }

    public String getBuilding() {
        return building;
    }

    public String getCode() {
        return code;
    }

    public String getFreeDays() {
        return freeDays;
    }

    public String getImage() {
        return image;
    }

    public String getInnerArea() {
        return innerArea;
    }

    public String getInnerPrice() {
        return innerPrice;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLayerCode() {
        return layerCode;
    }

    public String getLayerNo() {
        return layerNo;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public String getLockRemark() {
        return lockRemark;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getPosition() {
        return position;
    }

    public String getPrice() {
        // With price null and buildPrice "12000", this returns "12000". If both are null the
        // result is null, so callers must handle that case.
        return price == null?getBuildPrice():price;
    }

    public String getRoomModel() {
        return roomModel;
    }

    public String getRoomModelOid() {
        return roomModelOid;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public String getRoomStatusId() {
        return roomStatusId;
    }

    public String getSpecialOffer() {
        return specialOffer;
    }

    public String getStatus() {
        return status;
    }

    public String getUnLanding() {
        return unLanding;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public void setAllPay(String allPay) {
        this.allPay = allPay;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Passing null here turns the buildArea fallback in getArea back on.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public void setBuildPrice(String buildPrice) {
        this.buildPrice = buildPrice;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFreeDays(String freeDays) {
        this.freeDays = freeDays;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInnerArea(String innerArea) {
        this.innerArea = innerArea;
    }

    public void setInnerPrice(String innerPrice) {
        this.innerPrice = innerPrice;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLayerCode(String layerCode) {
        this.layerCode = layerCode;
    }

    public void setLayerNo(String layerNo) {
        this.layerNo = layerNo;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public void setLockRemark(String lockRemark) {
        this.lockRemark = lockRemark;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Passing null here turns the buildPrice fallback in getPrice back on.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setRoomModel(String roomModel) {
        this.roomModel = roomModel;
    }

    public void setRoomModelOid(String roomModelOid) {
        this.roomModelOid = roomModelOid;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public void setRoomStatusId(String roomStatusId) {
        this.roomStatusId = roomStatusId;
    }

    public void setSpecialOffer(String specialOffer) {
        this.specialOffer = specialOffer;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnLanding(String unLanding) {
        this.unLanding = unLanding;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }
}
