/*
 * Wires DistrictDetailActivity's view fields to views found in the source by id, attaches the
 * back-click listener, and returns a binding that later reverses all of it. bind fills the
 * target's fields one at a time and stores the one clickable view in the binding, so unbind can
 * detach its listener without searching again. unbind may be called at most once, because a second
 * call throws after the binding has dropped its target.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class DistrictDetailActivity$$ViewBinder<T extends DistrictDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The binding is created first so the clickable view can be stored in it as soon as it is
    // found; a subclass can override createBinding to supply its own binding type.
    DistrictDetailActivity$$ViewBinder.DistrictBinding<T> viewBinding = createBinding(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id here
    // must exist in the layout the source holds.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.clickableView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.customerTv, "field 'customerTv'");
    target.customerTv = finder.castView(view, R.id.customerTv, "field 'customerTv'");
    view = finder.findRequiredView(source, R.id.oldProject, "field 'oldProject'");
    target.oldProject = finder.castView(view, R.id.oldProject, "field 'oldProject'");
    view = finder.findRequiredView(source, R.id.oldGroup, "field 'oldGroup'");
    target.oldGroup = finder.castView(view, R.id.oldGroup, "field 'oldGroup'");
    view = finder.findRequiredView(source, R.id.oldsale, "field 'oldsale'");
    target.oldsale = finder.castView(view, R.id.oldsale, "field 'oldsale'");
    view = finder.findRequiredView(source, R.id.newProject, "field 'newProject'");
    target.newProject = finder.castView(view, R.id.newProject, "field 'newProject'");
    view = finder.findRequiredView(source, R.id.newGroup, "field 'newGroup'");
    target.newGroup = finder.castView(view, R.id.newGroup, "field 'newGroup'");
    view = finder.findRequiredView(source, R.id.newsale, "field 'newsale'");
    target.newsale = finder.castView(view, R.id.newsale, "field 'newsale'");
    view = finder.findRequiredView(source, R.id.districtPeople, "field 'districtPeople'");
    target.districtPeople = finder.castView(view, R.id.districtPeople, "field 'districtPeople'");
    view = finder.findRequiredView(source, R.id.districtDate, "field 'districtDate'");
    target.districtDate = finder.castView(view, R.id.districtDate, "field 'districtDate'");
    return viewBinding;
  }

  protected DistrictBinding<T> createBinding(T target) {
    return new DistrictBinding<T>(target);
  }

  protected static class DistrictBinding<T extends DistrictDetailActivity> implements Unbinder {
    private T target;

    /**
     * Holds the back view so its listener can be cleared on unbind; only bind sets it.
     */
    View clickableView;

    protected DistrictBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check rejects any repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      // Detaching the listener drops the anonymous listener, which holds a reference to the
      // activity through the captured target.
      clickableView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.customerTv = null;
      target.oldProject = null;
      target.oldGroup = null;
      target.oldsale = null;
      target.newProject = null;
      target.newGroup = null;
      target.newsale = null;
      target.districtPeople = null;
      target.districtDate = null;
    }
  }
}
