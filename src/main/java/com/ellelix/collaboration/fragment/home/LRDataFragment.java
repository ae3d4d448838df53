package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellelix.collaboration.activity.home.ProjectLRQKActivity;
import com.ellelix.collaboration.utils.PrefsUtils;

/**
 * 利润指标: each company's realized profit and completion rate for the period (the rows of the
 * project list, asked per company); a row opens the company's projects.
 */
public class LRDataFragment extends ProjectLRDataFragment {

    @Override
    protected String getServiceCode() {
        return "findBranchCompanyProfit";
    }

    /**
     * Opens the company's projects, as HZDataFragment does: the "_DefaultCompanyOId" row only when
     * the groupClick preference is set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String comOid = rows.get(position).getComOid();
        if (!"_DefaultCompanyOId".equals(comOid) || PrefsUtils.getBooleanPref(context, "groupClick", false)) {
            Intent intent = new Intent(context, ProjectLRQKActivity.class);
            intent.putExtra("companyOid", comOid);
            startActivity(intent);
        }
    }
}
