package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Sale opportunities with coordinates for the customer map.
 */
public class CustomerMapListBean extends MyTag {
    private List<SaleOppoBean> result;

    public List<SaleOppoBean> getResult() {
        return result;
    }

    public void setResult(List<SaleOppoBean> result) {
        this.result = result;
    }
}
