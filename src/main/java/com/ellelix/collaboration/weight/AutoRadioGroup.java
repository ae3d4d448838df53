/*
 * A RadioGroup whose children are scaled by AutoLayout. It builds its own LayoutParams, which
 * carry AutoLayoutInfo read from XML attributes, and onMeasure has AutoLayoutHelper adjust the
 * children from that info before measuring.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoRadioGroup extends RadioGroup {

	private AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

	/**
	 * Implementing AutoLayoutParams is what lets AutoLayoutHelper find each child's scaling info.
	 */
	public static class LayoutParams extends RadioGroup.LayoutParams implements com.zhy.autolayout.utils.AutoLayoutHelper.AutoLayoutParams
	{
		private AutoLayoutInfo autoLayoutInfo;
		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
			// The info is parsed once from the child's attributes when its params are created.
			autoLayoutInfo = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
		}

		@Override
		public AutoLayoutInfo getAutoLayoutInfo()
		{
			return autoLayoutInfo;
		}
	}

	public AutoRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AutoRadioGroup(Context context)
	{
		super(context);
	}

	@Override
	public LayoutParams generateLayoutParams(
			AttributeSet attrs)
	{
		return new LayoutParams(getContext(), attrs);
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Skipped in the layout editor. Adjusting first makes super.onMeasure use the scaled
		// sizes.
		if (!isInEditMode())
			autoLayoutHelper.adjustChildren();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
