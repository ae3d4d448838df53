/*
 * Binds the detail activity's layout views to its fields by resource id through ButterKnife's
 * Finder, and routes clicks on five of them to the activity's onViewClicked. bind looks up each
 * view as required, casts it to the field's type, and records each clickable view's raw View on
 * the ActivityBinding it returns. That binding's unbind may run only once. It removes the click
 * listeners from the recorded views and nulls every bound field, so the activity stops referring
 * to its views.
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
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * The type bound lets bind assign the activity's package-private view fields and call its
 * onViewClicked directly.
 */
public class DecisionIncomeOutcomeDetailActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.decisionboard.DecisionIncomeOutcomeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The binding is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found; a subclass overriding createBinding can supply its own binding.
    ActivityBinding<T> unbinder = createBinding(target);
    // Scratch variable reused for every view that needs both a field and a click listener, since
    // that view is used three times after the lookup.
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from
    // source; castView then casts the found view to the field's declared type.
    target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The uncast View is kept so that unbindFields can remove this listener without going through
    // the target's field.
    unbinder.titleLeftlinearView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier accepted click
    // is still pending, which prevents double taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            // All five listeners call the same method; the activity tells them apart by the
            // clicked view's id.
            target.onViewClicked(clickedView);
        }
    });
    view = finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onViewClicked'");
    target.titlelinear = finder.castView(view, R.id.titlelinear, "field 'titlelinear'");
    unbinder.titlelinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
        }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title, "field 'titleText'"), R.id.title, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.rightIv, "field 'titleRight'"), R.id.rightIv, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.right, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.right, "field 'titleRightlinear'");
    unbinder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
        }
    });
    // titleLine is declared as a plain View, so the lookup result is assigned without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
    target.listRecyclerDetail = finder.castView(finder.findRequiredView(source, R.id.listRecyclerDetail, "field 'listRecyclerDetail'"), R.id.listRecyclerDetail, "field 'listRecyclerDetail'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
    view = finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onViewClicked'");
    target.filterReset = finder.castView(view, R.id.filterReset, "field 'filterReset'");
    unbinder.filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
        }
    });
    view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
    target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
    unbinder.filterSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
        }
    });
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    target.keywordClear = finder.castView(finder.findRequiredView(source, R.id.keywordClear, "field 'keywordClear'"), R.id.keywordClear, "field 'keywordClear'");
    target.addIv = finder.castView(finder.findRequiredView(source, R.id.addIv, "field 'addIv'"), R.id.addIv, "field 'addIv'");
    // The returned unbinder is the only handle that can later release these references.
    return unbinder;
  }

  protected ActivityBinding<T> createBinding(T target) {
    return new ActivityBinding<>(target);
  }

  /**
   * Holds the target until unbind, plus the five views that got click listeners in bind.
   */
  protected static class ActivityBinding<T extends com.ellelix.collaboration.activity.decisionboard.DecisionIncomeOutcomeDetailActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;
    View titlelinearView;
    View titleRightlinearView;
    View filterResetView;
    View filterSureView;

    protected ActivityBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled after the first unbind, so a second call throws instead of touching
      // already-cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped, because unbindFields needs the
      // target to reach them.
      unbindFields(target);
      this.target = null;
    }

    /**
     * Detaches each listener from its recorded view and nulls the matching field, then nulls every
     * lookup-only field, so no view keeps calling back into the activity.
     */
    protected void unbindFields(T target) {
      target.drawerLayout = null;
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      titlelinearView.setOnClickListener(null);
      target.titlelinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.listRecycler = null;
      target.listRecyclerDetail = null;
      target.refreshLayout = null;
      target.filterExLv = null;
      filterResetView.setOnClickListener(null);
      target.filterReset = null;
      filterSureView.setOnClickListener(null);
      target.filterSure = null;
      target.keywordEt = null;
      target.keywordClear = null;
      target.addIv = null;
    }
  }
}
