/*
 * The same forecast adjustment list under a Detail name, so there are no row clicks and no
 * trailing image.
 */
package com.ellelix.collaboration.fragment.cost;

public class UnHappenIntendAdjustDetailFragment extends UnHappenIntendAdjustFragment {
    @Override
    public String getApiName() {
        return "getDynamicIntendCostDetail";
    }
}
