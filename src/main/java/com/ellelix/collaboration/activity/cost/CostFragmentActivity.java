/*
 * Hosts one CostMainFragment in costMainContainer and gives it a copy of the intent extras as its
 * arguments, so the view it shows and its filter come from whoever started the activity.
 */
package com.ellelix.collaboration.activity.cost;

import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.fragment.CostMainFragment;

/**
 * 成本视图页：承载一个CostMainFragment，menuCode 选择视图，cond 为打开它的视图的筛选条件
 */
public class CostFragmentActivity extends Base3Activity {
    @BindView(R.id.costMainContainer)
    FrameLayout costMainContainer;
    CostMainFragment costMainFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_fragment;
    }

    @Override
    protected void initView() {
        costMainFragment = new CostMainFragment();
        // The extras (menuCode, cond) become the fragment's arguments as they are.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        costMainFragment.setArguments(args);
        // replace with a plain commit runs the transaction later, after initView returns; each
        // initView call makes a new fragment that replaces whatever the container holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.costMainContainer, costMainFragment).commit();
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onRequestSuccess(Message msg) {

    }

    @Override
    public void onRequestFail(Message msg) {

    }
}
