/*
 * Binds six title-bar and menu views of a ToileManagerFragment by resource id and returns a
 * ToileBinderHolder whose unbind nulls them again. No click listeners are attached, so the holder
 * keeps only the target.
 */
package com.ellelix.collaboration.washing.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ToileManagerFragment$$ViewBinder<T extends ToileManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ToileBinderHolder<T> holder = createHolder(target);
    // Each lookup fails with the quoted field description when the id is missing from the layout,
    // so all six ids must be present.
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    // titleLine is a plain View and needs no cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.menuRecycler = finder.castView(finder.findRequiredView(source, R.id.menuRecycler, "field 'menuRecycler'"), R.id.menuRecycler, "field 'menuRecycler'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    return holder;
  }

  protected ToileBinderHolder<T> createHolder(T target) {
    return new ToileBinderHolder<T>(target);
  }

  protected static class ToileBinderHolder<T extends ToileManagerFragment> implements Unbinder {
    private T target;

    protected ToileBinderHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls the same six fields that bind set, releasing the fragment's view references.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.menuRecycler = null;
      target.titleRight = null;
      target.titleRightlinear = null;
    }
  }
}
