/*
 * Reuses FinalCostAdjustFragment, changing only the API name to getFinalCostAdjustDetail.
 */
package com.ellelix.collaboration.fragment.cost;

/**
 * 目标成本变更历史
 */
public class FinalCostAdjustDetailFragment extends FinalCostAdjustFragment {
    @Override
    public String getApiName() {
        return "getFinalCostAdjustDetail";
    }
}
