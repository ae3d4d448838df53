/*
 * Shows each company's financing amount and rate for the chosen period and opens that company's
 * project financing on tap. The base class fills the rows list, the chart adapter draws it, and
 * onItemClick reads the tapped company from it.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.activity.home.ProjectRZQKActivity;
import com.ellelix.collaboration.adapter.CompanyRzChartAdapter;
import com.ellelix.collaboration.bean.CompanyListRzBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资指标: each company's financing amount and rate for the period; a row opens the company's projects.
 */
public class RZDataFragment extends PeriodListFragment<CompanyListRzBean, CompanyListRzBean.ResultBean> {
    /**
     * This list is shared with CompanyRzChartAdapter and read by position in onItemClick, so it is
     * refilled in place and never reassigned.
     */
    private final List<CompanyListRzBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findBranchCompanyFinancing";
    }

    @Override
    protected CompanyListRzBean newBean() {
        return new CompanyListRzBean();
    }

    @Override
    protected List<CompanyListRzBean.ResultBean> rowsOf(CompanyListRzBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<CompanyListRzBean.ResultBean> result) {
        // The list is cleared before it is filled, so each resume's reply replaces the companies
        // shown rather than adding to them.
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is created in onCreateView before any reply, so it starts with no rows.
        return new CompanyRzChartAdapter(rows, context);
    }

    /**
     * Opens the company's projects, as HZDataFragment does: the "_DefaultCompanyOId" row only when
     * the groupClick preference is set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list the adapter draws, so it gives the tapped company.
        String comOid = rows.get(position).getComOid();
        // Any other comOid, null included, always opens the screen. For example, the
        // "_DefaultCompanyOId" row with groupClick unset or false does nothing.
        if (!"_DefaultCompanyOId".equals(comOid) || PrefsUtils.getBooleanPref(context, "groupClick", false)) {
            Intent intent = new Intent(context, ProjectRZQKActivity.class);
            // The chosen company is passed as "companyOid", the same argument name
            // PeriodListFragment reads for its company.
            intent.putExtra("companyOid", comOid);
            startActivity(intent);
        }
    }
}
