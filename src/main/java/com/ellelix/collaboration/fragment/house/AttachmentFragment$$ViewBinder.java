/*
 * Binds the attachmentLv list view of an AttachmentFragment from its layout and returns an
 * unbinder that clears that field again.
 */
package com.ellelix.collaboration.fragment.house;


import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class AttachmentFragment$$ViewBinder<T extends AttachmentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AttachmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, so bind never leaves the field
    // unset.
    target.attachmentLv = finder.castView(finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
    return unbinder;
  }

  protected AttachmentUnbinder<T> createUnbinder(T target) {
    return new AttachmentUnbinder<T>(target);
  }

  protected static class AttachmentUnbinder<T extends AttachmentFragment> implements Unbinder {
    private T target;

    protected AttachmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is dropped after its fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.attachmentLv = null;
    }
  }
}
