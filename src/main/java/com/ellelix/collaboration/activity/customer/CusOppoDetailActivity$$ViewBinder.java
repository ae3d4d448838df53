/*
 * Links CusOppoDetailActivity's annotated view fields to the inflated layout, and later undoes
 * that link. bind looks up each required view by id and casts it into the matching target field.
 * For the seven views that also have a click binding, it records the view in a ViewBinding and
 * attaches a debounced listener that forwards to target.onClick. The returned ViewBinding is the
 * Unbinder: calling unbind once nulls every field and detaches those listeners, and a second call
 * throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleImageView;
import com.ellelix.collaboration.weight.SlidingTabLayout;

public class CusOppoDetailActivity$$ViewBinder<T extends CusOppoDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The binding object is created first so each clickable view can be recorded in it as it is
    // found. unbindFields later needs those exact references to remove the listeners.
    ViewBinding<T> unbinder = createViewBinding(target);
    // findRequiredView fails with an error naming the description text when the id is missing from
    // the layout, so every field here must exist in the activity's layout. castView then checks
    // the view against the field's declared type.
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // Reused holder for the views that get both a field and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    // The debouncing listener drops clicks that arrive before a previous one has been handled. All
    // seven click bindings funnel into the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.cusName = finder.castView(finder.findRequiredView(source, R.id.cusName, "field 'cusName'"), R.id.cusName, "field 'cusName'");
    view = finder.findRequiredView(source, R.id.saleOppoName, "field 'saleOppoName' and method 'onClick'");
    target.saleOppoName = finder.castView(view, R.id.saleOppoName, "field 'saleOppoName'");
    unbinder.saleOppoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moreIv = finder.castView(finder.findRequiredView(source, R.id.moreIv, "field 'moreIv'"), R.id.moreIv, "field 'moreIv'");
    view = finder.findRequiredView(source, R.id.msgIv, "field 'msgIv' and method 'onClick'");
    target.msgIv = finder.castView(view, R.id.msgIv, "field 'msgIv'");
    unbinder.msgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.telIv, "field 'telIv' and method 'onClick'");
    target.telIv = finder.castView(view, R.id.telIv, "field 'telIv'");
    unbinder.telIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.adjustIv = finder.castView(finder.findRequiredView(source, R.id.adjustIv, "field 'adjustIv'"), R.id.adjustIv, "field 'adjustIv'");
    view = finder.findRequiredView(source, R.id.addSaleOppo, "field 'addSaleOppo' and method 'onClick'");
    target.addSaleOppo = finder.castView(view, R.id.addSaleOppo, "field 'addSaleOppo'");
    unbinder.addSaleOppoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.levelName = finder.castView(finder.findRequiredView(source, R.id.levelName, "field 'levelName'"), R.id.levelName, "field 'levelName'");
    view = finder.findRequiredView(source, R.id.levelLinear, "field 'levelLinear' and method 'onClick'");
    target.levelLinear = finder.castView(view, R.id.levelLinear, "field 'levelLinear'");
    unbinder.levelLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller keeps this object to call unbind later; nothing else in this binder holds it.
    return unbinder;
  }

  /**
   * Hook for a subclass binder to supply its own ViewBinding; the default just wraps the target.
   */
  protected ViewBinding<T> createViewBinding(T target) {
    return new ViewBinding<>(target);
  }

  /**
   * Holds the target plus the seven click-bound views, which is all the state unbind needs.
   */
  protected static class ViewBinding<T extends CusOppoDetailActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View saleOppoNameView;

    View msgIvView;

    View telIvView;

    View addSaleOppoView;

    View levelLinearView;

    View avatarView;

    protected ViewBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is nulled only after unbindFields finishes, so a second unbind reaches this check
      // and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored View references, because the target's fields are
     * being nulled in the same pass. The method is overridable so a subclass binder can clear
     * extra bindings.
     */
    protected void unbindFields(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.cusName = null;
      saleOppoNameView.setOnClickListener(null);
      target.saleOppoName = null;
      target.moreIv = null;
      msgIvView.setOnClickListener(null);
      target.msgIv = null;
      telIvView.setOnClickListener(null);
      target.telIv = null;
      target.adjustIv = null;
      addSaleOppoView.setOnClickListener(null);
      target.addSaleOppo = null;
      target.levelName = null;
      levelLinearView.setOnClickListener(null);
      target.levelLinear = null;
      target.tabLayout = null;
      target.viewPager = null;
      avatarView.setOnClickListener(null);
      target.avatar = null;
    }
  }
}
