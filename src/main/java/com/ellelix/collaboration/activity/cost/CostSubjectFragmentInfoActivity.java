/*
 * Hosts one cost detail fragment under a title bar, choosing which fragment from the "menu" string
 * extra. getLayoutId reads the subjectBean, menu and title extras into fields, and initView
 * depends on them being set there before it runs. initView sets the title and, for a matching menu
 * value, creates the fragment, hands it the whole intent extras bundle as arguments and commits it
 * into the container. The four detail fragments also need a non-null subjectBean, while
 * CostSubjectFragment needs only its menu value; any other menu value leaves the container empty.
 */
package com.ellelix.collaboration.activity.cost;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.fragment.cost.CostSavingsDetailFragment;
import com.ellelix.collaboration.fragment.cost.CostSubjectFragment;
import com.ellelix.collaboration.fragment.cost.DynamicCostDiffDetailFragment;
import com.ellelix.collaboration.fragment.cost.FinalCostAdjustDetailFragment;
import com.ellelix.collaboration.fragment.cost.UnHappenIntendAdjustDetailFragment;
import com.zhy.autolayout.AutoLinearLayout;

public class CostSubjectFragmentInfoActivity extends Base3Activity {
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    @BindView(R.id.title_Text)
    TextView titleText;
    private String title;

    private SubjectBean subjectBean;
    private String menu;
    private FragmentManager fragmentManager = null;
    Base3Fragment currentFragment = null;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;


    /**
     * The extras are read here, alongside supplying the layout, so title, menu and subjectBean are
     * filled in before initView uses them.
     */
    @Override
    protected int getLayoutId() {
        subjectBean = (SubjectBean) getIntent().getSerializableExtra("subjectBean");
        menu = getIntent().getStringExtra("menu");
        title = getIntent().getStringExtra("title");
        return R.layout.activity_cost_subject_fragment_info;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        titleText.setText(title);
        // Each branch uses replace, so the container holds at most one fragment. For example, menu
        // "CostSavingsDetailFragment" with a null subjectBean matches no branch and nothing is
        // shown.
        if("FinalCostAdjustDetailFragment".equals(menu) && subjectBean != null){
            currentFragment = new FinalCostAdjustDetailFragment();
            Bundle bundle = getIntent().getExtras();
            currentFragment.setArguments(bundle);

            // commit() schedules the transaction on the fragment manager rather than running it at
            // once.
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();

        }else if("UnHappenIntendAdjustDetailFragment".equals(menu) && subjectBean != null){
            currentFragment = new UnHappenIntendAdjustDetailFragment();
            Bundle bundle = getIntent().getExtras();
            currentFragment.setArguments(bundle);

            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();

        }else if("DynamicCostDiffDetailFragment".equals(menu) && subjectBean != null){
            currentFragment = new DynamicCostDiffDetailFragment();
            Bundle bundle = getIntent().getExtras();
            currentFragment.setArguments(bundle);

            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();

        }else if("CostSavingsDetailFragment".equals(menu) && subjectBean != null){
            currentFragment = new CostSavingsDetailFragment();
            Bundle bundle = getIntent().getExtras();
            currentFragment.setArguments(bundle);

            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();

        }else if("CostSubjectFragment".equals(menu)){
            currentFragment = new CostSubjectFragment();
            Bundle bundle = getIntent().getExtras();
            currentFragment.setArguments(bundle);

            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();

        }
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * The view binder calls this through a debounced listener on the title bar's left container,
     * and it closes the screen.
     */
    @OnClick(R.id.title_leftlinear)
    public void onViewClicked() {
        finish();
    }

    /**
     * Left empty because nothing in this class starts a request.
     */
    @Override
    public void onRequestSuccess(Message msg) {

    }

    @Override
    public void onRequestFail(Message msg) {

    }
}
