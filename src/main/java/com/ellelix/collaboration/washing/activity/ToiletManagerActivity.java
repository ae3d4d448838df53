/*
 * Hosts one washing-area fragment, chosen by the code of the MenuBean passed as the "menu" intent
 * extra, and places it in fragmentContainer.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.washing.fragment.ChargebacksFragment;
import com.ellelix.collaboration.washing.fragment.MaterielFragment;
import com.ellelix.collaboration.washing.fragment.RepairFragment;
import com.ellelix.collaboration.washing.fragment.WashFixFragment;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * <p/> 卫生间
 */
public class ToiletManagerActivity extends Base2Activity {


    private MenuBean menu = null;
    private FragmentManager fragmentManager = null;
    private Fragment currentFragment = null;
    @BindView(R.id.fragmentContainer)
    AutoFrameLayout fragmentContainer;

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        // Each constant is compared against the code, so a null code falls through to the last
        // branch, but the menu extra itself must be present.
        if ("CloudToiletReport".equals(menu.getCode())) {
            currentFragment = new WashFixFragment();
        } else if ("CloudToiletRepair".equals(menu.getCode())) {//维修
            currentFragment = new RepairFragment();
        } else if ("CloudToiletMaterial".equals(menu.getCode())) { //物料
            currentFragment = new MaterielFragment();
        } else {
            // Any code other than the three above, including unknown ones, opens
            // ChargebacksFragment.
            currentFragment = new ChargebacksFragment(); //退货
        }
        // replace removes any fragment already in the container before adding this one, and commit
        // schedules the change rather than running it at once.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toilet_manager;
    }
}
