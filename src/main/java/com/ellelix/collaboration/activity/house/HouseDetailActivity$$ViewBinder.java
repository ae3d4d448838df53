/*
 * Binds the view fields of a HouseDetailActivity to views looked up by id in `source`, and sends
 * clicks on four of those views to the activity's single `onClick`. `bind` finds each required
 * view, casts it to the field's type and assigns it to the target. For each clickable view it also
 * keeps the raw View on the returned Binding. That Binding is the only handle for undoing the
 * work. Calling `unbind` once nulls every bound field and detaches the four click listeners, and
 * calling it a second time throws.
 */
package com.ellelix.collaboration.activity.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class HouseDetailActivity$$ViewBinder<T extends HouseDetailActivity>
        implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source)
    {
        // The Binding is created before any lookup so each clickable view can be recorded on it as
        // soon as it is found. A subclass can override `createBinding` to supply its own Binding
        // type.
        Binding<T> unbinder = createBinding(target);
        // `findRequiredView` fails, using the description text, when the id is not in the layout.
        // Fields assigned before that point stay set, and no Binding is returned.
        View view = finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onClick\'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field \'titleLeftlinear\'");
        // The raw view is stored separately on the Binding so that `clearViews` can reach it to
        // remove the listener.
        unbinder.titleLeftView = view;
        
        // Every listener forwards to the same `target.onClick`, which tells views apart by id.
        // DebouncingOnClickListener drops a click that arrives too soon after a previous one.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        // A view without a click handler is only looked up and cast. Nothing about it is stored on
        // the Binding.
        view = finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'");
        target.titleText = finder.castView(view, R.id.title_Text, "field \'titleText\'");
        view = finder.findRequiredView(source, R.id.houseImg, "field \'houseImg\' and method \'onClick\'");
        target.houseImg = finder.castView(view, R.id.houseImg, "field \'houseImg\'");
        unbinder.houseImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        view = finder.findRequiredView(source, R.id.imageCount, "field \'imageCount\'");
        target.imageCount = finder.castView(view, R.id.imageCount, "field \'imageCount\'");
        view = finder.findRequiredView(source, R.id.houseName, "field \'houseName\'");
        target.houseName = finder.castView(view, R.id.houseName, "field \'houseName\'");
        view = finder.findRequiredView(source, R.id.xcx, "field \'xcx\' and method \'onClick\'");
        target.xcx = finder.castView(view, R.id.xcx, "field \'xcx\'");
        unbinder.xcxView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        view = finder.findRequiredView(source, R.id.houseAmount, "field \'houseAmount\'");
        target.houseAmount = finder.castView(view, R.id.houseAmount, "field \'houseAmount\'");
        view = finder.findRequiredView(source, R.id.houseModel, "field \'houseModel\'");
        target.houseModel = finder.castView(view, R.id.houseModel, "field \'houseModel\'");
        view = finder.findRequiredView(source, R.id.houseArea, "field \'houseArea\'");
        target.houseArea = finder.castView(view, R.id.houseArea, "field \'houseArea\'");
        view = finder.findRequiredView(source, R.id.housePrice, "field \'housePrice\'");
        target.housePrice = finder.castView(view, R.id.housePrice, "field \'housePrice\'");
        view = finder.findRequiredView(source, R.id.houseShare, "field \'houseShare\'");
        target.houseShare = finder.castView(view, R.id.houseShare, "field \'houseShare\'");
        view = finder.findRequiredView(source, R.id.houseTabLayout, "field \'houseTabLayout\'");
        target.houseTabLayout = finder.castView(view, R.id.houseTabLayout, "field \'houseTabLayout\'");
        view = finder.findRequiredView(source, R.id.houseVp, "field \'houseVp\'");
        target.houseVp = finder.castView(view, R.id.houseVp, "field \'houseVp\'");
        view = finder.findRequiredView(source, R.id.title_left, "field \'titleLeft\'");
        target.titleLeft = finder.castView(view, R.id.title_left, "field \'titleLeft\'");
        view = finder.findRequiredView(source, R.id.title_right, "field \'titleRight\'");
        target.titleRight = finder.castView(view, R.id.title_right, "field \'titleRight\'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field \'titleRightlinear\' and method \'onClick\'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field \'titleRightlinear\'");
        unbinder.titleRightLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        
        view = finder.findRequiredView(source, R.id.titleLine, "field \'titleLine\'");
        // `titleLine` is declared as a plain View, so it is assigned without a cast.
        target.titleLine = view;
        return unbinder;
    }
    
    /**
     * This is the override point for subclasses that need extra cleanup in their Binding.
     */
    protected Binding<T> createBinding(T target)
    {
        return new Binding<>(target);
    }
    
    /**
     * The Binding owns the undo state: the four views that received listeners, and the target
     * whose fields were set.
     */
    protected static class Binding<T extends HouseDetailActivity>
        implements Unbinder
    {
        View titleLeftView;
        View houseImgView;
        View xcxView;
        View titleRightLinearView;
        /**
         * Non-null until `unbind` runs. It doubles as the flag that makes a second `unbind` fail.
         */
        private T target;
        
        protected Binding(T target)
        {
            this.target = target;
        }
        
        @Override
        public final void unbind()
        {
            // A second call finds `target` already null and throws instead of clearing views
            // twice.
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            else
            {
                // `clearViews` needs the target reference, so it must run before `target` is
                // nulled.
                clearViews(target);
                target = null;
                return;
            }
        }
        
        protected void clearViews(T target)
        {
            // Removing the listener stops the view from holding the anonymous listener, which
            // itself holds the target activity.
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
