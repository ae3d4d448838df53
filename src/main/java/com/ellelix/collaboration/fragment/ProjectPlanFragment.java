/*
 * Configures BasePlanFragment with this tab's class, query and count-query codes and its page
 * title.
 */
package com.ellelix.collaboration.fragment;

/**
 * 节点反馈tab
 */
public class ProjectPlanFragment extends BasePlanFragment {
    @Override
    public void initLayoutData() {
        classCode = "ProjectPlanLine";
        queryCode = "ProjectPlanLineQuery";
        countQueryCode = "findProjectPlanCounts";
        pageTitle = "节点反馈";
    }
}
