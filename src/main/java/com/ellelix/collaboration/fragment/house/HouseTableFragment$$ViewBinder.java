/*
 * Wires the views of HouseTableFragment's layout into its annotated fields with Butter Knife, and
 * clears them again on unbind. bind looks up each required view by id in source, casts it to the
 * field's type, and returns a holder. Calling unbind on that holder nulls the same fields and can
 * succeed only once.
 */
package com.ellelix.collaboration.fragment.house;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Binder that Butter Knife looks up for HouseTableFragment; T may be any subclass, so the same
 * code binds the fields a subclass inherits.
 */
public class HouseTableFragment$$ViewBinder<T extends com.ellelix.collaboration.fragment.house.HouseTableFragment>
    extends Object implements ViewBinder<T> {
  /**
   * findRequiredView throws when the layout lacks an id, and its message carries the quoted field
   * description. castView checks the view against the field's declared type. popline and
   * formatType1 are declared as plain View, so they are assigned without a cast.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any field is set and keeps the target reference that unbind
    // later clears.
    ViewBinderHolder<T> viewBinderHolder = createBinding(target);

    target.buildingTabLayout = finder.castView(finder.findRequiredView(source, R.id.buildingTabLayout, "field 'buildingTabLayout'"), R.id.buildingTabLayout, "field 'buildingTabLayout'");
    target.buildingMore = finder.castView(finder.findRequiredView(source, R.id.buildingMore, "field 'buildingMore'"), R.id.buildingMore, "field 'buildingMore'");
    target.popline = finder.findRequiredView(source, R.id.popline, "field 'popline'");
    target.stateRecycler = finder.castView(finder.findRequiredView(source, R.id.stateRecycler, "field 'stateRecycler'"), R.id.stateRecycler, "field 'stateRecycler'");
    target.unionTabLayout = finder.castView(finder.findRequiredView(source, R.id.unionTabLayout, "field 'unionTabLayout'"), R.id.unionTabLayout, "field 'unionTabLayout'");
    target.floorLv = finder.castView(finder.findRequiredView(source, R.id.floorLv, "field 'floorLv'"), R.id.floorLv, "field 'floorLv'");
    target.roomLv = finder.castView(finder.findRequiredView(source, R.id.roomLv, "field 'roomLv'"), R.id.roomLv, "field 'roomLv'");
    target.formatType1 = finder.findRequiredView(source, R.id.formatType1, "field 'formatType1'");
    target.statusRecycler = finder.castView(finder.findRequiredView(source, R.id.statusRecycler, "field 'statusRecycler'"), R.id.statusRecycler, "field 'statusRecycler'");
    target.areaRecycler = finder.castView(finder.findRequiredView(source, R.id.areaRecycler, "field 'areaRecycler'"), R.id.areaRecycler, "field 'areaRecycler'");
    target.priceRecycler = finder.castView(finder.findRequiredView(source, R.id.priceRecycler, "field 'priceRecycler'"), R.id.priceRecycler, "field 'priceRecycler'");
    target.fitRecycler = finder.castView(finder.findRequiredView(source, R.id.fitRecycler, "field 'fitRecycler'"), R.id.fitRecycler, "field 'fitRecycler'");
    target.filterLinear = finder.castView(finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear'"), R.id.filterLinear, "field 'filterLinear'");
    target.filterTv = finder.castView(finder.findRequiredView(source, R.id.filterTv, "field 'filterTv'"), R.id.filterTv, "field 'filterTv'");
    target.searchTv = finder.castView(finder.findRequiredView(source, R.id.searchTv, "field 'searchTv'"), R.id.searchTv, "field 'searchTv'");
    target.clearTv = finder.castView(finder.findRequiredView(source, R.id.clearTv, "field 'clearTv'"), R.id.clearTv, "field 'clearTv'");
    target.areaEt1 = finder.castView(finder.findRequiredView(source, R.id.areaEt1, "field 'areaEt1'"), R.id.areaEt1, "field 'areaEt1'");
    target.areaEt2 = finder.castView(finder.findRequiredView(source, R.id.areaEt2, "field 'areaEt2'"), R.id.areaEt2, "field 'areaEt2'");
    target.priceEt1 = finder.castView(finder.findRequiredView(source, R.id.priceEt1, "field 'priceEt1'"), R.id.priceEt1, "field 'priceEt1'");
    target.priceEt2 = finder.castView(finder.findRequiredView(source, R.id.priceEt2, "field 'priceEt2'"), R.id.priceEt2, "field 'priceEt2'");
    return viewBinderHolder;
  }

  /**
   * Overridable hook, so a subclass binder can return a holder that clears extra fields.
   */
  protected ViewBinderHolder<T> createBinding(T target) {
    return new ViewBinderHolder<>(target);
  }

  /**
   * Owns the bound target from bind until unbind; the fragment must keep the returned Unbinder to
   * release its views.
   */
  protected static class ViewBinderHolder<T extends com.ellelix.collaboration.fragment.house.HouseTableFragment>
      extends Object
      implements Unbinder {
    private T target;

    protected ViewBinderHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared before the reference is dropped; once target is null, the holder cannot
      // reach the fragment.
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.buildingTabLayout = null;
      target.buildingMore = null;
      target.popline = null;
      target.stateRecycler = null;
      target.unionTabLayout = null;
      target.floorLv = null;
      target.roomLv = null;
      target.formatType1 = null;
      target.statusRecycler = null;
      target.areaRecycler = null;
      target.priceRecycler = null;
      target.fitRecycler = null;
      target.filterLinear = null;
      target.filterTv = null;
      target.searchTv = null;
      target.clearTv = null;
      target.areaEt1 = null;
      target.areaEt2 = null;
      target.priceEt1 = null;
      target.priceEt2 = null;
    }
  }
}
