/*
 * Reuses the difference screen with the detail service, which turns off row taps and trailing
 * icons.
 */
package com.ellelix.collaboration.fragment.cost;

public class DynamicCostDiffDetailFragment extends DynamicCostDiffFragment{


    @Override
    public String getApiName() {
        return "getDynamicDifferenceDetail";
    }
}
