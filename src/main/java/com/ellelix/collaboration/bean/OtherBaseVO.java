package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A filter or map item: a BaseVO (oid, name, count) with its place, its company and its children.
 */
public class OtherBaseVO extends BaseVO {

    private String longitude;
    private String latitude;
    private String companyOid;
    private List<BaseVO> childs;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCompanyOid() {
        return companyOid;
    }

    public void setCompanyOid(String companyOid) {
        this.companyOid = companyOid;
    }

    public List<BaseVO> getChilds() {
        return childs;
    }

    public void setChilds(List<BaseVO> childs) {
        this.childs = childs;
    }
}
