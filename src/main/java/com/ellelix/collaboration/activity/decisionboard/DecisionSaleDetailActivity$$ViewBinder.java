/*
 * Binds the sale detail screen's views into the activity's fields by resource id and wires its two
 * title views to the activity's click handler. Each required lookup fails with the quoted field
 * description when the layout lacks that id. The returned Bindings object keeps the two clickable
 * views so their listeners can be removed later. Its unbind clears every bound field, and calling
 * it a second time throws.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic over any subclass of the activity, so a subclass inherits this binding of the same
 * layout ids.
 */
public class DecisionSaleDetailActivity$$ViewBinder<T extends DecisionSaleDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it while it is being
    // bound.
    Bindings<T> unbinder = createUnbinder(target);
    // Scratch variable reused for the views that need both a field assignment and a click
    // listener.
    View view;
    // Each field follows the same two steps: findRequiredView fails if the id is absent, then
    // castView converts the view to the field's declared type, using the description string in its
    // error message.
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // The description names both the field and the method because this view is assigned and also
    // gets a click handler.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept on the unbinder because unbindViews needs it after the target field is
    // set to null.
    unbinder.titleLeftlinearView = view;
    // DebouncingOnClickListener filters repeated clicks arriving in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // Both title views route to the same method; the activity tells them apart by view id.
            target.onViewClicked(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleText'"), R.id.title, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'titleRight'"), R.id.rightIv, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.right, "field 'titleRightlinear'"), R.id.right, "field 'titleRightlinear'");
    // No cast here because the titleLine field is declared as a plain View.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    target.filterReset = finder.castView(finder.findRequiredView(source, R.id.filterReset, "field 'filterReset'"), R.id.filterReset, "field 'filterReset'");
    target.filterSure = finder.castView(finder.findRequiredView(source, R.id.filterSure, "field 'filterSure'"), R.id.filterSure, "field 'filterSure'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    target.keywordClear = finder.castView(finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear'"), R.id.keywordClear, "field 'keywordClear'");
    target.addIv = finder.castView(finder.findRequiredView(source, R.id.addIv, "field 'addIv'"), R.id.addIv, "field 'addIv'");
    target.saleProgressBar = finder.castView(finder.findRequiredView(source, R.id.saleProgressBar, "field 'saleProgressBar'"), R.id.saleProgressBar, "field 'saleProgressBar'");
    target.salePlanTv = finder.castView(finder.findRequiredView(source, R.id.salePlanTv, "field 'salePlanTv'"), R.id.salePlanTv, "field 'salePlanTv'");
    target.saleFinishTv = finder.castView(finder.findRequiredView(source, R.id.saleFinishTv, "field 'saleFinishTv'"), R.id.saleFinishTv, "field 'saleFinishTv'");
    target.paymentProgressBar = finder.castView(finder.findRequiredView(source, R.id.paymentProgressBar, "field 'paymentProgressBar'"), R.id.paymentProgressBar, "field 'paymentProgressBar'");
    target.paymentPlanTv = finder.castView(finder.findRequiredView(source, R.id.paymentPlanTv, "field 'paymentPlanTv'"), R.id.paymentPlanTv, "field 'paymentPlanTv'");
    target.paymentFinishTv = finder.castView(finder.findRequiredView(source, R.id.paymentFinishTv, "field 'paymentFinishTv'"), R.id.paymentFinishTv, "field 'paymentFinishTv'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own Bindings subclass with extra
   * cleanup.
   */
  protected Bindings<T> createUnbinder(T target) {
    return new Bindings<>(target);
  }

  /**
   * Holds the bound target activity and resets its fields to null on unbind.
   */
  protected static class Bindings<T extends DecisionSaleDetailActivity> implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private T target;

    View titleLeftlinearView;

    View titlelinearView;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing anything.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      // Must run before target is nulled, since unbindViews writes to the target's fields.
      unbindViews(target);
      this.target = null;
    }

    protected void unbindViews(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      // Listeners are removed through the stored views, because the matching target fields are
      // cleared right after.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.refreshLayout = null;
      target.filterExLv = null;
      target.filterReset = null;
      target.filterSure = null;
      target.keywordEt = null;
      target.keywordClear = null;
      target.addIv = null;
      target.saleProgressBar = null;
      target.salePlanTv = null;
      target.saleFinishTv = null;
      target.paymentProgressBar = null;
      target.paymentPlanTv = null;
      target.paymentFinishTv = null;
    }
  }
}
