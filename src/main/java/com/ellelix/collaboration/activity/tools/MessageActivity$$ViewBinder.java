/*
 * Wires the message screen's views into MessageActivity fields, sends clicks on four of them to
 * its onClick, and returns a holder that can undo this. bind looks up each required view by id and
 * casts it into the matching target field. For the left and right title bars, the add-contact icon
 * and the send icon, it also installs a debouncing click listener and keeps that view in the
 * holder. unbind may be called only once: it clears every field, detaches those four listeners and
 * drops the target, so a second call throws.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.TagFlowLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded in it as
    // it is bound. createHolder is protected, so a subclass can supply its own holder.
    BindingHolder<T> holder = createHolder(target);
    View view;
    // The description string goes into the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept in the holder so clearFields can still reach this view to remove its listener after the
    // target's field has been set to null.
    holder.titleLeftlinearView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches the
    // activity's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightlinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.receiverPerson, "field 'receiverPerson'");
    target.receiverPerson = finder.castView(view, R.id.receiverPerson, "field 'receiverPerson'");
    view = finder.findRequiredView(source, R.id.contactTagLayout, "field 'contactTagLayout'");
    target.contactTagLayout = finder.castView(view, R.id.contactTagLayout, "field 'contactTagLayout'");
    view = finder.findRequiredView(source, R.id.addContact, "field 'addContact' and method 'onClick'");
    target.addContact = finder.castView(view, R.id.addContact, "field 'addContact'");
    holder.addContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.messageContent, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.messageContent, "field 'messageContent'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    holder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return holder;
  }

  protected BindingHolder<T> createHolder(T target) {
    return new BindingHolder<T>(target);
  }

  protected static class BindingHolder<T extends MessageActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;

    View titleRightlinearView;

    View addContactView;

    View sendView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is treated as an error rather than being silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // Listeners are removed through the holder's saved views, because the activity's fields are
      // being cleared in this same pass. The holder's own View references are left set.
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.receiverPerson = null;
      target.contactTagLayout = null;
      addContactView.setOnClickListener(null);
      target.addContact = null;
      target.messageContent = null;
      sendView.setOnClickListener(null);
      target.send = null;
    }
  }
}
