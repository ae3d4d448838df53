/*
 * Wires the views of a TranscationBaseActivity layout into the activity's fields and routes their
 * clicks back to it. bind looks up each required view by id in the source, casts it to the field's
 * type and stores it on the target. Six clickable views also get a debouncing listener that calls
 * target.onViewClicked, and those views are kept in a ViewBindings object. That object is returned
 * as the Unbinder, whose unbind later nulls the fields and detaches the listeners.
 */
package com.ellelix.collaboration.activity.transcation;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type parameter lets one binder fill any subclass of TranscationBaseActivity, since every
 * field it writes is declared on the base activity.
 */
public class TranscationBaseActivity$$ViewBinder<T extends TranscationBaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created first so each clickable view can be recorded in it as soon as its
    // listener is attached.
    ViewBindings<T> viewBinding = createBinding(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view below must exist in the layout; castView then converts it to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Keeping the raw view lets unbindFields remove this listener even after
    // target.titleLeftlinear has been cleared.
    viewBinding.titleLeftlinearView = view;
    // DebouncingOnClickListener drops rapid repeat taps and passes an accepted click to doClick,
    // which forwards to the activity's single handler; onViewClicked tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    viewBinding.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.rightIv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    viewBinding.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'");
    target.titleRightSure = finder.castView(view, R.id.title_rightSure, "field 'titleRightSure'");
    view = finder.findRequiredView(source, R.id.mapLinear, "field 'mapLinear'");
    target.mapLinear = finder.castView(view, R.id.mapLinear, "field 'mapLinear'");
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is declared as a plain View, so it is assigned without castView.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear' and method 'onViewClicked'");
    target.keywordClear = finder.castView(view, R.id.keywordClear, "field 'keywordClear'");
    viewBinding.keywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.keywordlinear, "field 'keywordlinear'");
    target.keywordlinear = finder.castView(view, R.id.keywordlinear, "field 'keywordlinear'");
    view = finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragmentContainer, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    view = finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    target.filterKeywordEt = finder.castView(view, R.id.filterKeywordEt, "field 'filterKeywordEt'");
    view = finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'");
    target.filterExLv = finder.castView(view, R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    viewBinding.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    viewBinding.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    // The caller keeps this as the Unbinder to call when the views go away.
    return viewBinding;
  }

  /**
   * A subclass binder can override this to return a ViewBindings subclass that also clears its own
   * extra fields.
   */
  protected ViewBindings<T> createBinding(T target) {
    return new ViewBindings<T>(target);
  }

  /**
   * Holds the target and the six views that received click listeners, so those listeners can be
   * removed on unbind.
   */
  protected static class ViewBindings<T extends TranscationBaseActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    View rightView;

    View keywordClearView;

    View filterResetView;

    View filterSureView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, since unbindFields needs that reference.
      unbindFields(target);
      target = null;
    }

    /**
     * Each listener is removed from the stored view before the matching target field is nulled;
     * all fields that bind set are cleared here.
     */
    protected void unbindFields(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.title = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.rightIv = null;
      rightView.setOnClickListener(null);
      target.right = null;
      target.titleRightSure = null;
      target.mapLinear = null;
      target.titleLine = null;
      target.keywordEt = null;
      keywordClearView.setOnClickListener(null);
      target.keywordClear = null;
      target.keywordlinear = null;
      target.fragmentContainer = null;
      target.addIv = null;
      target.filterKeywordEt = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.drawerLayout = null;
    }
  }
}
