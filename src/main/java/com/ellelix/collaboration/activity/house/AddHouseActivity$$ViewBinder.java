/*
 * Binds AddHouseActivity's title bar and form container views through ButterKnife's Finder and
 * returns an Unbinder that undoes the binding. bind looks up each required view by id and casts it
 * into the matching activity field. Clicks on the left and right title areas go through debouncing
 * listeners to the activity's onClick(View). The unbinder keeps those two clickable views so
 * clearBindings can detach their listeners and then null every bound field.
 */
package com.ellelix.collaboration.activity.house;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class AddHouseActivity$$ViewBinder<T extends AddHouseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so the clickable views can be recorded on it as they are
        // found.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the inflated layout; the description
        // string names the field and method for that error.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        unbinder.leftView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // titleLine is kept as a plain View, so no cast is needed.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.containerLinear = finder.castView(finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'"), R.id.containerLinear, "field 'containerLinear'");
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass binder can supply its own unbinder type.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind; a null target marks the bindings as already cleared.
     */
    protected static class BindingUnbinder<T extends AddHouseActivity> implements Unbinder {
        View leftView;
        View rightView;
        private T target;

        @Override
        public final void unbind() {
            // A second unbind call throws instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);
            target = null;
        }

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        /**
         * Listeners are removed through the stored leftView and rightView, since the target fields
         * are nulled in the same pass.
         */
        protected void clearBindings(T target) {
            leftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            rightView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.titleLine = null;
            target.containerLinear = null;
        }
    }
}
