/*
 * Wraps the HouseProjectBean list under result, null until setResult runs, with no paging block.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Projects placed on the map.
 */
public class ProjectMapListBean extends MyTag {

    private List<HouseProjectBean> result;

    public List<HouseProjectBean> getResult() {
        return result;
    }

    public void setResult(List<HouseProjectBean> result) {
        this.result = result;
    }
}
