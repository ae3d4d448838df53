/*
 * Extends the common add-form binder for MonitoringExecuteActivity. After the parent binding runs,
 * it binds the signature image and signature row. It attaches debounced click forwarding to
 * onViewClicked on the signature row and on both title bars. The MonitoringExecuteBinding it
 * returns remembers those three clickable views, so clearFields can detach their listeners as part
 * of the parent's cleanup.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity$$ViewBinder;
import com.zhy.autolayout.AutoLinearLayout;

public class MonitoringExecuteActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.MonitoringExecuteActivity> extends CommonAddInitDataActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only if the parent's bind builds its binder through createUnbinder, which
    // this class overrides to return MonitoringExecuteBinding.
    MonitoringExecuteBinding<T> unbinder = (MonitoringExecuteBinding<T>)super.bind(finder, target, source);
    View view;
    target.signatureIv = finder.castView(finder.findRequiredView(source, R.id.signatureIv, "field 'signatureIv'"), R.id.signatureIv, "field 'signatureIv'");
    view = finder.findRequiredView(source, R.id.signatureLinear, "field 'signatureLinear' and method 'onViewClicked'");
    target.signatureLinear = finder.castView(view, R.id.signatureLinear, "field 'signatureLinear'");
    unbinder.signatureLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bars are looked up here only to attach click handling, so no field is assigned and
    // the description names just the method.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "method 'onViewClicked'");
    unbinder.leftLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rightlinear, "method 'onViewClicked'");
    unbinder.rightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  @Override
  protected MonitoringExecuteBinding<T> createUnbinder(T target) {
    return new MonitoringExecuteBinding(target);
  }

  protected static class MonitoringExecuteBinding<T extends com.ellelix.collaboration.washing.activity.MonitoringExecuteActivity> extends CommonAddInitDataActivity$$ViewBinder.ActivityUnbinder<T> {
    View signatureLinearView;

    View leftLinearView;

    View rightLinearView;

    protected MonitoringExecuteBinding(T target) {
      super(target);
    }

    /**
     * Runs the parent's clearing first, then releases the signature fields and the three listeners
     * added in bind.
     */
    @Override
    protected void clearFields(T target) {
      super.clearFields(target);
      target.signatureIv = null;
      signatureLinearView.setOnClickListener(null);
      target.signatureLinear = null;
      leftLinearView.setOnClickListener(null);
      rightLinearView.setOnClickListener(null);
    }
  }
}
