/*
 * Lists the signed money and completion rate of each project, drawn with the company sales
 * adapter; comName carries the project.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.adapter.SalesCompanyAdapter;
import com.ellelix.collaboration.bean.SalezCompanyBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目销售情况: signed money and completion rate of each project of the company (comName holds the project).
 */
public class ProjectQYDataFragment extends PeriodListFragment<SalezCompanyBean, SalezCompanyBean.ResultBean> {
    /**
     * This list is shared with SalesCompanyAdapter and replaced in place by showRows.
     */
    private final List<SalezCompanyBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findProjectSalesInfo";
    }

    @Override
    protected SalezCompanyBean newBean() {
        return new SalezCompanyBean();
    }

    @Override
    protected List<SalezCompanyBean.ResultBean> rowsOf(SalezCompanyBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<SalezCompanyBean.ResultBean> result) {
        // The list is cleared first, so the rows from the latest resume replace the earlier ones
        // instead of being added to them.
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is created in onCreateView, so it shows nothing until a reply with rows
        // arrives.
        return new SalesCompanyAdapter(rows, context);
    }
}
