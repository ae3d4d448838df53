/*
 * A CardView that applies AutoLayout scaling to its children. Each child gets AutoFrameLayout
 * params parsed from its XML attributes, and every measure pass first lets AutoLayoutHelper adjust
 * the children.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoCardView extends CardView {

    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public AutoCardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public AutoCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AutoCardView(Context context)
	{
		super(context);
	}

    /**
     * These params carry the auto-layout info that AutoLayoutHelper reads when adjusting.
     */
    @Override
	public AutoFrameLayout.LayoutParams generateLayoutParams(
			AttributeSet attrs)
	{
		return new AutoFrameLayout.LayoutParams(getContext(), attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Skipped in the layout editor. Adjusting before super.onMeasure means measuring sees the
		// scaled values.
		if (!isInEditMode())
			autoLayoutHelper.adjustChildren();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
