/*
 * Shows a read-only summary of one customer reassignment: the old and new project, sales group and
 * salesperson, plus who made it and when. All of these come from a bean passed in the launching
 * intent under "bean", and the back area in the title bar closes the screen.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.DistrictListBean;

public class DistrictDetailActivity extends Base2Activity {

    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.customerTv)
    TextView customerTv;
    @BindView(R.id.oldProject)
    TextView oldProject;
    @BindView(R.id.oldGroup)
    TextView oldGroup;
    @BindView(R.id.oldsale)
    TextView oldsale;
    @BindView(R.id.newProject)
    TextView newProject;
    @BindView(R.id.newGroup)
    TextView newGroup;
    @BindView(R.id.newsale)
    TextView newsale;
    @BindView(R.id.districtPeople)
    TextView districtPeople;
    @BindView(R.id.districtDate)
    TextView districtDate;

    private DistrictListBean.DistrictBean districtBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_district_detail;
    }

    @Override
    protected void initView() {
        // The title is fixed; only the body below it depends on the bean.
        titleText.setText("分配详情");
        districtBean = (DistrictListBean.DistrictBean) getIntent().getSerializableExtra("bean");
        // With no bean in the intent, the fields keep whatever the layout gives them and the
        // screen still opens.
        if(districtBean!=null){
            customerTv.setText(districtBean.getSaleOpporunity());
            oldProject.setText(districtBean.getOldProject());
            oldGroup.setText(districtBean.getOldSaleGroup());
            oldsale.setText(districtBean.getOldSalesMan());
            newProject.setText(districtBean.getNewProject());
            newGroup.setText(districtBean.getNewSaleGroup());
            newsale.setText(districtBean.getUnionSales());
            // This is the only field that gets a prefix: a fixed label and a tab before the value.
            districtPeople.setText("分配人:\t"+districtBean.getDistributePeople());
            districtDate.setText(districtBean.getDistributeDate());
        }
    }

    @OnClick(R.id.title_leftlinear)
    public void onClick() {
        finish();
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public Handler bindHandler() {
        return null;
    }
}
