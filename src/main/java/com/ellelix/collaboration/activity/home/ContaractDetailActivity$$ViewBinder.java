/*
 * Binds ContaractDetailActivity's back row, title text and detail list into its fields, and routes
 * taps on the back row to the activity's onClick. The returned unbinder holds the tapped view so
 * its unbind can remove that listener and null the three fields. unbind may run only once.
 */
package com.ellelix.collaboration.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ContaractDetailActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.home.ContaractDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ContaractDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fetched once because it feeds both the field and the click listener. A missing id raises an
    // error naming both uses.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.clickView = view;
    // Debounced taps are forwarded to target.onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.detailList = finder.castView(finder.findRequiredView(source, R.id.detailList, "field 'detailList'"), R.id.detailList, "field 'detailList'");
    return unbinder;
  }

  protected ContaractDetailUnbinder<T> createUnbinder(T target) {
    return new ContaractDetailUnbinder<T>(target);
  }

  protected static class ContaractDetailUnbinder<T extends com.ellelix.collaboration.activity.home.ContaractDetailActivity> implements Unbinder {
    private T target;

    View clickView;

    protected ContaractDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise run against a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // clickView is filled in bind, so unbind depends on bind having run first.
      clickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.detailList = null;
    }
  }
}
