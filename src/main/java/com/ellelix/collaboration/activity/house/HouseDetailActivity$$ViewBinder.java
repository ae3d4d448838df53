package com.ellelix.collaboration.activity.house;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds each annotated field to its view by id. It also sends clicks on the back area, image,
 * calculator area and mini-program icon to target.onClick.
 */
public class HouseDetailActivity$$ViewBinder<T extends HouseDetailActivity>
        implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source)
    {
        // The binding is created first, so the views that receive listeners can be recorded in it
        // for unbind.
        Binding<T> unbinder = createBinding(target);
        // findRequiredView throws if the id is absent, and the message names the field and method
        // involved.
        View view1 = (View)finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onClick\'");
        target.titleLeftlinear = (LinearLayout)finder.castView(view1, R.id.title_leftlinear, "field \'titleLeftlinear\'");
        // The view is kept so its listener can be removed in clearViews.
        unbinder.titleLeftView = view1;
        
        // A debouncing listener lets a fast double tap reach onClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        view1 = (View)finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'");
        target.titleText = (TextView)finder.castView(view1, R.id.title_Text, "field \'titleText\'");
        view1 = (View)finder.findRequiredView(source, R.id.houseImg, "field \'houseImg\' and method \'onClick\'");
        target.houseImg = (ImageView)finder.castView(view1, R.id.houseImg, "field \'houseImg\'");
        unbinder.houseImgView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        view1 = (View)finder.findRequiredView(source, R.id.imageCount, "field \'imageCount\'");
        target.imageCount = (TextView)finder.castView(view1, R.id.imageCount, "field \'imageCount\'");
        view1 = (View)finder.findRequiredView(source, R.id.houseName, "field \'houseName\'");
        target.houseName = (TextView)finder.castView(view1, R.id.houseName, "field \'houseName\'");
        view1 = (View)finder.findRequiredView(source, R.id.xcx, "field \'xcx\' and method \'onClick\'");
        target.xcx = (ImageView)finder.castView(view1, R.id.xcx, "field \'xcx\'");
        unbinder.xcxView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        view1 = (View)finder.findRequiredView(source, R.id.houseAmount, "field \'houseAmount\'");
        target.houseAmount = (TextView)finder.castView(view1, R.id.houseAmount, "field \'houseAmount\'");
        view1 = (View)finder.findRequiredView(source, R.id.houseModel, "field \'houseModel\'");
        target.houseModel = (TextView)finder.castView(view1, R.id.houseModel, "field \'houseModel\'");
        view1 = (View)finder.findRequiredView(source, R.id.houseArea, "field \'houseArea\'");
        target.houseArea = (TextView)finder.castView(view1, R.id.houseArea, "field \'houseArea\'");
        view1 = (View)finder.findRequiredView(source, R.id.housePrice, "field \'housePrice\'");
        target.housePrice = (TextView)finder.castView(view1, R.id.housePrice, "field \'housePrice\'");
        view1 = (View)finder.findRequiredView(source, R.id.houseShare, "field \'houseShare\'");
        target.houseShare = (RelativeLayout)finder.castView(view1, R.id.houseShare, "field \'houseShare\'");
        view1 = (View)finder.findRequiredView(source, R.id.houseTabLayout, "field \'houseTabLayout\'");
        target.houseTabLayout = (SlidingTabLayout)finder.castView(view1, R.id.houseTabLayout, "field \'houseTabLayout\'");
        view1 = (View)finder.findRequiredView(source, R.id.houseVp, "field \'houseVp\'");
        target.houseVp = (ViewPager)finder.castView(view1, R.id.houseVp, "field \'houseVp\'");
        view1 = (View)finder.findRequiredView(source, R.id.title_left, "field \'titleLeft\'");
        target.titleLeft = (TextView)finder.castView(view1, R.id.title_left, "field \'titleLeft\'");
        view1 = (View)finder.findRequiredView(source, R.id.title_right, "field \'titleRight\'");
        target.titleRight = (TextView)finder.castView(view1, R.id.title_right, "field \'titleRight\'");
        view1 = (View)finder.findRequiredView(source, R.id.title_rightlinear, "field \'titleRightlinear\' and method \'onClick\'");
        target.titleRightlinear = (AutoLinearLayout)finder.castView(view1, R.id.title_rightlinear, "field \'titleRightlinear\'");
        unbinder.titleRightLinearView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        view1 = (View)finder.findRequiredView(source, R.id.titleLine, "field \'titleLine\'");
        // titleLine is declared as a plain View, so no cast is needed.
        target.titleLine = view1;
        return unbinder;
    }
    
    /**
     * Overridable so a binder for a subclass can return its own Binding.
     */
    protected Binding<T> createBinding(T target)
    {
        return new Binding<>(target);
    }
    
    protected static class Binding<T extends HouseDetailActivity>
        implements Unbinder
    {
        /**
         * These keep only the views that have click listeners. Fields of the target are cleared
         * through target.
         */
        View titleLeftView;
        View houseImgView;
        View xcxView;
        View titleRightLinearView;
        private T target;
        
        protected Binding(T target)
        {
            this.target = target;
        }
        
        @Override
        public final void unbind()
        {
            // Calling unbind a second time throws, because target is already null.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            else
            {
                clearViews(target);
                // Clearing target is what lets a repeated unbind be detected.
                target = null;
                return;
            }
        }
        
        /**
         * Removes the four click listeners and sets every bound field of the target to null.
         */
        protected void clearViews(T target)
        {
            titleLeftView.setOnClickListener((null));
            target.titleLeftlinear = null;
            target.titleText = null;
            houseImgView.setOnClickListener((null));
            target.houseImg = null;
            target.imageCount = null;
            target.houseName = null;
            xcxView.setOnClickListener((null));
            target.xcx = null;
            target.houseAmount = null;
            target.houseModel = null;
            target.houseArea = null;
            target.housePrice = null;
            target.houseShare = null;
            target.houseTabLayout = null;
            target.houseVp = null;
            target.titleLeft = null;
            target.titleRight = null;
            titleRightLinearView.setOnClickListener((null));
            target.titleRightlinear = null;
            target.titleLine = null;
        }
    }
}
