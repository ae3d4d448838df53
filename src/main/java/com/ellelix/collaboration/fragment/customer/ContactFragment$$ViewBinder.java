/*
 * Wires ContactFragment's four view fields to their layout views and sends clicks on the
 * add-contact view to the fragment's onClick. bind looks up each view as required, casts it into
 * the matching field and returns a ContactBindings object. Calling unbind on that object detaches
 * the click listener and clears every field, and it may be called only once.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clicked view can be recorded on it while binding goes
    // on.
    ContactBindings<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.contactLv, "field 'contactLv'");
    target.contactLv = finder.castView(view, R.id.contactLv, "field 'contactLv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.addContact, "field 'addContact' and method 'onClick'");
    target.addContact = finder.castView(view, R.id.addContact, "field 'addContact'");
    // Kept on the unbinder so unbindViews can detach the listener without going through the
    // fragment's field.
    unbinder.clickedView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View innerView) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ContactFragment$$ViewBinder.ContactBindings<T> createUnbinder(T target) {
    return new ContactFragment$$ViewBinder.ContactBindings<>(target);
  }

  protected static class ContactBindings<T extends ContactFragment> implements Unbinder {
    private T target;
    View clickedView;

    protected ContactBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: a second unbind finds it null and throws instead of
      // touching a fragment whose fields are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls the fields so the fragment stops holding views; ContactFragment's network callback
     * checks refreshLayout for null, which covers responses that arrive after this has run.
     */
    protected void unbindViews(T target) {
      target.contactLv = null;
      target.refreshLayout = null;
      target.empty = null;
      clickedView.setOnClickListener(null);
      target.addContact = null;
    }
  }
}
