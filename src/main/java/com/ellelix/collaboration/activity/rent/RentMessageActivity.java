/*
 * Shows a title taken from the intent and hosts one RentExpireTipFragment in the container. It
 * passes the fragment the intent's "cond" string and a serviceCode chosen from its "code" extra.
 * Views are bound through the matching ViewBinder, and only the left title area has a handler,
 * which closes the screen.
 */
package com.ellelix.collaboration.activity.rent;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.fragment.rent.RentExpireTipFragment;
import com.ellelix.collaboration.utils.LogUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class RentMessageActivity extends Base3Activity {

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
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    private FragmentManager fragmentManager = null;
    /**
     * Overwritten in initView by the "title" extra, which leaves it null when that extra is
     * missing.
     */
    private String title = "消息提醒";
    private String condition = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_message;
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        condition = getIntent().getStringExtra("cond");
        fragmentManager = getSupportFragmentManager();
        Fragment fragment = new RentExpireTipFragment();
        Bundle args = new Bundle();
        args.putString("cond", condition);

        // Maps code to the fragment's serviceCode, so "unPay" gives findRentUnPayTipData. Because
        // the literal is compared first, a null code does not throw and, like any unknown code,
        // falls to findRentSignTipData.
        String code = getIntent().getStringExtra("code");
        String serviceCode;
        if ("signExpire".equals(code)) {//  到期合同
            serviceCode = "findRentExpireTipData";
        } else if ("shouldPay".equals(code)) {//  当期应收
            serviceCode = "findRentShouldPayTipData";
        } else if ("unPay".equals(code)) {//  累计欠费
            serviceCode = "findRentUnPayTipData";
        } else {//  生效合同
            serviceCode = "findRentSignTipData";
        }
        LogUtils.warn("classCode:" + code, "serviceCode:" + serviceCode);
        args.putString("serviceCode", serviceCode);
        fragment.setArguments(args);
        // replace leaves this fragment as the only one in the container.
        fragmentManager.beginTransaction().
                replace(R.id.fragmentContainer, fragment).commit();
    }


    @Override
    protected void onViewReady() {

    }

    /**
     * Left empty because this activity issues no request of its own.
     */
    @Override
    public void onRequestSuccess(Message msg) {

    }

    @Override
    public void onRequestFail(Message msg) {

    }

    /**
     * Wired through the ViewBinder's debouncing listener on the left title area.
     */
    @OnClick({R.id.title_leftlinear})
    public void onClick() {
        finish();
    }
}
