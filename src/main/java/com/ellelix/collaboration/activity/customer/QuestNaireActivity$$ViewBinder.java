/*
 * Wires QuestNaireActivity's title-bar fields to views found by id and routes clicks on both the
 * left and right title areas to the activity's single onClick. The clicked view is passed along so
 * onClick can branch on its id. The returned binding keeps both clickable views, and on unbind it
 * detaches their listeners and nulls every bound field; it refuses a second unbind.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class QuestNaireActivity$$ViewBinder<T extends QuestNaireActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    QuestNaireActivity$$ViewBinder.QuestNaireBinding<T> viewBinding = createBinding(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Saved now because the same local variable is reused for the next lookup, and unbind needs
    // this view to clear its listener.
    viewBinding.leftLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.rightLinearView = view;
    // Same debounced routing as the left area; onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // titleLine is a plain View field, so the found view is assigned without a cast.
    target.titleLine = view;
    return viewBinding;
  }

  protected QuestNaireBinding<T> createBinding(T target) {
    return new QuestNaireBinding<>(target);
  }

  protected static class QuestNaireBinding<T extends QuestNaireActivity> implements Unbinder {
    private T target;

    View leftLinearView;

    View rightLinearView;

    protected QuestNaireBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so this guards against a repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      leftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
    }
  }
}
