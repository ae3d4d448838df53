/*
 * A pull-to-refresh header for TwinklingRefreshLayout that inflates a header layout with an arrow,
 * a progress bar, a hint and a last-refresh time. While the header is pulled, onPullingDown flips
 * the arrow up once the fraction passes 1.0 and back down below it. startAnim and onPullReleasing
 * swap the arrow for the progress bar, and reset brings the arrow back. onFinish stores the
 * current time through RefreshTimeHelper, and the time text shows it on later pulls.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.swipe.RefreshTimeHelper;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Date;

public class AutoHeaderView extends AutoLinearLayout implements IHeaderView {


    private LinearLayout rootView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView hintText;
    private TextView timeText;

    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    /**
     * True while the arrow rests rotated up; it lets each rotation start once per threshold
     * crossing instead of on every drag event.
     */
    private boolean flipped = false;

    public AutoHeaderView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        AutoLinearLayout.LayoutParams lp = new AutoLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Inflated without a parent and added with match-parent params. Bottom gravity keeps the
        // content at the bottom edge as the header grows.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);

        addView(rootView, lp);
        setGravity(Gravity.BOTTOM);

        // Lookups go through this view, which finds them because rootView was just added as a
        // child.
        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);

        timeText = (TextView) findViewById(R.id.xlistview_header_time);
        timeText.setText(RefreshTimeHelper.getRefreshTime(getContext()));
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        // Turns the arrow by -180 degrees about its centre in 180 ms. Fill-after keeps it flipped
        // until rotateDownAnim, the exact reverse, turns it back.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateUpAnim.setDuration(180);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateDownAnim.setDuration(180);
        rotateDownAnim.setFillAfter(true);
    }

    @Override
    public void reset() {
        hintText.setText(pullDownHint);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
        hintText.setText(refreshingHint);
        // Clearing the animation and the flag means the next pull starts with the arrow unflipped.
        arrowImage.clearAnimation();
        flipped = false;
        arrowImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        arrowImage.clearAnimation();
        // Exactly 1.0 matches neither branch and leaves the hint and views as they were; 1.3 shows
        // the refreshing state, and 0.7 shows the pull hint.
        if (fraction > 1.0f) {
            hintText.setText(refreshingHint);
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else if(fraction < 1.0f) {
            hintText.setText(pullDownHint);
            // The arrow comes back only if an earlier release past the threshold had hidden it.
            if ( arrowImage.getVisibility() == View.GONE ) {
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        //设置箭头旋转
        if (fraction < 1.0f) {
            // Below the threshold the down rotation plays only if the arrow was flipped, e.g. when
            // a drag goes back from 1.2 to 0.9.
            if (flipped) {
                arrowImage.startAnimation(rotateDownAnim);
            }
            hintText.setText(pullDownHint);
            flipped = false;
        }
        // Crossing above 1.0 flips the arrow once; later events above the threshold only keep the
        // release hint.
        if (fraction > 1.0f) {
            if (!flipped) {
                arrowImage.startAnimation(rotateUpAnim);
            }
            hintText.setText(releaseHint);
            flipped = true;
        }
        // Reread on every drag event, so it shows the time stored by the latest onFinish.
        timeText.setText(RefreshTimeHelper.getRefreshTime(getContext()));
    }

    @Override
    public void onFinish(OnAnimEndListener manager) {
        // The listener is notified first, then the current time is saved; onPullingDown later reads it back
        // for timeText.
        manager.onAnimEnd();
        RefreshTimeHelper.saveRefreshTime(getContext(), new Date());
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Shown while the drag is past the threshold; setReleaseRefreshStr replaces it.
     */
    private String releaseHint = "松开刷新数据";
    /**
     * The new text is used the next time startAnim or onPullReleasing runs.
     */
    public void setRefreshingStr(String refreshingHint) {
        this.refreshingHint = refreshingHint;
    }

    public void setReleaseRefreshStr(String releaseHint) {
        this.releaseHint = releaseHint;
    }

    /**
     * Shown below the threshold and on reset; it has no setter, so this default always applies.
     */
    private String pullDownHint = "下拉刷新";
    private String refreshingHint = "正在加载...";

    public AutoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super so the layout exists before the children are added.
        initView(context);
    }
}
