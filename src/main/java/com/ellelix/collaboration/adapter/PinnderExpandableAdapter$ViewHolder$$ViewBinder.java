/*
 * Attaches the eighteen views of one question row to a ViewHolder's fields, and later detaches
 * them. bind creates the unbinder first. It then resolves each view by id through the Finder,
 * casts it to the field's declared type and stores it. Calling unbind on the returned object sets
 * every one of those same fields back to null. The adapter's ViewHolder constructor calls
 * ButterKnife.bind with the row view, which is where these lookups are used.
 */
package com.ellelix.collaboration.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class PinnderExpandableAdapter$ViewHolder$$ViewBinder<T extends PinnderExpandableAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source instead of returning null, and
   * castView fails when the found view is not the field's type. The quoted field names appear in
   * those failure messages. Any row layout bound here must therefore contain all eighteen ids with
   * matching view types.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.newsState = finder.castView(finder.findRequiredView(source, R.id.newsState, "field 'newsState'"), R.id.newsState, "field 'newsState'");
    target.questSubject = finder.castView(finder.findRequiredView(source, R.id.questSubject, "field 'questSubject'"), R.id.questSubject, "field 'questSubject'");
    target.nextAction = finder.castView(finder.findRequiredView(source, R.id.nextAction, "field 'nextAction'"), R.id.nextAction, "field 'nextAction'");
    target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
    target.imageLinear = finder.castView(finder.findRequiredView(source, R.id.imageLinear, "field 'imageLinear'"), R.id.imageLinear, "field 'imageLinear'");
    target.imageCount = finder.castView(finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'"), R.id.imageCount, "field 'imageCount'");
    target.questCompany = finder.castView(finder.findRequiredView(source, R.id.questCompany, "field 'questCompany'"), R.id.questCompany, "field 'questCompany'");
    target.questProject = finder.castView(finder.findRequiredView(source, R.id.questProject, "field 'questProject'"), R.id.questProject, "field 'questProject'");
    target.questPosition = finder.castView(finder.findRequiredView(source, R.id.questPosition, "field 'questPosition'"), R.id.questPosition, "field 'questPosition'");
    target.questPerson = finder.castView(finder.findRequiredView(source, R.id.questPerson, "field 'questPerson'"), R.id.questPerson, "field 'questPerson'");
    // The field questState reads the underscored id quest_state, as questPlCount and
    // questOpenReply do below. Renaming a field therefore leaves the id it reads unchanged.
    target.questState = finder.castView(finder.findRequiredView(source, R.id.quest_state, "field 'questState'"), R.id.quest_state, "field 'questState'");
    target.dateTv = finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    target.dateState = finder.castView(finder.findRequiredView(source, R.id.dateState, "field 'dateState'"), R.id.dateState, "field 'dateState'");
    target.questPlCount = finder.castView(finder.findRequiredView(source, R.id.quest_plCount, "field 'questPlCount'"), R.id.quest_plCount, "field 'questPlCount'");
    target.questOpenReply = finder.castView(finder.findRequiredView(source, R.id.quest_openReply, "field 'questOpenReply'"), R.id.quest_openReply, "field 'questOpenReply'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.loadLinear = finder.castView(finder.findRequiredView(source, R.id.loadLinear, "field 'loadLinear'"), R.id.loadLinear, "field 'loadLinear'");
    // The field checkBox reads the all-lowercase id checkbox. The adapter also uses that id as the
    // tag key under which it stores each row's item on the checkbox.
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends PinnderExpandableAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled only after unbindViews has run, so the holder is still available while its
     * fields are cleared. Any later call hits the null check and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears exactly the fields that bind sets. A field added to bind but not listed here would
     * keep its view reachable after unbind.
     */
    protected void unbindViews(T target) {
      target.newsState = null;
      target.questSubject = null;
      target.nextAction = null;
      target.imageRecycler = null;
      target.imageLinear = null;
      target.imageCount = null;
      target.questCompany = null;
      target.questProject = null;
      target.questPosition = null;
      target.questPerson = null;
      target.questState = null;
      target.dateTv = null;
      target.dateState = null;
      target.questPlCount = null;
      target.questOpenReply = null;
      target.loading = null;
      target.loadLinear = null;
      target.checkBox = null;
    }
  }
}
