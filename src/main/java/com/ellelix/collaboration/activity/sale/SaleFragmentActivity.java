/*
 * Hosts a single SalesDailyFragment in fragmentContainer and passes it the extras of the starting
 * intent as its arguments. The request callbacks are empty.
 */
package com.ellelix.collaboration.activity.sale;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.fragment.salereport.SalesDailyFragment;

public class SaleFragmentActivity extends Base3Activity {
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    public FragmentManager manager = null;

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {


        manager = getSupportFragmentManager();
        Fragment fragment = new SalesDailyFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then gets
        // null arguments.
        fragment.setArguments(this.getIntent().getExtras());
        // replace removes any fragment already in the container, so running initView again still
        // leaves a single fragment.
        manager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_fragment;
    }

    @Override
    public void onRequestFail(Message msg) {

    }

    @Override
    public void onRequestSuccess(Message msg) {

    }
}
