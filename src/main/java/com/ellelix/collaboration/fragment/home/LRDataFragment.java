package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.activity.home.ProjectLRQKActivity;
import com.ellelix.collaboration.adapter.ProfitPieAdapter;
import com.ellelix.collaboration.bean.CompanyProfitBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润指标: each company's realized profit and completion rate for the period; a row opens the company's projects.
 */
public class LRDataFragment extends PeriodListFragment<CompanyProfitBean, CompanyProfitBean.ResultBean> {
    private final List<CompanyProfitBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findBranchCompanyProfit";
    }

    @Override
    protected CompanyProfitBean newBean() {
        return new CompanyProfitBean();
    }

    @Override
    protected List<CompanyProfitBean.ResultBean> rowsOf(CompanyProfitBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<CompanyProfitBean.ResultBean> result) {
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ProfitPieAdapter(rows, context);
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
