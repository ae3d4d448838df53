/*
 * Shows a cost detail screen with up to two pages, contract and fee, in one container. initView
 * reads the type and title extras to decide which pages exist, picks the actual-cost or plain page
 * classes by whether a cond extra is present, and gives both pages the same copy of the extras.
 * Checking a tab goes through onCheckedChanged to showPage, which adds a page the first time and
 * hides the other. Pages are tagged by kind so that copies restored by the fragment manager are
 * reused.
 */
package com.ellelix.collaboration.activity.cost;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.fragment.cost.ActualCostContractFragment;
import com.ellelix.collaboration.fragment.cost.ActualCostFeeFragment;
import com.ellelix.collaboration.fragment.cost.CostContractFragment;
import com.ellelix.collaboration.fragment.cost.CostCostFragment;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 科目成本明细：合同成本与非合同成本两个页签。
 * 带 cond 的调用（动态成本明细、实际成本分析）显示实际成本的合同/费用页；
 * 带 project/startDate/endDate/code 的调用（成本首页）显示合同/非合同成本页。
 * type 为 "合同"、"非合同" 或两者以逗号相连，决定显示哪些页签；为空时两个都显示。
 */
public class CostActivity extends Base3Activity implements RadioGroup.OnCheckedChangeListener {
    public static final String TYPE_CONTRACT = "合同";
    public static final String TYPE_FEE = "非合同";

    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.costTypeRG)
    RadioGroup costTypeRG;
    @BindView(R.id.rb_costContract)
    RadioButton rbCostContract;
    @BindView(R.id.rb_costFee)
    RadioButton rbCostFee;
    @BindView(R.id.costContainer)
    FrameLayout costContainer;

    Fragment contractFragment;
    Fragment feeFragment;
    private boolean showContract;
    private boolean showFee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost;
    }

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(type)) {
            showContract = true;
            showFee = true;
        } else {
            // Example: "合同, 非合同" sets both flags because each part is trimmed, while an unknown
            // part such as "其他" sets neither.
            for (String t : type.split(",")) {
                if (TYPE_CONTRACT.equals(t.trim())) showContract = true;
                else if (TYPE_FEE.equals(t.trim())) showFee = true;
            }
            // A type naming neither kind is the title of the one the caller tapped.
            if (!showContract && !showFee) {
                // Exactly one flag ends up true here: a title of 非合同 gives only the fee page, and
                // any other title, null included, gives only the contract page.
                showContract = !TYPE_FEE.equals(title);
                showFee = TYPE_FEE.equals(title);
            }
        }
        titleText.setText(TextUtils.isEmpty(title) ? "成本明细" : title + "成本");

        // A copy, so the newQueryCode flag put below leaves the intent's own extras unchanged;
        // both pages receive this same Bundle.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        boolean actual = getIntent().hasExtra("cond");
        // The period view (model yearMonth) asks the newer services.
        args.putBoolean("newQueryCode", "yearMonth".equals(getIntent().getStringExtra("model")));
        if (showContract) {
            // After a restore the page comes back under its tag, and reusing it avoids adding a
            // second copy to the container.
            contractFragment = getSupportFragmentManager().findFragmentByTag(TYPE_CONTRACT);
            if (contractFragment == null) {
                contractFragment = actual ? new ActualCostContractFragment() : new CostContractFragment();
                contractFragment.setArguments(args);
            }
        }
        if (showFee) {
            feeFragment = getSupportFragmentManager().findFragmentByTag(TYPE_FEE);
            if (feeFragment == null) {
                feeFragment = actual ? new ActualCostFeeFragment() : new CostCostFragment();
                feeFragment.setArguments(args);
            }
        }
        rbCostContract.setVisibility(showContract ? View.VISIBLE : View.GONE);
        rbCostFee.setVisibility(showFee ? View.VISIBLE : View.GONE);
        // With one kind only the tab bar is hidden.
        costTypeRG.setVisibility(showContract && showFee ? View.VISIBLE : View.GONE);
        // The listener is set before check so that check runs through onCheckedChanged and shows
        // the first page.
        costTypeRG.setOnCheckedChangeListener(this);
        // Both kinds open on the one the caller tapped (its title).
        costTypeRG.check(showContract && !TYPE_FEE.equals(title) ? R.id.rb_costContract : R.id.rb_costFee);
        if (!showContract && !showFee) showPage(null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the fee button selects the contract page.
        showPage(checkedId == R.id.rb_costFee ? feeFragment : contractFragment);
    }

    /**
     * Adds a page the first time it is shown and hides the other, so each page keeps its list.
     */
    private void showPage(Fragment page) {
        // Returns when the kind is not shown (null page) or the page is already visible, so
        // re-checking the current tab commits nothing.
        if (page == null || (page.isAdded() && !page.isHidden())) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: showing the fee page for the first time hides an added contract page and adds
        // the fee page tagged 非合同; going back shows the contract page and hides the fee page, and
        // each keeps its state.
        Fragment other = page == contractFragment ? feeFragment : contractFragment;
        if (other != null && other.isAdded()) transaction.hide(other);
        if (page.isAdded()) transaction.show(page);
        else transaction.add(R.id.costContainer, page, page == contractFragment ? TYPE_CONTRACT : TYPE_FEE);
        // Done at once, so a second check of the same tab sees the page already added.
        transaction.commitNow();
    }

    @Override
    protected void onViewReady() {

    }

    @OnClick(R.id.title_leftlinear)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRequestSuccess(Message msg) {

    }

    @Override
    public void onRequestFail(Message msg) {

    }
}
