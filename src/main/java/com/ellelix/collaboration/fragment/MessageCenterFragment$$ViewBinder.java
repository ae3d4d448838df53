/*
 * Wires MessageCenterFragment's views for ButterKnife. bind looks up each required view in the
 * source by id and casts it into the matching fragment field. For the seven clickable views it
 * also installs a debouncing listener that forwards to target.onViewClicked. Those clickable views
 * are recorded on a CenterBindings holder, which bind returns to the caller. Calling unbind on the
 * holder once removes those listeners and nulls every bound fragment field, and a second call
 * throws. createHolder supplies the holder, so a subclass can return its own CenterBindings
 * subtype.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MessageCenterFragment$$ViewBinder<T extends MessageCenterFragment> implements ViewBinder<T> {
  /**
   * 绑定视图字段和点击事件。
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded on it as soon
    // as it is found.
    CenterBindings<T> viewBinding = createHolder(target);
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from the
    // source, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.allReadIv, "field 'allReadIv' and method 'onViewClicked'");
    // castView casts to the field's declared type, here ImageView; a layout that uses another
    // widget class for this id fails at this call.
    target.allReadIv = finder.castView(view, R.id.allReadIv, "field 'allReadIv'");
    // Kept on the holder so unbindViews can clear the listener later without reading the fragment
    // field.
    viewBinding.allReadView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        // All clickable views share this one handler, which tells them apart by view id.
        target.onViewClicked(_view);
      }
    });
    view = finder.findRequiredView(source, R.id.myJobLinear, "field 'myJobLinear' and method 'onViewClicked'");
    target.myJobLinear = finder.castView(view, R.id.myJobLinear, "field 'myJobLinear'");
    viewBinding.myJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        target.onViewClicked(_view);
      }
    });
    // jobTv, keywordEt, recyclerView and refreshLayout have no click handler, so they get no
    // holder field and unbindViews only nulls them.
    view = finder.findRequiredView(source, R.id.jobTv, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.jobTv, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'");
    target.keywordEt = finder.castView(view, R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.clearIv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = finder.castView(view, R.id.clearIv, "field 'clearIv'");
    viewBinding.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        target.onViewClicked(_view);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The four filter check boxes toggle their own checked state; this listener only tells the
    // fragment that a click happened, and it reads the new state afterwards.
    view = finder.findRequiredView(source, R.id.unHanleRb, "field 'unHanleRb' and method 'onViewClicked'");
    target.unHanleRb = finder.castView(view, R.id.unHanleRb, "field 'unHanleRb'");
    viewBinding.unHanleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        target.onViewClicked(_view);
      }
    });
    view = finder.findRequiredView(source, R.id.unReadedRb, "field 'unReadedRb' and method 'onViewClicked'");
    target.unReadedRb = finder.castView(view, R.id.unReadedRb, "field 'unReadedRb'");
    viewBinding.unReadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        target.onViewClicked(_view);
      }
    });
    view = finder.findRequiredView(source, R.id.hanleRb, "field 'hanleRb' and method 'onViewClicked'");
    target.hanleRb = finder.castView(view, R.id.hanleRb, "field 'hanleRb'");
    viewBinding.hanleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        target.onViewClicked(_view);
      }
    });
    view = finder.findRequiredView(source, R.id.readedRb, "field 'readedRb' and method 'onViewClicked'");
    target.readedRb = finder.castView(view, R.id.readedRb, "field 'readedRb'");
    viewBinding.readedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View _view) {
        target.onViewClicked(_view);
      }
    });
    // The caller must keep this holder and call unbind on it to release the bound views.
    return viewBinding;
  }

  /**
   * 创建持有已绑定视图的解绑对象。
   */
  protected CenterBindings<T> createHolder(T target) {
    return new CenterBindings<>(target);
  }

  /**
   * 解除绑定时清空字段和点击监听。
   */
  protected static class CenterBindings<T extends MessageCenterFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a repeated unbind is detected.
     */
    private T target;

    /**
     * Holds the clickable views only, each assigned during bind before it returns.
     */
    View allReadView;

    View myJobView;

    View clearView;

    View unHanleView;

    View unReadedView;

    View hanleView;

    View readedView;

    protected CenterBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is cleared only after unbindViews has finished, so an exception inside it
      // leaves the holder unbindable again.
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {

      // Each listener is removed before its field is nulled; views without listeners only have
      // their fields nulled.
      allReadView.setOnClickListener(null);
      target.allReadIv = null;
      myJobView.setOnClickListener(null);
      target.myJobLinear = null;

      target.jobTv = null;

      target.keywordEt = null;

      clearView.setOnClickListener(null);
      target.clearIv = null;

      target.recyclerView = null;

      target.refreshLayout = null;

      unHanleView.setOnClickListener(null);
      target.unHanleRb = null;
      unReadedView.setOnClickListener(null);
      target.unReadedRb = null;
      hanleView.setOnClickListener(null);
      target.hanleRb = null;
      readedView.setOnClickListener(null);
      target.readedRb = null;
    }
  }
}
