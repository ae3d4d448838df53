/*
 * Lists each project's planned and reached nodes for the chosen period. It reuses the company-row
 * adapter by copying each project into a company row. A tap opens the project's plan with the same
 * date range.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.adapter.CompanyValueAdapter2;
import com.ellelix.collaboration.bean.CompanyProductBean;
import com.ellelix.collaboration.bean.ProjectProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目生产进度: planned and reached nodes of each project of the company for the period, drawn
 * like the company rows. A row opens the project's plan for the same period.
 */
public class ProjectProductDataFragment extends PeriodListFragment<ProjectProductBean, ProjectProductBean.ResultBean> {
    /**
     * These are the project beans as received; they are kept so that a tap can pass the full
     * project to the plan screen.
     */
    private final List<ProjectProductBean.ResultBean> projects = new ArrayList<>();
    /**
     * These are the copies that CompanyValueAdapter2 draws.
     */
    private final List<CompanyProductBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findProjectProgress";
    }

    @Override
    protected ProjectProductBean newBean() {
        return new ProjectProductBean();
    }

    @Override
    protected List<ProjectProductBean.ResultBean> rowsOf(ProjectProductBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<ProjectProductBean.ResultBean> result) {
        projects.clear();
        projects.addAll(result);
        rows.clear();
        // Both lists are built from the same result in the same order, so index i of projects and
        // index i of rows describe the same project. onItemClick relies on this.
        for (ProjectProductBean.ResultBean project : result) {
            CompanyProductBean.ResultBean row = new CompanyProductBean.ResultBean();
            // The project's name goes into comName, because that is the field the company adapter
            // shows.
            row.setComName(project.getProjectName());
            row.setComOid(project.getComOid());
            row.setCompletionRate(project.getCompletionRate());
            row.setPlannedNode(project.getPlannedNode());
            row.setSctualNode(project.getSctualNode());
            rows.add(row);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CompanyValueAdapter2(rows, context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ProjectPlanActivity.class);
        // The position indexes projects as well, because it runs parallel to rows.
        intent.putExtra("item", projects.get(position));
        // The start and end come from the period set on the last resume. For example, "last
        // quarter" when month 8 is current gives months 4 to 6.
        intent.putExtra("start", periodStart());
        intent.putExtra("end", periodEnd());
        startActivity(intent);
    }
}
