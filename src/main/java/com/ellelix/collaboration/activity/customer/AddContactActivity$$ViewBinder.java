/*
 * Binds the add-contact activity's form to its fields: the title bar, text inputs for name,
 * relation, phone number, email, ID number and address, the sex and ID-type labels, and the sex
 * radio group. Four views are clickable (the back and save containers and the sex and ID-type
 * rows), and each click goes to the same onClick(View), which switches on the view's id. The
 * holder keeps each of those four views so clearFields can remove its listener, then nulls every
 * bound field on the target. unbind drops the target reference afterwards, so calling it twice
 * throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AddContactActivity$$ViewBinder.BindingHolder<T> bindingHolder = this.createHolder(target);
    // The description names both the field and the method, so the error for a missing view tells
    // which binding needs it.
    View view = finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onClick\'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field \'titleLeftlinear\'");
    bindingHolder.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field \'titleRight\'"), R.id.title_right, "field \'titleRight\'");
    View titleRightView = finder.findRequiredView(source, R.id.title_rightlinear, "field \'titleRightlinear\' and method \'onClick\'");
    target.titleRightlinear = finder.castView(titleRightView, R.id.title_rightlinear, "field \'titleRightlinear\'");
    bindingHolder.titleRightView = titleRightView;
    // Save and back share one handler, so onClick tells them apart only by the clicked view's id.
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field \'name\'"), R.id.name, "field \'name\'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.sex, "field \'sex\'"), R.id.sex, "field \'sex\'");
    // sexLinear is the clickable row, while sex is only its label; a click on the row opens the
    // sex picker in the activity.
    View sexView = finder.findRequiredView(source, R.id.sexLinear, "field \'sexLinear\' and method \'onClick\'");
    target.sexLinear = finder.castView(sexView, R.id.sexLinear, "field \'sexLinear\'");
    bindingHolder.sexView = sexView;
    sexView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.relate = finder.castView(finder.findRequiredView(source, R.id.relate, "field \'relate\'"), R.id.relate, "field \'relate\'");
    target.number = finder.castView(finder.findRequiredView(source, R.id.number, "field \'number\'"), R.id.number, "field \'number\'");
    target.email = finder.castView(finder.findRequiredView(source, R.id.email, "field \'email\'"), R.id.email, "field \'email\'");
    target.idType = finder.castView(finder.findRequiredView(source, R.id.idType, "field \'idType\'"), R.id.idType, "field \'idType\'");
    // As with the sex row, the clickable container is kept separately from its idType label so its
    // listener can be removed.
    View idTypeView = finder.findRequiredView(source, R.id.idTypeLinear, "field \'idTypeLinear\' and method \'onClick\'");
    target.idTypeLinear = finder.castView(idTypeView, R.id.idTypeLinear, "field \'idTypeLinear\'");
    bindingHolder.idTypeView = idTypeView;
    idTypeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.idNumber = finder.castView(finder.findRequiredView(source, R.id.idNumber, "field \'idNumber\'"), R.id.idNumber, "field \'idNumber\'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field \'address\'"), R.id.address, "field \'address\'");
    // sexGroup gets no listener; the activity checks and reads its buttons directly.
    target.sexGroup = finder.castView(finder.findRequiredView(source, R.id.sexGroup, "field \'sexGroup\'"), R.id.sexGroup, "field \'sexGroup\'");
    return bindingHolder;
  }

  protected AddContactActivity$$ViewBinder.BindingHolder<T> createHolder(T target) {
    return new AddContactActivity$$ViewBinder.BindingHolder<>(target);
  }

  /**
   * Only the four views that received listeners are held here; the other fields only need nulling.
   */
  protected static class BindingHolder<T extends AddContactActivity> implements Unbinder {
    private T target;
    View idTypeView;
    View titleLeftView;
    View titleRightView;
    View sexView;

    protected BindingHolder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    /**
     * Each listener is removed alongside the nulling of its field, covering the same views in the
     * same order that bind set them.
     */
    protected void clearFields(T target) {
      this.titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      this.titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.name = null;
      target.sex = null;
      this.sexView.setOnClickListener(null);
      target.sexLinear = null;
      target.relate = null;
      target.number = null;
      target.email = null;
      target.idType = null;
      this.idTypeView.setOnClickListener(null);
      target.idTypeLinear = null;
      target.idNumber = null;
      target.address = null;
      target.sexGroup = null;
    }
  }
}
