/*
 * Binds CharacterFragment's characterLv list view from the source view and clears it again on
 * unbind. bind creates the holder first, so the returned Unbinder is the one that later clears the
 * field.
 */
package com.ellelix.collaboration.fragment.tools;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class CharacterFragment$$ViewBinder<T extends CharacterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CharacterUnbinder<T> unbinder = createHolder(target);

    target.characterLv = finder.castView(finder.findRequiredView(source, R.id.characterLv, "field 'characterLv'"), R.id.characterLv, "field 'characterLv'");

    return unbinder;
  }

  protected CharacterUnbinder<T> createHolder(T target) {
    return new CharacterUnbinder<>(target);
  }

  protected static class CharacterUnbinder<T extends CharacterFragment> implements Unbinder {
    private T target;

    protected CharacterUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails with IllegalStateException because target is nulled after the
      // first. unbindFields is the hook subclasses extend to clear more fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindFields(target);

      target = null;
    }

    protected void unbindFields(T target) {

      target.characterLv = null;
    }
  }
}
