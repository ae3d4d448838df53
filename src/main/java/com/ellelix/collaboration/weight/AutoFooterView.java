/*
 * A load-more footer for TwinklingRefreshLayout that inflates a footer layout and switches between
 * a hint text and a progress bar. The layout calls onPullingUp while the footer is dragged, to
 * swap between the pull and release hints, and onPullReleasing when it is let go. It calls
 * startAnim while loading and reset afterwards. In these callbacks a fraction above 1.0 counts as
 * past the threshold.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.IBottomView;
import com.zhy.autolayout.AutoLinearLayout;

public class AutoFooterView extends AutoLinearLayout implements IBottomView {

    private View contentView;
    private View progressBar;
    private TextView hintText;

    private Context context;

    /**
     * Chains through the two-argument constructor to the three-argument one, where initView runs.
     */
    public AutoFooterView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent and then given match-parent auto layout params after being
        // added.
        LinearLayout footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        this.addView(footerView);
        footerView.setLayoutParams(new AutoLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = footerView.findViewById(R.id.xlistview_footer_content);
        progressBar = footerView.findViewById(R.id.xlistview_footer_progressbar);
        hintText = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        hintText.setText("上拉加载数据");
    }

    @Override
    public void reset() {
        // Only visibility is restored; the hint keeps whatever text it was last given.
        hintText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
        hintText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Exactly 1.0 falls to the else branch, as does 0.8, and both show the pull hint; 1.2
        // switches to the loading state.
        if (fraction > 1.0f){
            hintText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            hintText.setText("正在加载数据");
        } else {
            hintText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            hintText.setText("上拉加载数据");
        }
    }

    @Override
    public void onPullingUp(float fraction, float maxFootHeight, float footHeight) {
        // Changes only the text, so the same threshold as release applies: 1.05 shows the release
        // hint, and 1.0 keeps the pull hint.
        if (fraction > 1.0f){
            hintText.setText("松开加载数据");
        } else {
            hintText.setText("上拉加载数据");
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinish() {

    }

    public AutoFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super so the inflated footer is added to a fully constructed layout.
        initView(context);
    }
}
