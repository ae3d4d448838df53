/*
 * Binds RentMessageActivity's title bar and fragment container views to its fields by id. It
 * routes clicks on the left title area to the activity's onClick through a debouncing listener. It
 * returns an unbinder that removes that listener and nulls every bound field, and that can be used
 * only once.
 */
package com.ellelix.collaboration.activity.rent;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RentMessageActivity$$ViewBinder<T extends RentMessageActivity> implements ViewBinder<T> {
      @Override
      public Unbinder bind(Finder finder, final T target, Object source) {
        // Subclasses can override createBinding to supply their own holder, which is filled in as
        // binding goes on.
        RentMessageBindings<T> unbinder = createBinding(target);

        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        View view;
        // The description names both the field and the click method, so a missing view gives an
        // error naming both.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // The view is kept in the holder so unbind can detach the listener after the target's
        // field is nulled.
        unbinder.leftLinearView = view;
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps
        // calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick();
          }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
        // Stored as a plain View, so no cast is needed.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.fragmentContainer = finder.castView(finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'");
        return unbinder;
      }

      protected RentMessageBindings<T> createBinding(T target) {
        return new RentMessageBindings<T>(target);
      }

      /** Simple unbinder that holds the field references. */
      protected static class RentMessageBindings<T extends RentMessageActivity> implements Unbinder {
        /**
         * Set to null by unbind and used as the marker that bindings are cleared.
         */
        private T target;

        View leftLinearView;

        protected RentMessageBindings(T target) {
          this.target = target;
        }

        @Override
        public final void unbind() {
          T target = this.target;
          // A second unbind throws instead of running unbindFields again.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");

          unbindFields(target);

          this.target = null;
        }

        protected void unbindFields(T target) {
          target.titleLeft = null;

          // Goes through the stored view, because target.titleLeftlinear is cleared just below.
          leftLinearView.setOnClickListener(null);
          target.titleLeftlinear = null;
          target.titleText = null;
          target.titleRight = null;
          target.titleRightlinear = null;
          target.titleLine = null;
          target.fragmentContainer = null;
        }
      }
}
