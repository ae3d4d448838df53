/*
 * Binds the views of HouseSearchFragment's layout to the fragment's fields and sends clicks on six
 * of them to the fragment's onClick, then undoes all of it on unbind. bind finds each view by
 * resource id in source through the Finder and casts it into the matching target field. For the
 * six clickable views it also keeps the raw View in a HouseSearchBinding, so their listeners can
 * be removed later. That binding is returned as the Unbinder: the first unbind nulls every bound
 * field and clears the six listeners, and a second call throws.
 */
package com.ellelix.collaboration.fragment.house;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HouseSearchFragment$$ViewBinder<T extends HouseSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as it is found.
    HouseSearchFragment$$ViewBinder.HouseSearchBinding<T> viewBinding = createHolder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description names both the
    // field and the onClick method, so the failure message says which binding broke.
    view = finder.findRequiredView(source, R.id.searchLinear, "field 'searchLinear' and method 'onClick'");
    target.searchLinear = finder.castView(view, R.id.searchLinear, "field 'searchLinear'");
    viewBinding.searchLinearView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sortLinear, "field 'sortLinear' and method 'onClick'");
    target.sortLinear = finder.castView(view, R.id.sortLinear, "field 'sortLinear'");
    viewBinding.sortLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are cast straight into their fields and not kept in the
    // holder, because clearFields only has to null them.
    target.sortTv = finder.castView(finder.findRequiredView(source, R.id.sortTv, "field 'sortTv'"), R.id.sortTv, "field 'sortTv'");
    target.sortIv = finder.castView(finder.findRequiredView(source, R.id.sortIv, "field 'sortIv'"), R.id.sortIv, "field 'sortIv'");
    view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
    target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
    viewBinding.filterLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.threeLinear = finder.castView(finder.findRequiredView(source, R.id.threeLinear, "field 'threeLinear'"), R.id.threeLinear, "field 'threeLinear'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onClick'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    viewBinding.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.queryCancel, "field 'queryCancel' and method 'onClick'");
    target.queryCancel = finder.castView(view, R.id.queryCancel, "field 'queryCancel'");
    viewBinding.queryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keywordlinear = finder.castView(finder.findRequiredView(source, R.id.keywordlinear, "field 'keywordlinear'"), R.id.keywordlinear, "field 'keywordlinear'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.roomLv = finder.castView(finder.findRequiredView(source, R.id.roomLv, "field 'roomLv'"), R.id.roomLv, "field 'roomLv'");
    view = finder.findRequiredView(source, R.id.sortType, "field 'sortType' and method 'onClick'");
    target.sortType = finder.castView(view, R.id.sortType, "field 'sortType'");
    viewBinding.sortTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowLayout = finder.castView(finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'"), R.id.flowLayout, "field 'flowLayout'");
    // unbind can only be reached through this returned object, so the caller has to keep it until
    // the views are torn down.
    return viewBinding;
  }

  /**
   * This is protected so a subclass can return its own HouseSearchBinding that clears extra
   * fields.
   */
  protected HouseSearchFragment$$ViewBinder.HouseSearchBinding<T> createHolder(T target) {
    return new HouseSearchBinding<T>(target);
  }

  /**
   * Holds the target and the six clickable views; a null target marks the binding as already
   * cleared.
   */
  protected static class HouseSearchBinding<T extends HouseSearchFragment> implements Unbinder {
    private T target;

    View searchLinearView;

    View sortLinearView;

    View filterLinearView;

    View keywordClearView;

    View queryCancelView;

    View sortTypeView;

    protected HouseSearchBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so the fields are cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      // Listeners are removed through the stored views rather than through the fragment fields,
      // which are being nulled in the same pass.
      searchLinearView.setOnClickListener(null);
      target.searchLinear = null;
      sortLinearView.setOnClickListener(null);
      target.sortLinear = null;
      target.sortTv = null;
      target.sortIv = null;
      filterLinearView.setOnClickListener(null);
      target.filterLinear = null;
      target.threeLinear = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      queryCancelView.setOnClickListener(null);
      target.queryCancel = null;
      target.keywordlinear = null;
      target.refreshLayout = null;
      target.roomLv = null;
      sortTypeView.setOnClickListener(null);
      target.sortType = null;
      target.flowLayout = null;
    }
  }
}
