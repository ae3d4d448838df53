/*
 * Binds the four header views of ContactListActivity.ViewHolder by id from a source view: a color
 * circle, an expand icon, a name text and a count text. It returns a binding whose unbind nulls
 * those fields again. No listeners are attached here, so unbind only clears fields, and it throws
 * if called a second time.
 */
package com.ellelix.collaboration.activity.sale;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class ContactListActivity$ViewHolder$$ViewBinder<T extends ContactListActivity.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each lookup is required, so a missing id fails the bind before the later fields are
    // assigned.
    Unbinder unbinder = createUnbinder(target);
    target.colorView = finder.castView(finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
    target.groupIcon = finder.castView(finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
    target.groupto = finder.castView(finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
    target.groupCount = finder.castView(finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
    return unbinder;
  }

  protected ViewHolderBinding<T> createUnbinder(T target) {
    return new ViewHolderBinding<T>(target);
  }

  protected static class ViewHolderBinding<T extends ContactListActivity.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderBinding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first unbind, and that null is what marks the binding as
      // already used.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.colorView = null;
      target.groupIcon = null;
      target.groupto = null;
      target.groupCount = null;
    }
  }
}
