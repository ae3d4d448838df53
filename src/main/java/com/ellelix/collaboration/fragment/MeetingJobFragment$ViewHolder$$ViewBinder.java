/*
 * Connects the icon, title and value views of a pinned-header ViewHolder to their fields with
 * ButterKnife. bind() requires all three ids to be present under source. The returned
 * ViewHolderBindings nulls the three fields once when unbind() is called.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class MeetingJobFragment$ViewHolder$$ViewBinder<T extends MeetingJobFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderBindings<T> viewBinding = createBindings(target);
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = finder.castView(view, R.id.value, "field 'value'");
    return viewBinding;
  }

  protected ViewHolderBindings<T> createBindings(T target) {
    return new ViewHolderBindings<T>(target);
  }

  /** Clears the views bound by this binder. */
  protected static class ViewHolderBindings<T extends MeetingJobFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderBindings(final T target) {
      this.target = target;
    }

    @Override
    public final void  unbind() {
      // Once target has been nulled by a first unbind(), any later call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.icon = null;
      target.title = null;
      target.value = null;
    }
  }
}
