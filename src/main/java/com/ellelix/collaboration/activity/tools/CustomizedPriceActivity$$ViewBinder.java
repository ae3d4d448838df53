/*
 * Connects a CustomizedPriceActivity to its inflated layout. bind looks up every required view by
 * id, casts it to the type of the matching activity field and assigns it, and gives seven of those
 * views a click listener that forwards to the activity's onClick. The clickable views are also
 * kept in a BindingHolder, which bind returns as the Unbinder. Calling unbind on that holder
 * removes those listeners and nulls every field bind set, so bind must come first and unbind may
 * run only once.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

// Generated code from Butter Knife. Do not modify!
public class CustomizedPriceActivity$$ViewBinder<T extends com.ellelix.collaboration.activity.tools.CustomizedPriceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as it is found; if a required view is missing, findRequiredView throws and the half-filled
    // holder is never returned.
    BindingHolder<T> holder = createHolder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    // One local is reused for every view that also needs a listener, because the same object must
    // go into the field, the holder and the setOnClickListener call.
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    holder.titleLeftlinearView = view;
    // DebouncingOnClickListener drops clicks that repeat too quickly after one it has let through;
    // each of the seven listeners passes the clicked view on to target.onClick, which tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    holder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is typed as a plain View, so it is assigned directly without castView.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.roomTv, "field 'roomTv' and method 'onClick'");
    target.roomTv = finder.castView(view, R.id.roomTv, "field 'roomTv'");
    holder.roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = finder.findRequiredView(source, R.id.fkfsTv, "field 'fkfsTv' and method 'onClick'");
    target.fkfsTv = finder.castView(view, R.id.fkfsTv, "field 'fkfsTv'");
    holder.fkfsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = finder.findRequiredView(source, R.id.jxlxTv, "field 'jxlxTv' and method 'onClick'");
    target.jxlxTv = finder.castView(view, R.id.jxlxTv, "field 'jxlxTv'");
    holder.jxlxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    // The fields from here to the end get no listener and are not recorded in the holder; unbind
    // only nulls them.
    target.zkblTv = finder.castView(finder.findRequiredView(source, R.id.zkblTv, "field 'zkblTv'"), R.id.zkblTv, "field 'zkblTv'");
    target.zhzjTv = finder.castView(finder.findRequiredView(source, R.id.zhzjTv, "field 'zhzjTv'"), R.id.zhzjTv, "field 'zhzjTv'");
    target.dkblTv = finder.castView(finder.findRequiredView(source, R.id.dkblTv, "field 'dkblTv'"), R.id.dkblTv, "field 'dkblTv'");
    target.dkzeTv = finder.castView(finder.findRequiredView(source, R.id.dkzeTv, "field 'dkzeTv'"), R.id.dkzeTv, "field 'dkzeTv'");
    target.sdzeTv = finder.castView(finder.findRequiredView(source, R.id.sdzeTv, "field 'sdzeTv'"), R.id.sdzeTv, "field 'sdzeTv'");
    target.sdnxTv = finder.castView(finder.findRequiredView(source, R.id.sdnxTv, "field 'sdnxTv'"), R.id.sdnxTv, "field 'sdnxTv'");
    view = finder.findRequiredView(source, R.id.sdlvTv, "field 'sdlvTv' and method 'onClick'");
    target.sdlvTv = finder.castView(view, R.id.sdlvTv, "field 'sdlvTv'");
    holder.sdlvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.sdLinear = finder.castView(finder.findRequiredView(source, R.id.sdLinear, "field 'sdLinear'"), R.id.sdLinear, "field 'sdLinear'");
    target.gjjzeTv = finder.castView(finder.findRequiredView(source, R.id.gjjzeTv, "field 'gjjzeTv'"), R.id.gjjzeTv, "field 'gjjzeTv'");
    target.gjjnxTv = finder.castView(finder.findRequiredView(source, R.id.gjjnxTv, "field 'gjjnxTv'"), R.id.gjjnxTv, "field 'gjjnxTv'");
    view = finder.findRequiredView(source, R.id.gjjlvTv, "field 'gjjlvTv' and method 'onClick'");
    target.gjjlvTv = finder.castView(view, R.id.gjjlvTv, "field 'gjjlvTv'");
    holder.gjjlvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.gjjLinear = finder.castView(finder.findRequiredView(source, R.id.gjjLinear, "field 'gjjLinear'"), R.id.gjjLinear, "field 'gjjLinear'");
    target.buildAreaTv = finder.castView(finder.findRequiredView(source, R.id.buildAreaTv, "field 'buildAreaTv'"), R.id.buildAreaTv, "field 'buildAreaTv'");
    target.innerAreaTv = finder.castView(finder.findRequiredView(source, R.id.innerAreaTv, "field 'innerAreaTv'"), R.id.innerAreaTv, "field 'innerAreaTv'");
    target.buildPriceTv = finder.castView(finder.findRequiredView(source, R.id.buildPriceTv, "field 'buildPriceTv'"), R.id.buildPriceTv, "field 'buildPriceTv'");
    target.innerPriceTv = finder.castView(finder.findRequiredView(source, R.id.innerPriceTv, "field 'innerPriceTv'"), R.id.innerPriceTv, "field 'innerPriceTv'");
    target.amountTv = finder.castView(finder.findRequiredView(source, R.id.amountTv, "field 'amountTv'"), R.id.amountTv, "field 'amountTv'");
    return holder;
  }

  /**
   * Overriding this lets a subclass return its own BindingHolder, for example one whose
   * unbindViews clears more state.
   */
  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  /**
   * Holds the target and the seven views that received listeners; target is nulled by unbind and
   * doubles as the marker that the bindings are still live.
   */
  protected static class BindingHolder<T extends com.ellelix.collaboration.activity.tools.CustomizedPriceActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbindViews can detach the click listener from each of these views; nothing
     * else reads them.
     */
    View titleLeftlinearView;

    View titleRightView;

    View roomView;

    View fkfsView;

    View jxlxView;

    View sdlvView;

    View gjjlvView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling the target after unbindViews drops the holder's reference to the activity and arms
      // the check above.
      this.target = null;
    }

    /**
     * For each clickable view the listener is removed before the field is cleared, so the
     * anonymous listener, which captures the target, no longer holds it; the order follows bind.
     */
    protected void unbindViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      roomView.setOnClickListener(null);
      target.roomTv = null;
      fkfsView.setOnClickListener(null);
      target.fkfsTv = null;
      jxlxView.setOnClickListener(null);
      target.jxlxTv = null;
      target.zkblTv = null;
      target.zhzjTv = null;
      target.dkblTv = null;
      target.dkzeTv = null;
      target.sdzeTv = null;
      target.sdnxTv = null;
      sdlvView.setOnClickListener(null);
      target.sdlvTv = null;
      target.sdLinear = null;
      target.gjjzeTv = null;
      target.gjjnxTv = null;
      gjjlvView.setOnClickListener(null);
      target.gjjlvTv = null;
      target.gjjLinear = null;
      target.buildAreaTv = null;
      target.innerAreaTv = null;
      target.buildPriceTv = null;
      target.innerPriceTv = null;
      target.amountTv = null;
    }
  }
}
