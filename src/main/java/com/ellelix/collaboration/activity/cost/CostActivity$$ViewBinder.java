/*
 * Connects CostActivity's fields to the views of its layout and undoes it again. bind looks up
 * each required view, casts it into the matching field and wires the back control to onViewClicked
 * through a debouncing listener, then returns a holder. The holder keeps the target and the back
 * view so that unbind can remove the listener and null every bound field; unbind may run once
 * only.
 */
package com.ellelix.collaboration.activity.cost;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Binds the title bar, the two type tabs and the page container; the back control calls
 * onViewClicked().
 */
public class CostActivity$$ViewBinder<T extends CostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CostActivity$$ViewBinder.BindingHolder<T> bindingHolder = this.createHolder(target);
    // The back view is looked up once and serves both the field and the click handler; a missing
    // view makes the finder fail with this description.
    View view = finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onViewClicked\'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field \'titleLeftlinear\'");
    bindingHolder.titleLeftView = view;
    // Debouncing drops a click that follows another too soon, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");
    target.costTypeRG = finder.castView(finder.findRequiredView(source, R.id.costTypeRG, "field \'costTypeRG\'"), R.id.costTypeRG, "field \'costTypeRG\'");
    target.rbCostContract = finder.castView(finder.findRequiredView(source, R.id.rb_costContract, "field \'rbCostContract\'"), R.id.rb_costContract, "field \'rbCostContract\'");
    target.rbCostFee = finder.castView(finder.findRequiredView(source, R.id.rb_costFee, "field \'rbCostFee\'"), R.id.rb_costFee, "field \'rbCostFee\'");
    target.costContainer = finder.castView(finder.findRequiredView(source, R.id.costContainer, "field \'costContainer\'"), R.id.costContainer, "field \'costContainer\'");
    return bindingHolder;
  }

  protected CostActivity$$ViewBinder.BindingHolder<T> createHolder(T target) {
    return new CostActivity$$ViewBinder.BindingHolder<>(target);
  }

  protected static class BindingHolder<T extends CostActivity> implements Unbinder {
    private T target;
    /**
     * Kept only so that clearFields can take the click listener off the back view.
     */
    View titleLeftView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      this.titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.costTypeRG = null;
      target.rbCostContract = null;
      target.rbCostFee = null;
      target.costContainer = null;
    }
  }
}
