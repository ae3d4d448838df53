/*
 * Fills the four views of a level group header, the colour circle, the expand icon, the title text
 * and the count, into a ConsultCustomerFragment.ViewHolder. bind finds each view by id in source,
 * casts it, and assigns it to the holder. The returned Unbinder clears all four fields and refuses
 * to run a second time.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class ConsultCustomerFragment$ViewHolder$$ViewBinder<T extends ConsultCustomerFragment.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a header layout missing any of these ids makes bind throw, and the
   * quoted field name appears in that error.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderBindings<T> result = createBindings(target);
    View view;

    view = finder.findRequiredView(source, R.id.colorView, "field 'colorView'");
    target.colorView = finder.castView(view, R.id.colorView, "field 'colorView'");

    view = finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'");
    target.groupIcon = finder.castView(view, R.id.groupIcon, "field 'groupIcon'");

    view = finder.findRequiredView(source, R.id.groupto, "field 'groupto'");
    target.groupto = finder.castView(view, R.id.groupto, "field 'groupto'");

    view = finder.findRequiredView(source, R.id.group_count, "field 'groupCount'");
    target.groupCount = finder.castView(view, R.id.group_count, "field 'groupCount'");

    return result;
  }

  protected ViewHolderBindings<T> createBindings(T target) {
    return new ViewHolderBindings<T>(target);
  }

  protected static class ViewHolderBindings<T extends ConsultCustomerFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Only fields are nulled here; no listeners are attached by this binder, so there are none to
     * detach.
     */
    protected void clearFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
