package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 阶段 list of an opportunity or a room.
 */
public class PhaseInfoBean extends MyTag {

    private List<SalePhaseBean> result;

    public List<SalePhaseBean> getResult() {
        return result;
    }

    public void setResult(List<SalePhaseBean> result) {
        this.result = result;
    }
}
