/*
 * Reuses CostSavingsFragment's list and rows, but takes its data from the
 * "getCostTargetSavingsDetail" service.
 */
package com.ellelix.collaboration.fragment.cost;

public class CostSavingsDetailFragment extends CostSavingsFragment{
    @Override
    public String getApiName() {
        return "getCostTargetSavingsDetail";
    }
}
