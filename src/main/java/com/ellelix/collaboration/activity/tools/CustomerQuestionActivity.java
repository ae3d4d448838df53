/*
 * Reuses the customer character screen with scheme "2" and its own title; loading stays in the
 * parent.
 */
package com.ellelix.collaboration.activity.tools;

/**
 * 问卷分析：客户特征页的问卷方案（方案2：问卷答案分布），问卷足够多时由工具页打开
 */
public class CustomerQuestionActivity extends CustomerCharacterActivity {

    @Override
    protected String getScheme() {
        return "2";
    }

    @Override
    protected String getTitleName() {
        return "问卷分析";
    }
}
