/*
 * Describes one house project: identifying strings, sale and rent summaries, a location given as
 * latitude and longitude strings, and an AddInfoBean holding two SaleStatusBean lists. Values go
 * in through setters and come out through getters with no checks or conversion.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A house project with its map position, sale and rent status and atlas picture.
 */
public class HouseProjectBean extends MyTag {
    private String oid;
    private String name;
    private String address;
    private String marketing;
    private String tenantry;
    /**
     * The only primitive field, so it reads false until setSporadic(true) is called, while the
     * string fields read null when unset. Its getter follows the boolean form isSporadic.
     */
    private boolean sporadic;
    private String atlasPoject;
    /**
     * Latitude and longitude are strings, so placing the project on a map needs both parsed to
     * numbers. An empty, null or non-numeric value fails that parse and has to be handled first.
     */
    private String latitude;
    private String longitude;
    private String totalInfo;
    private AddInfoBean addInfo;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMarketing() {
        return marketing;
    }

    public void setMarketing(String marketing) {
        this.marketing = marketing;
    }

    public String getTenantry() {
        return tenantry;
    }

    public void setTenantry(String tenantry) {
        this.tenantry = tenantry;
    }

    public boolean isSporadic() {
        return sporadic;
    }

    public void setSporadic(boolean sporadic) {
        this.sporadic = sporadic;
    }

    public String getAtlasPoject() {
        return atlasPoject;
    }

    public void setAtlasPoject(String atlasPoject) {
        this.atlasPoject = atlasPoject;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTotalInfo() {
        return totalInfo;
    }

    public void setTotalInfo(String totalInfo) {
        this.totalInfo = totalInfo;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * Sale and rent statuses use the same SaleStatusBean type, so the two lists differ only by
     * which setter filled them.
     */
    public static class AddInfoBean extends MyTag {
        private List<SaleStatusBean> saleStatus;
        private List<SaleStatusBean> rentStatus;

        public List<SaleStatusBean> getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(List<SaleStatusBean> saleStatus) {
            this.saleStatus = saleStatus;
        }

        public List<SaleStatusBean> getRentStatus() {
            return rentStatus;
        }

        public void setRentStatus(List<SaleStatusBean> rentStatus) {
            this.rentStatus = rentStatus;
        }
    }
}
