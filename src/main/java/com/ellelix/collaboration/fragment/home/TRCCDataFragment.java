package com.ellelix.collaboration.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.ellelix.collaboration.activity.home.HomeTRCCActivity;

/**
 * 公司投入产出: each company's investment and output for the period (the rows of the project list,
 * asked per company). Row taps go to the host HomeTRCCActivity.
 */
public class TRCCDataFragment extends ProjectTRCCDataFragment {

    @Override
    protected String getServiceCode() {
        return "findBranchCompanyInvestment";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof HomeTRCCActivity) {
            ((HomeTRCCActivity) getActivity()).onItemClick(parent, view, position, id);
        }
    }
}
