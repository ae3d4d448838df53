/*
 * Configures the shared plan fragment for month-plan task follow-up by setting its title, class
 * code and query codes.
 */
package com.ellelix.collaboration.fragment;

/**
 * Description:月进度计划
 */


public class DepatmentMonthPlanFragment extends BasePlanFragment{

    @Override
    public void initLayoutData() {
        pageTitle = "任务跟进";
        classCode = "MonthPlanAdjustLine";
        queryCode = "MonthPlanAdjustLineQuery";
        countQueryCode = "findMonthPlanTaskCounts";
    }
}
