/*
 * Hosts one fragment inside R.id.fragmentContainer under a shared title bar, choosing the fragment
 * from the intent's "code" extra. initView tests code against a fixed set of names in order and
 * passes the fragment its arguments. Most fragments receive "conds"; the message fragment receives
 * the code itself as "type". Only the left title area has an action, which closes the screen, and
 * the base-class request callbacks are left empty.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;
import com.ellelix.collaboration.fragment.WorkContactBillFragment;
import com.ellelix.collaboration.fragment.message.SaleOpporunityMessageFragment;
import com.ellelix.collaboration.utils.ActionUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class EmptyFragmentActivity extends Base3Activity{
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;

    @Override
    protected void initView() {
        // Either extra may be absent. A null code fails every equals check and the endsWith test
        // is guarded, so no fragment is added unless messageCodes reports a match.
        String code = getIntent().getStringExtra("code");
        String conds = getIntent().getStringExtra("conds");
        View titlelinear = findViewById(R.id.titlelinear);
        // INVISIBLE rather than GONE keeps the right area's space in the layout.
        this.titleRightlinear.setVisibility(View.INVISIBLE);
        if ("MessageCenterPlan".equals(code)) {

            Fragment f = new DepatmentMonthPlanFragment();
            Bundle b=new Bundle();
            b.putString("conds",conds);
            f.setArguments(b);
            // replace removes any fragment the container already holds, so only the chosen
            // fragment is shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,f).commit();

        } else if (ActionUtils.messageCodes.contains(code) || (code!=null && code.endsWith("SaleOpporunityMsg"))){
            titlelinear.setVisibility(View.VISIBLE);
            String title = getIntent().getStringExtra("title");
            titleText.setText(title);
            Fragment f = new SaleOpporunityMessageFragment();
            Bundle b=new Bundle();
            b.putString("type",code);
            f.setArguments(b);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,f).commit();
        }else if("TreasureReprotCustomerFragment".equals(code)) {
            Fragment f = new CustomerFragment();
            Bundle b=new Bundle();
            b.putString("conds",conds);
            f.setArguments(b);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,f).commit();
        }else if("TreasureReprotWorkContactBillFragment".equals(code)) {
            Fragment f = new WorkContactBillFragment();
            Bundle b=new Bundle();
            b.putString("conds",conds);
            f.setArguments(b);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,f).commit();
        }else if("EmployeeSignInManage".equals(code)){
            Fragment f = new SignInHistoryFragment();
            Bundle b=new Bundle();
            b.putString("conds",conds);
            f.setArguments(b);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,f).commit();
        }
    }

    @OnClick({ R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        // Only the left area is handled; a click on the right area reaches this switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_fragment;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onRequestFail(Message msg) {

    }

    @Override
    public void onRequestSuccess(Message msg) {

    }
}
