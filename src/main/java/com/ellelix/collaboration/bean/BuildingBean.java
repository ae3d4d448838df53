/*
 * Maps one building row, oid and name, as listed under the result.dataList of BuildingInfoBean.
 */
package com.ellelix.collaboration.bean;

/**
 * One building of a project.
 */
public class BuildingBean extends MyTag {
    private String oid;
    private String name;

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
}
