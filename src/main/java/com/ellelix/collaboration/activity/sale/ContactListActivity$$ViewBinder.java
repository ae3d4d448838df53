/*
 * Binds the contact list screen's title bar views and expandable list into an activity's fields,
 * looking each one up by id in the given source. It also makes taps on the left title container
 * call the activity's onClick. bind returns a ContactListBinding that keeps the clickable
 * container, so a later unbind can detach its listener and null every field that bind set. A
 * binding can be unbound only once.
 */
package com.ellelix.collaboration.activity.sale;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

public class ContactListActivity$$ViewBinder<T extends ContactListActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The binding is created before the lookups so the clickable view can be stored on it; unbind
    // needs that reference later to remove the listener.
    ContactListBinding<T> unbinder = createUnbinder(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.clickView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap calls finish through onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is declared as a plain View, so it is stored without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.dataExpandableLv = finder.castView(finder.findRequiredView(source, R.id.dataExpandableLv, "field 'dataExpandableLv'"), R.id.dataExpandableLv, "field 'dataExpandableLv'");
    return unbinder;
  }

  protected ContactListBinding<T> createUnbinder(T target) {
    return new ContactListBinding<T>(target);
  }

  protected static class ContactListBinding<T extends ContactListActivity> implements Unbinder {
    View clickView;

    private T target;

    protected ContactListBinding(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind sets target to null, so a second call throws instead of clearing fields
      // twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    protected void unbindFields(T target) {
      target.titleLeft = null;
      // Clearing the listener drops the anonymous listener's reference to the activity.
      clickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.dataExpandableLv = null;
    }
  }
}
