package com.ellelix.collaboration.bean;

/**
 * The last version check kept in the cache.
 */
public class VersionBean extends MyTag {

    private PgyAppBean.AppBean data;

    public PgyAppBean.AppBean getData() {
        return data;
    }

    public void setData(PgyAppBean.AppBean data) {
        this.data = data;
    }
}
