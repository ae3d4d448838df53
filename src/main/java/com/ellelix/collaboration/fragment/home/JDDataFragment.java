/*
 * Shows each company's planned and reached production nodes for the chosen period and opens a
 * company's project list on tap. PeriodListFragment sends the request and hands back the reply's
 * rows. This class keeps those rows in one list that the adapter draws and that the click handler
 * reads.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.activity.home.ProjectProductActivity;
import com.ellelix.collaboration.adapter.CompanyValueAdapter2;
import com.ellelix.collaboration.bean.CompanyProductBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司生产进度: each company's planned and reached nodes for the period; a row opens the company's projects.
 */
public class JDDataFragment extends PeriodListFragment<CompanyProductBean, CompanyProductBean.ResultBean> {
    /**
     * This is the one list the adapter was built on. showRows refills it in place and onItemClick
     * reads it by position, so it must never be swapped for a new list.
     */
    private final List<CompanyProductBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findBranchCompanyProgress";
    }

    @Override
    protected CompanyProductBean newBean() {
        return new CompanyProductBean();
    }

    @Override
    protected List<CompanyProductBean.ResultBean> rowsOf(CompanyProductBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<CompanyProductBean.ResultBean> result) {
        // The list is cleared before it is filled because onResume asks again on every return to
        // the page; without the clear, the same companies would be listed twice.
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // This runs in onCreateView, before any reply arrives, so the list starts empty until the
        // first successful reply.
        return new CompanyValueAdapter2(rows, context);
    }

    /**
     * Opens the company's projects, as HZDataFragment does: the "_DefaultCompanyOId" row only when
     * the groupClick preference is set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter draws, so it matches the tapped row.
        String comOid = rows.get(position).getComOid();
        // Any other comOid, null included, always opens the activity. For example, comOid
        // "_DefaultCompanyOId" with groupClick unset or false does nothing.
        if (!"_DefaultCompanyOId".equals(comOid) || PrefsUtils.getBooleanPref(context, "groupClick", false)) {
            Intent intent = new Intent(context, ProjectProductActivity.class);
            intent.putExtra("companyOid", comOid);
            startActivity(intent);
        }
    }
}
